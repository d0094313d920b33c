/*
 * Holds one word's text, its score, a quality flag and a flag marking whether the entry is a word.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.bean;

public class WordResultBean {

    private String Word;
    private int Score;
    private boolean isQuality;
    private boolean isWord;

    public String getWord() {
        return Word;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public boolean isQuality() {
        return isQuality;
    }

    public void setQuality(boolean quality) {
        isQuality = quality;
    }

    public boolean isWord() {
        return isWord;
    }

    /**
     * This overloads setWord(String) but sets the isWord flag, not the text.
     */
    public void setWord(boolean word) {
        isWord = word;
    }
}
