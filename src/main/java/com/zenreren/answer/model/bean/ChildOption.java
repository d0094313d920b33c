package com.zenreren.answer.model.bean;

/**
 * 选择题的一个选项
 */
public class ChildOption {

    private String Option;
    /**
     * 选项序号：A、B、C、D
     */
    private String OptionIndex;
    /**
     * 选中状态：0 未选，1 按下，2 选中
     */
    private int selectState;

    public String getOption() {
        return Option;
    }

    public void setOption(String option) {
        Option = option;
    }

    public String getOptionIndex() {
        return OptionIndex;
    }

    public void setOptionIndex(String optionIndex) {
        OptionIndex = optionIndex;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }
}
