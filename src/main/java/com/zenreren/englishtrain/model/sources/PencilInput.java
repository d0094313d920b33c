/*
 * Tracks one slot of a character-entry exercise: the answer character, the entered character and
 * two boolean flags.
 */
package com.zenreren.englishtrain.model.sources;

public class PencilInput {
    /**
     * Both strings start empty rather than null, so answerChar and inputChar can be compared
     * before any setter runs; the two flags start false.
     */
    private String answerChar = "";
    private String inputChar = "";
    private boolean isClickle;
    private boolean haiEmpty;

    public String getAnswerChar() {
        return answerChar;
    }

    public void setAnswerChar(String answerChar) {
        this.answerChar = answerChar;
    }

    public String getInputChar() {
        return inputChar;
    }

    public void setInputChar(String inputChar) {
        this.inputChar = inputChar;
    }

    public boolean isClickle() {
        return isClickle;
    }

    public void setClickle(boolean clickle) {
        isClickle = clickle;
    }

    public boolean isHaiEmpty() {
        return haiEmpty;
    }

    public void setHaiEmpty(boolean haiEmpty) {
        this.haiEmpty = haiEmpty;
    }
}
