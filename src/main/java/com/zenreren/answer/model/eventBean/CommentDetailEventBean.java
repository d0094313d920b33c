/*
 * Mutable holder that describes a tap on a comment detail: a comment type, a question id and
 * several indices that locate the spot. Values are stored exactly as set, with no checks. quesID
 * stays null and each int stays 0 until assigned.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 描述:
 * 点小评详情
 */
public class CommentDetailEventBean {
    /**
     * 批注类型
     */
    private int commentType;

    private String quesID;
    private int quesIndex;
    private int childIndex;
    private int itemIndex;
    /**
     * The field name starts with a capital letter, but its accessors use normal casing. That is
     * why the setter assigns the field without "this".
     */
    private int AnswerPointIndex;
    /**
     * Stored separately from itemIndex; the two are never computed from each other in this class.
     */
    private int itemIndexInChild;

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public String getQuesID() {
        return quesID;
    }

    public void setQuesID(String quesID) {
        this.quesID = quesID;
    }

    public int getAnswerPointIndex() {
        return AnswerPointIndex;
    }

    public void setAnswerPointIndex(int answerPointIndex) {
        AnswerPointIndex = answerPointIndex;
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

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getItemIndexInChild() {
        return itemIndexInChild;
    }

    public void setItemIndexInChild(int itemIndexInChild) {
        this.itemIndexInChild = itemIndexInChild;
    }
}
