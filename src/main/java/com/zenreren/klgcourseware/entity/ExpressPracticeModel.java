/*
 * Groups several practice sentences that belong to one expression; it is the element type of the
 * expression list in EnglishCardUsageTrain.
 */
package com.zenreren.klgcourseware.entity;

import java.util.List;

/**
 * 表达练习：一组例句
 */
public class ExpressPracticeModel {

    private List<WordPracticeModel> OneSentenceList;

    public List<WordPracticeModel> getOneSentenceList() {
        return OneSentenceList;
    }

    public void setOneSentenceList(List<WordPracticeModel> OneSentenceList) {
        this.OneSentenceList = OneSentenceList;
    }
}
