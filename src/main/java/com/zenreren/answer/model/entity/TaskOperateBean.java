/*
 * Describes one page when paging through a paper. It holds the section and question indexes, the
 * question object, a kindType that says whether the page covers a whole question or one child, and
 * the positions to open first. The Ques reference is stored as given, not copied. Edits made
 * through this page therefore reach every other holder of the same question. All indexes default
 * to 0, so an unset page opens at the first child and blank.
 */
package com.zenreren.answer.model.entity;

import com.zenreren.answer.model.bean.Ques;

/**
 * 试卷翻页的一页：对应一道试题(kindType 0)或其中的一个子题
 */
public class TaskOperateBean {

    private int typeIndex;
    private int quesIndex;
    /**
     * 0 按试题翻页，1 按子题翻页
     */
    private int kindType;
    /**
     * Held by reference, so changes through getQuesBean affect the shared question.
     */
    private Ques quesBean;
    /**
     * 默认加载的子题下标
     */
    private int defaultLoadIndex;
    /**
     * Defaults to 0, so when it is unset the page loads the first child.
     */
    private int defaultLoadChildIndex;
    /**
     * Defaults to 0, so when it is unset the page opens on the first blank.
     */
    private int defaultLoadItemIndex;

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

    public int getKindType() {
        return kindType;
    }

    public void setKindType(int kindType) {
        this.kindType = kindType;
    }

    public Ques getQuesBean() {
        return quesBean;
    }

    public void setQuesBean(Ques quesBean) {
        this.quesBean = quesBean;
    }

    public int getDefaultLoadIndex() {
        return defaultLoadIndex;
    }

    public void setDefaultLoadIndex(int defaultLoadIndex) {
        this.defaultLoadIndex = defaultLoadIndex;
    }

    public int getDefaultLoadChildIndex() {
        return defaultLoadChildIndex;
    }

    public void setDefaultLoadChildIndex(int defaultLoadChildIndex) {
        this.defaultLoadChildIndex = defaultLoadChildIndex;
    }

    public int getDefaultLoadItemIndex() {
        return defaultLoadItemIndex;
    }

    public void setDefaultLoadItemIndex(int defaultLoadItemIndex) {
        this.defaultLoadItemIndex = defaultLoadItemIndex;
    }
}
