/*
 * Per-word scores from 0 to 100; evaluate stores the same value in both fields.
 */
package com.ralrato.entity;

/**
 * 单词的各项得分（0-100）
 */
public class EvaluateScores {
    private int overall;
    private int pronunciation;

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(int pronunciation) {
        this.pronunciation = pronunciation;
    }
}
