/*
 * Holds counts of words, phrases and sentences; with getters only, each stays 0 unless its field
 * is filled directly.
 */
package com.zenreren.teacher.preview.entry;

public class TeaPreviewHighKlgCountBean {
    private int wordCount;
    private int phraseCount;
    private int sentenceCount;

    public int getWordCount() {
        return wordCount;
    }

    public int getPhraseCount() {
        return phraseCount;
    }


    public int getSentenceCount() {
        return sentenceCount;
    }
}
