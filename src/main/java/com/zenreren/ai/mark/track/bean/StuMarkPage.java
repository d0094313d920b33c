/*
 * Holds a total count and a list of student papers. Each paper has the student's name and photo,
 * an answer value, progress, mark state, paper id, name and score, submit and finish times, and
 * the earned score. Only nameRich can be written, so a caller can attach styled text for the name
 * next to the plain stuName.
 */
package com.zenreren.ai.mark.track.bean;

import java.util.ArrayList;

public class StuMarkPage {
    /**
     * Stored as given, not computed from the size of stuPapers.
     */
    private int total;
    private ArrayList<StuPaper> stuPapers;

    public int getTotal() {
        return total;
    }

    public ArrayList<StuPaper> getStuPapers() {
        return stuPapers;
    }

    public static class StuPaper {
        private String stuId;
        private String stuName;
        /**
         * CharSequence rather than String so it can hold styled text such as a Spannable; null
         * unless setNameRich is called.
         */
        private CharSequence nameRich;
        private String photoUrl;
        private int answerAgent;
        private double progress;
        private int markState;
        private String paperId;
        private String paperName;
        private double paperScore;
        private String submitTime;
        private String finishTime;
        private double score;

        public String getStuId() {
            return stuId;
        }

        public String getStuName() {
            return stuName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getAnswerAgent() {
            return answerAgent;
        }

        public double getProgress() {
            return progress;
        }

        public int getMarkState() {
            return markState;
        }

        public String getPaperId() {
            return paperId;
        }

        public String getPaperName() {
            return paperName;
        }

        public double getPaperScore() {
            return paperScore;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public double getScore() {
            return score;
        }

        public CharSequence getNameRich() {
            return nameRich;
        }

        public void setNameRich(CharSequence nameRich) {
            this.nameRich = nameRich;
        }
    }
}
