/*
 * Holds a student's score history: an overall best and worst score plus a list of per-task History
 * entries. Each entry carries the student's own figures beside paper-level totals, highs and
 * averages. Only getters exist, so every value must be filled from outside the class, for example
 * by a parser writing the fields directly; until then numbers read as 0 and the list as null.
 */
package com.zenreren.ai.test.student.bean;

import java.util.ArrayList;

/**
 * 成绩历史记录bean
 */
public class ScoreHistory {

    private double MaxScore;
    private double MinScore;

    public double getMaxScore() {
        return MaxScore;
    }

    public double getMinScore() {
        return MinScore;
    }

    /**
     * Null until filled, so callers iterating it should check first.
     */
    private ArrayList<History> HistoryData;

    public ArrayList<History> getHistoryData() {
        return HistoryData;
    }

    public static class History {
        private int Index;//索引
        private String TaskName;
        private double TotalScore;//总分
        private double MaxScore;//最高分
        private double AverageScore;//平均分
        private double TaskMaxScore;

        public int getIndex() {
            return Index;
        }

        public String getTaskName() {
            return TaskName;
        }

        public double getPaperTotalScore() {
            return PaperTotalScore;
        }

        public double getTotalScore() {
            return TotalScore;
        }

        public double getPaperMaxScore() {
            return PaperMaxScore;
        }

        public double getMaxScore() {
            return MaxScore;
        }

        public double getPaperAverageScore() {
            return PaperAverageScore;
        }

        public double getAverageScore() {
            return AverageScore;
        }

        private double PaperTotalScore;//试卷总分
        private double PaperMaxScore;//试卷最高分
        private double PaperAverageScore;//试卷平均分

        public double getTaskMaxScore() {
            return TaskMaxScore;
        }

        public double getTMaxScore() {
            return TMaxScore;
        }

        /**
         * Declared after its getter; Java allows this, and field order has no effect on access.
         */
        private double TMaxScore;//历史最高分
    }

}
