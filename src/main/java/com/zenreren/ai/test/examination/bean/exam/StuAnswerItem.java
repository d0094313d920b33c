/*
 * Records one entry into or exit from an answer step as an in/out flag, the step index and a time
 * string; OutSideTest keeps these in its LAns list.
 */
package com.zenreren.ai.test.examination.bean.exam;

public class StuAnswerItem {

    /**
     * 进出状态 0 进，1 出
     */
    private int InOrOut;

    /**
     * 作答索引 从0开始
     * {@link PrcossData#nItemIndex}
     */
    private int ItemIndex;

    /**
     * 时间
     */
    private String itemTime;

    /**
     * Only 0 and 1 are described, but any int is accepted and stored as given.
     */
    public int getInOrOut() {
        return InOrOut;
    }

    public void setInOrOut(int inOrOut) {
        InOrOut = inOrOut;
    }

    public int getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(int itemIndex) {
        ItemIndex = itemIndex;
    }

    public String getItemTime() {
        return itemTime;
    }

    public void setItemTime(String itemTime) {
        this.itemTime = itemTime;
    }

    @Override
    public String toString() {
        return "StuAnswerItem{" +
                "InOrOut=" + InOrOut +
                ", ItemIndex=" + ItemIndex +
                ", itemTime='" + itemTime + '\'' +
                '}';
    }
}
