/*
 * Holds the class-wide summary of a consolidation paper: submitted and total head counts, average,
 * highest and total score, and four rates. The rate getters multiply the stored value by 100, so a
 * stored 0.85 reads as 85. There are no setters, so values come in by reflection, such as JSON
 * parsing.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

public class TeaMaterialConsolidationOverViewInfo {
    private int SubmitPersonNum; //提交人数
    private int TotalPersonNum; //总人数
    private float CompleteRate; //完成率
    private float AverageScore; //平均分
    private float HighestScore; //最高分
    private float TotalScore; //总分
    private float ExcellentRate; //优秀率
    private float PassRate; //及格率
    private float NoPassRate; //不及格

    public int getTotalPersonNum() {
        return TotalPersonNum;
    }

    /**
     * Clamps to at least 1, so a quotient that uses this count cannot divide by zero. A stored 0,
     * or any negative value, therefore reads as 1, while TotalPersonNum is returned raw.
     */
    public int getSubmitPersonNum() {
        return Math.max(SubmitPersonNum, 1);
    }

    public float getAverageScore() {
        return AverageScore;
    }

    public float getHighestScore() {
        return HighestScore;
    }

    public float getTotalScore() {
        return TotalScore;
    }

    public float getExcellentRate() {
        return ExcellentRate * 100;
    }

    public float getPassRate() {
        return PassRate * 100;
    }

    public float getNoPassRate() {
        return NoPassRate * 100;
    }

    public float getCompleteRate() {
        return CompleteRate * 100;
    }
}
