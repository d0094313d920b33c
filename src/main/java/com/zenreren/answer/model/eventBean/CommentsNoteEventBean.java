/*
 * Mutable holder that pairs a question id and an item index with a student answer string. Both
 * strings stay null until set, and nothing is validated.
 */
package com.zenreren.answer.model.eventBean;

public class CommentsNoteEventBean {
    private String quesID;
    private int itemIndex;
    private String stuAnswer;

    public String getQuesID() {
        return quesID;
    }

    public void setQuesID(String quesID) {
        this.quesID = quesID;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }


}
