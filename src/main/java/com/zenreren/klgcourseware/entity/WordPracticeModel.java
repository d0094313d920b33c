/*
 * One practice sentence with its translation, its audio and the words to hide; it is the item type
 * for the word, syntax and expression sentence lists.
 */
package com.zenreren.klgcourseware.entity;

import java.util.List;

/**
 * 一条例句练习：例句、翻译、读音与时长、挖空的单词
 */
public class WordPracticeModel {

    private String Sentence;
    private String Translate;
    private String Senvoice;
    /**
     * VoiceTime is kept as a string, so any arithmetic on it needs parsing first.
     */
    private String VoiceTime;
    /**
     * May be null or empty; the getter returns this same list, not a copy.
     */
    private List<HideWordModel> HideWordList;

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

    public String getSenvoice() {
        return Senvoice;
    }

    public void setSenvoice(String Senvoice) {
        this.Senvoice = Senvoice;
    }

    public String getVoiceTime() {
        return VoiceTime;
    }

    public void setVoiceTime(String VoiceTime) {
        this.VoiceTime = VoiceTime;
    }

    public List<HideWordModel> getHideWordList() {
        return HideWordList;
    }

    public void setHideWordList(List<HideWordModel> HideWordList) {
        this.HideWordList = HideWordList;
    }
}
