/*
 * One entry of a paper's sound list: child-question index, suffix, length, value, audio type and
 * wait time, all strings. The getter for audiotype is named getAudioType.
 */
package com.zenreren.ai.test.question.model.bean;

public class XVoice {
    private String QuesChildIndex, suffix, length, value, audiotype, waitTime;

    public String getWaitTime() {
        return waitTime;
    }

    public String getQuesChildIndex() {
        return QuesChildIndex;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getLength() {
        return length;
    }

    public String getValue() {
        return value;
    }

    public String getAudioType() {
        return audiotype;
    }
}
