/*
 * Carries one recognition take to the Handler: its word list (empty at first), the type passed to
 * startRecognition and the recording path. SSoundManager sends it with both the result and the
 * cancel messages.
 */
package com.ralrato.xiansheng.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次识别的结果：识别出的词、识别类型和录音文件
 */
public class SoundResult {
    private List<ResultDetails> wrd_details = new ArrayList<>();
    private int recognitionType;
    private String recordUrl;

    public List<ResultDetails> getWrd_details() {
        return wrd_details;
    }

    public void setWrd_details(List<ResultDetails> wrd_details) {
        this.wrd_details = wrd_details;
    }

    public int getRecognitionType() {
        return recognitionType;
    }

    public void setRecognitionType(int recognitionType) {
        this.recognitionType = recognitionType;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }
}
