/*
 * One answer point of a question: its average score and its answer classifications. The
 * classifications reuse PaperAnalysisIcation from the task analysis response.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse;

import java.util.List;

public class TeaTaskPointAnalysisInfo {
    private float AvgScore; //平均得分
    private List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation> AnsClassification; //答案分类


    public float getAvgScore() {
        return AvgScore;
    }


    public List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation> getAnsClassification() {
        return AnsClassification;
    }

}
