/*
 * Extends QueseAnalysisBean with answer-point classification data, held as a list of lists of
 * PaperAnalysisIcation entries.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import com.zenreren.teacher.preview.entry.QueseAnalysisBean;
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse;

import java.util.List;

public class TeaMaterialChildAnalysisInfo extends QueseAnalysisBean {
    /**
     * Nested structure: each outer element is itself a list of classification entries.
     */
    private List<List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation>> answerPointInfo;

    /**
     * Passes answerType straight to the superclass. This is the only constructor declared, so
     * every instance must be created with an answer type.
     */
    public TeaMaterialChildAnalysisInfo(int answerType) {
        super(answerType);
    }

    public List<List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation>> getAnswerPointInfo() {
        return answerPointInfo;
    }

    public void setAnswerPointInfo(List<List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation>> answerPointInfo) {
        this.answerPointInfo = answerPointInfo;
    }
}
