/*
 * Pairs one word of the reference text with its scores, one entry per word in text order.
 */
package com.ralrato.entity;

/**
 * 评测结果中的一个单词
 */
public class EvaluateWord {
    private String word;
    private EvaluateScores scores;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public EvaluateScores getScores() {
        return scores;
    }

    public void setScores(EvaluateScores scores) {
        this.scores = scores;
    }
}
