/*
 * Holds one example sentence: its English text, its translation and a voice path string, each
 * stored and returned unchanged by its accessor.
 */
package com.zenreren.englishtrain.model.sources;

public class SampleSentence {
    private String sViocePath;
    private String sentenceEn;
    private String sTranslation;

    public String getSentenceEn() {
        return sentenceEn;
    }

    public void setSentenceEn(String sentenceEn) {
        this.sentenceEn = sentenceEn;
    }

    /**
     * Accessor names keep the lowercase s prefix of their fields, as in getsTranslation and
     * getsViocePath.
     */
    public String getsTranslation() {
        return sTranslation;
    }

    public void setsTranslation(String sTranslation) {
        this.sTranslation = sTranslation;
    }

    public String getsViocePath() {
        return sViocePath;
    }

    public void setsViocePath(String sViocePath) {
        this.sViocePath = sViocePath;
    }
}
