/*
 * Records one marked span of text: its start index, a second current start index, the text itself,
 * and the key point, knowledge code, resource ID and error it is tied to. Its fields are set
 * through setters only.
 */
package com.zenreren.teacher.preview.entry;

public class TeaPreviewContentDifferPointBean {

    private int startIndex;
    private int curstartIndex;
    private String text;
    private String keyPointID;
    private String KnowledgeCode;
    private String resID;
    private String error;

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setCurstartIndex(int curstartIndex) {
        this.curstartIndex = curstartIndex;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setKeyPointID(String keyPointID) {
        this.keyPointID = keyPointID;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        KnowledgeCode = knowledgeCode;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public void setError(String error) {
        this.error = error;
    }
}
