/*
 * Wraps one word string; WordPracticeModel keeps a list of these for each sentence.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 例句练习中要挖空的单词
 */
public class HideWordModel {

    private String Word;

    public String getWord() {
        return Word;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }
}
