/*
 * Holds only the audio string of a question article.
 */
package com.zenreren.ai.test.question.model.bean;

public class XQuesArticle {
    private String audio;

    public String getAudio() {
        return audio;
    }
}
