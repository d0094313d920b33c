/*
 * Data holder for one ESP card: the knowledge point's code and name, two phonetic/voice pairs, an
 * English meaning, a list of Chinese meanings with a voice and time of their own, and a picture
 * path. Each field has a plain getter and setter, and nothing is validated or derived.
 */
package com.zenreren.klgcourseware.entity;

import java.util.List;

/**
 * ESP(专门用途英语)材料卡片
 */
public class ESPCardSource {

    private String KlgCode;
    private String KlgName;
    /**
     * US_phonetic/US_voice and UN_phonetic/UN_voice form two parallel pairs, each a phonetic text
     * with its voice string.
     */
    private String US_phonetic;
    private String US_voice;
    private String UN_phonetic;
    private String UN_voice;
    private String EnglishMeaning;
    /**
     * Stays null until set. The getter returns the stored list itself, so changes made through it
     * show up in this card.
     */
    private List<ChineseMeaning> MeaningList;
    /**
     * MeaningVoice and MeaningTime are both plain strings; nothing here parses the time.
     */
    private String MeaningVoice;
    private String MeaningTime;
    private String PicturePath;

    public String getKlgCode() {
        return KlgCode;
    }

    public void setKlgCode(String KlgCode) {
        this.KlgCode = KlgCode;
    }

    public String getKlgName() {
        return KlgName;
    }

    public void setKlgName(String KlgName) {
        this.KlgName = KlgName;
    }

    public String getUS_phonetic() {
        return US_phonetic;
    }

    public void setUS_phonetic(String US_phonetic) {
        this.US_phonetic = US_phonetic;
    }

    public String getUS_voice() {
        return US_voice;
    }

    public void setUS_voice(String US_voice) {
        this.US_voice = US_voice;
    }

    public String getUN_phonetic() {
        return UN_phonetic;
    }

    public void setUN_phonetic(String UN_phonetic) {
        this.UN_phonetic = UN_phonetic;
    }

    public String getUN_voice() {
        return UN_voice;
    }

    public void setUN_voice(String UN_voice) {
        this.UN_voice = UN_voice;
    }

    public String getEnglishMeaning() {
        return EnglishMeaning;
    }

    public void setEnglishMeaning(String EnglishMeaning) {
        this.EnglishMeaning = EnglishMeaning;
    }

    public List<ChineseMeaning> getMeaningList() {
        return MeaningList;
    }

    public void setMeaningList(List<ChineseMeaning> MeaningList) {
        this.MeaningList = MeaningList;
    }

    public String getMeaningVoice() {
        return MeaningVoice;
    }

    public void setMeaningVoice(String MeaningVoice) {
        this.MeaningVoice = MeaningVoice;
    }

    public String getMeaningTime() {
        return MeaningTime;
    }

    public void setMeaningTime(String MeaningTime) {
        this.MeaningTime = MeaningTime;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String PicturePath) {
        this.PicturePath = PicturePath;
    }
}
