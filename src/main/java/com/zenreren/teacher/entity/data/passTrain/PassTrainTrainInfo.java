/*
 * Holds one student's row of self-study training figures: index, identity, photo, total time, rank
 * and daily increases. SelfStudyInfo uses it as the element type of all five of its detail lists.
 */
package com.zenreren.teacher.entity.data.passTrain;

public class PassTrainTrainInfo {

    /**
     * StuIndex : 1
     * StuName : 学生名称
     * StuID : 学生ID
     * PhotoPath : 学生照片
     * StudyTotalTime : 自学总时长
     * Rank : 自学等级
     * VocabularyIncrease : 词汇每天增加量
     * CognitiveIntegralIncrease : 平均综合积分每天增加量
     * CognitiveIntegral : 综合积分
     */

    private int StuIndex;
    private String StuName;
    private String StuID;
    private String PhotoPath;
    private int StudyTotalTime;
    /**
     * Rank is text, not a number, so rows cannot be ordered by it numerically without parsing.
     */
    private String Rank;
    /**
     * The increases are floats per day, so a row can carry fractions such as 2.5 words a day.
     */
    private float VocabularyIncrease;
    private float CognitiveIntegralIncrease;
    private float CognitiveIntegral;

    public int getStuIndex() {
        return StuIndex;
    }

    public String getStuName() {
        return StuName;
    }

    public String getStuID() {
        return StuID;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public int getStudyTotalTime() {
        return StudyTotalTime;
    }

    public String getRank() {
        return Rank;
    }

    public float getVocabularyIncrease() {
        return VocabularyIncrease;
    }

    public float getCognitiveIntegralIncrease() {
        return CognitiveIntegralIncrease;
    }

    public float getCognitiveIntegral() {
        return CognitiveIntegral;
    }
}
