/*
 * Describes one student's marking progress on a paper: who they are, the paper, total and earned
 * score, submit and finish times, a progress value, and one entry per question kind. Each kind
 * entry holds an automatic mark with its state, the scores given by teachers, and a final score.
 * Every field is read-only here, exposed by getters alone.
 */
package com.zenreren.ai.mark.track.bean;

import java.util.ArrayList;

public class StuKindMarkProgress {
    private String stuId;
    private String stuName;
    private String paperName;
    /**
     * The total is text while the earned score is a double, so comparing them needs parsing.
     */
    private String totalScore;
    private double score;
    private int answerAgent;

    private String submitTime;
    private String finishTime;

    private double progress;
    private ArrayList<KindMark> kindMarkList;


    public String getStuId() {
        return stuId;
    }


    public String getStuName() {
        return stuName;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public double getScore() {
        return score;
    }

    public int getAnswerAgent() {
        return answerAgent;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public double getProgress() {
        return progress;
    }

    public ArrayList<KindMark> getKindMarkList() {
        return kindMarkList;
    }

    /**
     * finalScore is stored as given; nothing here derives it from autoMark or teaMark.
     */
    public static class KindMark {
        private int kindIndex;
        private String kindName;
        private String totalScore;
        private String packName;

        private AutoMark autoMark;
        /**
         * List of teacher names with their scores; null if never filled.
         */
        private ArrayList<TeaMark> teaMark;
        private double finalScore;

        public int getKindIndex() {
            return kindIndex;
        }

        public String getKindName() {
            return kindName;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getPackName() {
            return packName;
        }

        public AutoMark getAutoMark() {
            return autoMark;
        }

        public ArrayList<TeaMark> getTeaMark() {
            return teaMark;
        }

        public double getFinalScore() {
            return finalScore;
        }
    }

    public static class AutoMark {
        /**
         * Kept as a double, not an int, although it is paired with a state name.
         */
        private double stateCode;
        private String stateName;
        private double score;

        public double getStateCode() {
            return stateCode;
        }

        public String getStateName() {
            return stateName;
        }

        public double getScore() {
            return score;
        }
    }

    public static class TeaMark {
        private String teaName;
        private double score;

        public String getTeaName() {
            return teaName;
        }

        public double getScore() {
            return score;
        }
    }
}
