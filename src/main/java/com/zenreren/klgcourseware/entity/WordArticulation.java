/*
 * Pairs a knowledge code with a syllable string for pronunciation practice; both are plain strings
 * that start null.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 单词的发音训练数据
 */
public class WordArticulation {

    private String KlgCode;
    private String Syllable;

    public String getKlgCode() {
        return KlgCode;
    }

    public void setKlgCode(String KlgCode) {
        this.KlgCode = KlgCode;
    }

    public String getSyllable() {
        return Syllable;
    }

    public void setSyllable(String Syllable) {
        this.Syllable = Syllable;
    }
}
