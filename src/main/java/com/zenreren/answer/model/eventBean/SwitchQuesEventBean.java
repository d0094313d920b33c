package com.zenreren.answer.model.eventBean;

/**
 * 切题事件：作答界面切到某道题时发出
 */
public class SwitchQuesEventBean {

    private int typeIndex;
    private int quesIndex;
    private int childIndex;
    /**
     * 0 切题，其它为翻页
     */
    private int switchType;
    /**
     * 是否为大题领题页
     */
    private boolean isLeaderPage;

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public boolean getIsLeaderPage() {
        return isLeaderPage;
    }

    public void setIsLeaderPage(boolean isLeaderPage) {
        this.isLeaderPage = isLeaderPage;
    }
}
