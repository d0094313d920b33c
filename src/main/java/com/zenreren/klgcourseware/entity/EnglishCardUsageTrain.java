/*
 * Holds the three groups of practice sentences for one card. The word and syntax groups are flat
 * lists of WordPracticeModel. The expression group is a list of ExpressPracticeModel, and each of
 * those wraps its own sentence list.
 */
package com.zenreren.klgcourseware.entity;

import java.util.List;

/**
 * 知识点的用法练习：单词例句、表达例句、句法例句
 */
public class EnglishCardUsageTrain {

    private List<WordPracticeModel> WordSenList;
    /**
     * This list is one level deeper than the other two: each entry is itself a group of sentences,
     * not a single sentence.
     */
    private List<ExpressPracticeModel> ExpressSenList;
    private List<WordPracticeModel> SyntaxSenList;

    public List<WordPracticeModel> getWordSenList() {
        return WordSenList;
    }

    public void setWordSenList(List<WordPracticeModel> WordSenList) {
        this.WordSenList = WordSenList;
    }

    public List<ExpressPracticeModel> getExpressSenList() {
        return ExpressSenList;
    }

    public void setExpressSenList(List<ExpressPracticeModel> ExpressSenList) {
        this.ExpressSenList = ExpressSenList;
    }

    public List<WordPracticeModel> getSyntaxSenList() {
        return SyntaxSenList;
    }

    public void setSyntaxSenList(List<WordPracticeModel> SyntaxSenList) {
        this.SyntaxSenList = SyntaxSenList;
    }
}
