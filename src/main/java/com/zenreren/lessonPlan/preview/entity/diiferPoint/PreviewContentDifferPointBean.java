/*
 * Mutable holder for one marked span of text: a start index, the text, a key point ID, a knowledge
 * code, a resource ID, a second index and an error string. Every field except error has a getter
 * and setter. No method here assigns error, so it stays null unless it is filled some other way.
 */
package com.zenreren.lessonPlan.preview.entity.diiferPoint;

public class PreviewContentDifferPointBean {
    private int startIndex;
    private String text;
    private String keyPointID;
    private String KnowledgeCode;
    private String resID;
    /**
     * A second int index kept separately from startIndex. Both default to 0 until set.
     */
    private int curstartIndex;
    /**
     * 判断是否有异常
     */
    private String error;


    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getKeyPointID() {
        return keyPointID;
    }

    public void setKeyPointID(String keyPointID) {
        this.keyPointID = keyPointID;
    }

    public String getKnowledgeCode() {
        return KnowledgeCode;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        KnowledgeCode = knowledgeCode;
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public int getCurstartIndex() {
        return curstartIndex;
    }

    public void setCurstartIndex(int curstartIndex) {
        this.curstartIndex = curstartIndex;
    }

    /**
     * Null means no value was ever supplied, since this class never writes the field.
     */
    public String getError() {
        return error;
    }
}
