/*
 * Holds one evaluation's five totals, each from 0 to 100, plus the per-word list in reference-text
 * order. evaluate leaves all five totals at 0 when the take had no voiced frames.
 */
package com.ralrato.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次评测的得分：总分、发音（准确度）、流利度、完整度、韵律，以及逐词得分（0-100）
 */
public class EvaluateResult {
    private int overall;
    private int pronunciation;
    private int fluency;
    private int integrity;
    private int rhythm;
    /**
     * Starts as an empty list, so getWords returns non-null until setWords replaces it.
     */
    private List<EvaluateWord> words = new ArrayList<>();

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

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getRhythm() {
        return rhythm;
    }

    public void setRhythm(int rhythm) {
        this.rhythm = rhythm;
    }

    public List<EvaluateWord> getWords() {
        return words;
    }

    public void setWords(List<EvaluateWord> words) {
        this.words = words;
    }
}
