/*
 * A sentence, its translation and an audio path, all plain strings; unlike WordPracticeModel it
 * has no hidden-word list and no voice time.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 造句练习的一个模型
 */
public class WordToSentenceModel {

    private String Sentence;
    private String Translate;
    /**
     * Holds a path string; nothing here checks it.
     */
    private String VoicePath;

    public String getSentence() {
        return Sentence;
    }

    public void setSentence(String Sentence) {
        this.Sentence = Sentence;
    }

    public String getTranslate() {
        return Translate;
    }

    public void setTranslate(String Translate) {
        this.Translate = Translate;
    }

    public String getVoicePath() {
        return VoicePath;
    }

    public void setVoicePath(String VoicePath) {
        this.VoicePath = VoicePath;
    }
}
