/*
 * Holds one choice: its Option text and the label that identifies it among the choices.
 */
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
}
