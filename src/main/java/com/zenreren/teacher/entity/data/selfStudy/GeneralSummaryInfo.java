/*
 * Holds the summary figures of a self-study report: total and average study time, daily increases
 * and three skill-progress values, read through getters only.
 */
package com.zenreren.teacher.entity.data.selfStudy;

public class GeneralSummaryInfo {
        /*
        "StudyTotalTime"  单位:秒,学习总时长
        "AvgStudyTotalTime"  单位:秒,平均学习总时长
        "CognitiveIntegralIncrease"  学习积分每天增加量
         "ListeningProgress"  听力进度
         "ReadingProgress"  阅读进度
         "WrittingProgress"  写作进度
         "AvgVocabularyIncrease"  平均词汇每天增加量
        */

    private int StudyTotalTime;                     //单位:秒,学习总时长
    /**
     * The total is whole seconds held in an int, while this average is a float, so it can hold a
     * fraction of a second. Nothing here computes it from the total.
     */
    private float AvgStudyTotalTime;                //单位:秒,平均学习总时长
    private float CognitiveIntegralIncrease;        //平均综合积分每天增加量
    /**
     * The three progress values have no scale fixed in this class, and each defaults to 0.0 when
     * it is absent.
     */
    private float ListeningProgress;                //听力进度
    private float ReadingProgress;                  //阅读进度
    private float WrittingProgress;                 //写作进度
    private float AvgVocabularyIncrease;            //平均词汇每天增加量

    public int getStudyTotalTime() {
        return StudyTotalTime;
    }

    public float getAvgStudyTotalTime() {
        return AvgStudyTotalTime;
    }

    public float getCognitiveIntegralIncrease() {
        return CognitiveIntegralIncrease;
    }

    public float getListeningProgress() {
        return ListeningProgress;
    }

    public float getReadingProgress() {
        return ReadingProgress;
    }

    public float getWrittingProgress() {
        return WrittingProgress;
    }

    public float getAvgVocabularyIncrease() {
        return AvgVocabularyIncrease;
    }
}
