/*
 * Event carrying the topicID of the question whose excellent answers should open. There is no
 * setter, so only the constructor writes the field.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 点击“更多优秀答案”：打开该题的优秀答案
 */
public class GreateAnsEvent {

    private String topicID;

    public GreateAnsEvent(String topicID) {
        this.topicID = topicID;
    }

    public String getTopicID() {
        return topicID;
    }
}
