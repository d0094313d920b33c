/*
 * Serializable holder for a list of word-analysis entries, bound to the summaryWordsList key, plus
 * a word count. Java serialization writes the list too, so its elements must be serializable for
 * that to succeed. wordNum is 0 until set.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Function:作业辅导，生字生词解析bean
 */

public class WordInfoBean implements Serializable {
    /**
     * summaryWordsList : [{
     * Title": "标题",
     * Content":"内容",
     * Countlist": ["这是个列子", "这是个列子"]
     * }
     */

    @SerializedName("summaryWordsList")
    private List<KlgDataModel> SummaryWordsList;

    private int wordNum;

    public List<KlgDataModel> getSummaryWordsList() {
        return SummaryWordsList;
    }

    public void setSummaryWordsList(List<KlgDataModel> summaryWordsList) {
        SummaryWordsList = summaryWordsList;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }
}
