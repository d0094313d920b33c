/*
 * Holds a written answer and its source text so the two can be sent off for checking.
 */
package com.zenreren.wordtrian.entity;

public class TrainCheckAnswerRequestBean {

    private String WriteTxt;
    private String SourceTxt;
    private String AnserType;

    /**
     * Starts AnserType as an empty string rather than null. No setter exists, so it keeps that
     * value.
     */
    public TrainCheckAnswerRequestBean() {
        AnserType = "";
    }

    public String getWriteTxt() {
        return WriteTxt;
    }

    public void setWriteTxt(String writeTxt) {
        WriteTxt = writeTxt;
    }

    public String getSourceTxt() {
        return SourceTxt;
    }

    public void setSourceTxt(String sourceTxt) {
        SourceTxt = sourceTxt;
    }
}
