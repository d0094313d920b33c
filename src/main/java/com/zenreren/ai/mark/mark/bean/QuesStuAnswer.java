/*
 * Carries answer data organised by question: one package and paper with a question type code, then
 * each student's answers to that question, split into small questions and answer points. Its
 * answer point mirrors the paper-organised one but is keyed by inPaperIndex, and each student
 * holds a kindResultUrl instead of a list of kinds. Display tips and a flag for showing them sit
 * beside the marking counters, and only getters exist.
 */
package com.zenreren.ai.mark.mark.bean;

import java.util.ArrayList;

//题目维度答案数据
public class QuesStuAnswer {
    private int packId;
    private String packName;
    private int packState;
    private String title;
    private String typeCode;
    private String paperId;
    private String paperVersionId;
    /**
     * total and markStuNum are independent ints; nothing here ties markStuNum to total or to the
     * size of stuAnswers.
     */
    private int total;
    private int markStuNum;
    private String markTip;
    private String noAutoEvaluateTip;
    /**
     * This flag is stored apart from markTip, so tip text may be present while the flag is false.
     */
    private boolean showMarkTip;
    private ArrayList<StuAnswer> stuAnswers;

    public int getPackId() {
        return packId;
    }

    public String getPackName() {
        return packName;
    }

    public int getPackState() {
        return packState;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperVersionId() {
        return paperVersionId;
    }

    public int getTotal() {
        return total;
    }

    public int getMarkStuNum() {
        return markStuNum;
    }

    public boolean isShowMarkTip() {
        return showMarkTip;
    }

    public String getMarkTip() {
        return markTip;
    }

    public String getNoAutoEvaluateTip() {
        return noAutoEvaluateTip;
    }

    public ArrayList<StuAnswer> getStuAnswers() {
        return stuAnswers;
    }

    public static class StuAnswer {
        /**
         * Spelled stuID here but stuId in PaperStuAnswer.Stu, so code that reads both must call
         * each getter by its exact name.
         */
        private String stuID;
        private String stuName;
        private String photoUrl;
        private String kindResultUrl;
        private ArrayList<SmallQuestion> smallQuestions;

        public String getStuID() {
            return stuID;
        }

        public String getStuName() {
            return stuName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getKindResultUrl() {
            return kindResultUrl;
        }

        public ArrayList<SmallQuestion> getSmallQuestions() {
            return smallQuestions;
        }
    }

    public static class SmallQuestion {
        private int inPaperIndex;
        private int answerType;
        private ArrayList<AnswerPoint> answerPoints;

        public int getInPaperIndex() {
            return inPaperIndex;
        }

        public int getAnswerType() {
            return answerType;
        }

        public ArrayList<AnswerPoint> getAnswerPoints() {
            return answerPoints;
        }
    }

    /**
     * Has the same fields as the paper-organised answer point, except that its index is named
     * inPaperIndex; commentable is read through isCommentable.
     */
    public static class AnswerPoint {
        private int inPaperIndex;
        private String showIndex;
        private double fullMark;
        /**
         * autoScore and teaScore are stored side by side, and neither is derived from the other
         * here.
         */
        private double autoScore;
        private double teaScore;
        private boolean commentable;
        private String answer;
        private ArrayList<String> imgUrl;
        private ArrayList<String> audioUrl;
        private ArrayList<String> videoUrl;

        public int getInPaperIndex() {
            return inPaperIndex;
        }

        public String getShowIndex() {
            return showIndex;
        }

        public double getFullMark() {
            return fullMark;
        }

        public double getAutoScore() {
            return autoScore;
        }

        public double getTeaScore() {
            return teaScore;
        }

        public String getAnswer() {
            return answer;
        }

        public ArrayList<String> getImgUrl() {
            return imgUrl;
        }

        public ArrayList<String> getAudioUrl() {
            return audioUrl;
        }

        public ArrayList<String> getVideoUrl() {
            return videoUrl;
        }

        public boolean isCommentable() {
            return commentable;
        }
    }
}
