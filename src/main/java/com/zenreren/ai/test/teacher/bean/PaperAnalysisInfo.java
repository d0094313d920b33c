/*
 * Models a paper analysis as a three-level tree. The outer object holds an int flag and one
 * PaperAnalysis, which lists KindQuestion groups, and each group lists IndexQuestion items with
 * their full and average scores. Readers walk getPaperInfo, then getPaperAnlysisDetail, then
 * getIndexQueList. Apart from a kind's total score and an item's index, no value has a setter, so
 * the rest stay as they were built.
 */
package com.zenreren.ai.test.teacher.bean;

import java.util.ArrayList;

public class PaperAnalysisInfo {

    /**
     * Int flag that this class gives no meaning to; it reads 0 when never set.
     */
    private int IsOver;
    private PaperAnalysis PaperInfo;

    public int getIsOver() {
        return IsOver;
    }

    public PaperAnalysis getPaperInfo() {
        return PaperInfo;
    }

    /**
     * Paper-level header: name, kind and index counts, full score, two cover rates kept as
     * strings, and the list of kinds.
     */
    public static class PaperAnalysis {

        private String PaperName;
        private int KindNum;
        private int IndexNum;
        private double PaperTotal;
        private String PaperDy;
        private String MainKgCoverRate;
        private String MinorKgCoverRate;
        /**
         * The getter returns this list itself, so edits through it change the object, and it is
         * null when unset.
         */
        private ArrayList<KindQuestion> PaperAnlysisDetail;

        public String getPaperName() {
            return PaperName;
        }

        public int getKindNum() {
            return KindNum;
        }

        public int getIndexNum() {
            return IndexNum;
        }

        public double getPaperTotal() {
            return PaperTotal;
        }

        public String getPaperDy() {
            return PaperDy;
        }

        public String getMainKgCoverRate() {
            return MainKgCoverRate;
        }

        public String getMinorKgCoverRate() {
            return MinorKgCoverRate;
        }

        public ArrayList<KindQuestion> getPaperAnlysisDetail() {
            return PaperAnlysisDetail;
        }
    }

    public static class KindQuestion {

        private String QuestionID;
        private int KindIndex;
        private String KindName;
        private double TotalScore;
        private ArrayList<IndexQuestion> IndexQueList;

        public String getQuestionID() {
            return QuestionID;
        }

        public int getKindIndex() {
            return KindIndex;
        }

        public String getKindName() {
            return KindName;
        }

        public double getTotalScore() {
            return TotalScore;
        }

        /**
         * Lets a caller replace a kind's total; nothing here keeps it equal to the sum of the
         * IndexQueList totals.
         */
        public void setTotalScore(double TotalScore) {
            this.TotalScore = TotalScore;
        }

        public ArrayList<IndexQuestion> getIndexQueList() {
            return IndexQueList;
        }
    }

    public static class IndexQuestion {

        private int Index;
        private String IndexName;
        private double TotalScore;
        private double AvgScore;

        /**
         * An item's index is its only rewritable value; its name and scores keep their built
         * values.
         */
        public void setIndex(int index) {
            Index = index;
        }

        public int getIndex() {
            return Index;
        }

        public String getIndexName() {
            return IndexName;
        }

        public double getTotalScore() {
            return TotalScore;
        }

        public double getAvgScore() {
            return AvgScore;
        }
    }
}
