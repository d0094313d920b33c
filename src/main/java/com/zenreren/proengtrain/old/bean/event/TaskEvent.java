/*
 * Carries one event: a message plus either a train-enable flag or a translation answer with its
 * topic and question indices. Each constructor fills only one of these groups and leaves the other
 * fields at their defaults (null, 0 or false), so a receiver must know which constructor built the
 * event.
 */
package com.zenreren.proengtrain.old.bean.event;

public class TaskEvent {

    private  String message;

    private String translateAnswer;

    private int topicIndex;

    private int quesIndex;

    private boolean enableTrain;

    /**
     * Used for train-enable events; translateAnswer stays null and both indices stay 0.
     */
    public TaskEvent(String message, boolean enableTrain) {
        this.message = message;
        this.enableTrain = enableTrain;
    }

    /**
     * Used for answer events; enableTrain stays false.
     */
    public TaskEvent(String message, String translateAnswer, int topicIndex, int quesIndex) {
        this.message = message;
        this.translateAnswer = translateAnswer;
        this.topicIndex = topicIndex;
        this.quesIndex = quesIndex;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public boolean isEnableTrain() {
        return enableTrain;
    }

    public void setEnableTrain(boolean enableTrain) {
        this.enableTrain = enableTrain;
    }

    public String getTranslateAnswer() {
        return translateAnswer;
    }

    public void setTranslateAnswer(String translateAnswer) {
        this.translateAnswer = translateAnswer;
    }

    public int getTopicIndex() {
        return topicIndex;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }
}
