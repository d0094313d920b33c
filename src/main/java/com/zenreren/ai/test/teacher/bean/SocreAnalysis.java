/*
 * Wraps one exam's score analysis: an int flag and a ScoreAnalysis with summary statistics
 * (highest, lowest, median, mean, standard deviation, variance, full score) and three lists.
 * GradeDistribution entries give per-band grade, share, count and two bounding doubles. The other
 * two lists both hold NormalDistribution items. Every member is a read-only getter.
 */
package com.zenreren.ai.test.teacher.bean;

import java.util.ArrayList;

public   class  SocreAnalysis {

    private int IsOver;
    private ScoreAnalysis ScoreAn;

    public int getIsOver() {
        return IsOver;
    }

    public ScoreAnalysis getScoreAn() {
        return ScoreAn;
    }

    /**
     * One band of a grade split; the class only stores its values and interprets none of them.
     */
    public static  class GradeDistribution {
        private int Grade;//档次
        private double Rate;//百分比
        /**
         * Num is a float while the other numbers are doubles or int; casting it to int truncates,
         * so 2.9f becomes 2.
         */
        private float Num;
        private double TopD;
        private double BotD;

        public float getNum() {
            return Num;
        }

        public double getRate() {
            return Rate;
        }

        public double getTopD() {
            return TopD;
        }

        public double getBotD() {
            return BotD;
        }

        public int getGrade() {
            return Grade;
        }
    }

    public static class ScoreAnalysis {
        private double MaxScore;//最高分
        private double MinScore;//最低分
        /**
         * Variance and StdDeviation are stored separately; nothing here checks that one is the
         * square of the other, as with 4.0 and 2.0.
         */
        private double MidScore;//中位数
        private double AvgScore;//平均数
        private double StdDeviation;//标准差
        private double Variance;//方差
        /**
         * Reliability and both correlation values are strings, unlike the other statistics, so
         * they need parsing before any arithmetic.
         */
        private String SplitHalfReliability;//分半信度
        private double TotalScore;//试卷总分
        private String HomeWorkRelation;//作业成绩相关度
        private String ClassPeformenceRelation; //课堂表现成绩相关度

        /**
         * Each list field shares its name with a type; Java keeps field and type names apart, so
         * the field and getter types still resolve to the nested GradeDistribution class.
         */
        private ArrayList<GradeDistribution> GradeDistribution;
        private ArrayList<NormalDistribution> NormalDistribution;
        /**
         * StandardDistribution reuses the NormalDistribution element type, so the same code can
         * read both lists.
         */
        private ArrayList<NormalDistribution> StandardDistribution;

        public double getTotalScore() {
            return TotalScore;
        }

        public double getMaxScore() {
            return MaxScore;
        }

        public double getMinScore() {
            return MinScore;
        }

        public double getMidScore() {
            return MidScore;
        }

        public double getAvgScore() {
            return AvgScore;
        }

        public double getStdDeviation() {
            return StdDeviation;
        }

        public double getVariance() {
            return Variance;
        }

        public String getSplitHalfReliability() {
            return SplitHalfReliability;
        }

        public String getHomeWorkRelation() {
            return HomeWorkRelation;
        }

        public String getClassPeformenceRelation() {
            return ClassPeformenceRelation;
        }

        public ArrayList<SocreAnalysis.GradeDistribution> getGradeDistribution() {
            return GradeDistribution;
        }

        public ArrayList<NormalDistribution> getNormalDistribution() {
            return NormalDistribution;
        }

        public ArrayList<NormalDistribution> getStandardDistribution() {
            return StandardDistribution;
        }
    }


}
