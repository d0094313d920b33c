/*
 * Class-level summary of the wrong-question analysis: class and overall wrong-question counts,
 * counts per mastery grade A, B and C, eliminated total, average learning times and total learner
 * visits. The presenter passes this object to the view's loadingSuccess, and it only exposes
 * getters.
 */
package com.zenreren.teacher.aiStudy.subModel.wrongBook.bean;

public class WrongTopicGeneraInfo {
    //班级错题数量
    private int ClassWrongCount;
    //掌握度为A的错题数量
    private int A_Count;
    //掌握度为B的错题数量
    private int B_Count;
    //掌握度为C的错题数量
    private int C_Count;

    //错题数量
    private int WrongCount;

    //已消灭错题总量
    private int ConsolidateCount;

    //平均学习次数
    private int AverageLearnTime;

    //总学习人次
    private int TotalLearnNum;

    public int getClassWrongCount() {
        return ClassWrongCount;
    }

    public int getA_Count() {
        return A_Count;
    }

    public int getB_Count() {
        return B_Count;
    }

    public int getC_Count() {
        return C_Count;
    }

    public int getWrongCount() {
        return WrongCount;
    }

    public int getConsolidateCount() {
        return ConsolidateCount;
    }

    public int getAverageLearnTime() {
        return AverageLearnTime;
    }

    public int getTotalLearnNum() {
        return TotalLearnNum;
    }
}
