/*
 * Locates one point in a paper through its section, question, child and blank indexes, plus its
 * page and whether that page is a section's lead page. ConstantBean holds one of these as the jump
 * target. Every index defaults to 0, so an unset field points at the first element, not at
 * nothing.
 */
package com.zenreren.answer.model.entity;

/**
 * 试题位置：大题、试题、子题、小空的下标，以及所在页
 */
public class IndexBean {

    private int typeIndex;
    private int quesIndex;
    private int childIndex;
    private int itemIndex;
    /**
     * 是否为大题领题页
     */
    private boolean leadPage;
    /**
     * 试卷中的页码
     */
    private int currentPageIndex;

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

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public boolean isLeadPage() {
        return leadPage;
    }

    public void setLeadPage(boolean leadPage) {
        this.leadPage = leadPage;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }
}
