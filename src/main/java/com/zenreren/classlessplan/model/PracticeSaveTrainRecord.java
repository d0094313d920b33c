/*
 * Carries the result of a saved training session: a cognitive ability value and its change, score
 * figures, answering times, a per-knowledge-point report list and a list of cognitive ability
 * sections. The class only exposes getters and never assigns its fields itself, so any field not
 * filled from outside stays at its Java default of 0 or null.
 */
package com.zenreren.classlessplan.model;

import java.util.List;

public class PracticeSaveTrainRecord {
    private String CognitiveID;//认知能力值ID
    private int OverNum;//训练题数
    private float Cognitive;//最终认知能力值
    /**
     * Unlike the float EstimateChange, this change is kept as a String, so callers receive it as
     * text.
     */
    private String CognitiveChange;//认知能力变化
    private List<QuesPointScoreInfo> ReTrainData;//检测报告数据
    private float PapaerScore;//试卷分数
    private float AverageStudyTime;//平均作答用时
    private float StudyTime;//作答用时
    private float HighestScore;
    private float AverageScore;
    private float ScoringRate;//得分率
    private float Estimate;
    private float EstimateChange;//估计值变化
    private List<CognitivSectionBean> CognitivSectionData;//认知能力区间

    public String getCognitiveID() {
        return CognitiveID;
    }

    public int getOverNum() {
        return OverNum;
    }

    public float getCognitive() {
        return Cognitive;
    }

    public String getCognitiveChange() {
        return CognitiveChange;
    }

    public List<QuesPointScoreInfo> getReTrainData() {
        return ReTrainData;
    }

    public float getPapaerScore() {
        return PapaerScore;
    }

    public float getAverageStudyTime() {
        return AverageStudyTime;
    }

    public float getStudyTime() {
        return StudyTime;
    }

    public float getHighestScore() {
        return HighestScore;
    }

    public float getAverageScore() {
        return AverageScore;
    }

    public float getScoringRate() {
        return ScoringRate;
    }

    public float getEstimate() {
        return Estimate;
    }

    public float getEstimateChange() {
        return EstimateChange;
    }

    public List<CognitivSectionBean> getCognitivSectionData() {
        return CognitivSectionData;
    }
}
