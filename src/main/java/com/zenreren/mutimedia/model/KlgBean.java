/*
 * Simple pair of a word string and its code string, set by the two-argument constructor or by
 * setters, with no Gson annotations.
 */
package com.zenreren.mutimedia.model;

public class KlgBean {

    private String wordString;

    private String codeString;

    public KlgBean() {
    }

    public KlgBean(String wordString, String codeString) {
        this.wordString = wordString;
        this.codeString = codeString;
    }

    public String getWordString() {
        return wordString;
    }

    public void setWordString(String wordString) {
        this.wordString = wordString;
    }

    public String getCodeString() {
        return codeString;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }
}
