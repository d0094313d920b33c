/*
 * Holds only the audio string of an option ask.
 */
package com.zenreren.ai.test.question.model.bean;

public class XQuesOptionAsk {
    private String audio;

    public String getAudio() {
        return audio;
    }
}
