/*
 * Carries answer data organised by paper: package and paper details with answer counters at the
 * top, then each student's question kinds, the small questions in each kind, and the answer points
 * in each small question. Each answer point keeps its full mark beside an automatic score and a
 * teacher score, along with the text answer and lists of image, audio and video links. Only
 * getters are present, and the list getters hand back the stored list itself.
 */
package com.zenreren.ai.mark.mark.bean;

import java.util.ArrayList;

//试卷维度答案数据
public class PaperStuAnswer {
    private String packName;//作业包的名称
    private String paperId;//作业Id
    private String title;//作业名称
    private int packState;//解析状态，见作业包的状态表
    private String paperVersionId;//试卷版本编号
    private int answerCount;//学生考试答案数
    /**
     * This counts marked answers, but nothing here checks that it stays within answerCount.
     */
    private int answerCountMarked;//学生考试答案数(已批改数)
    private ArrayList<Stu> stuList;

    public String getPackName() {
        return packName;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getTitle() {
        return title;
    }

    public int getPackState() {
        return packState;
    }

    public String getPaperVersionId() {
        return paperVersionId;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getAnswerCountMarked() {
        return answerCountMarked;
    }

    public ArrayList<Stu> getStuList() {
        return stuList;
    }

    /**
     * One student's answers, grouped by question kind under getKindList.
     */
    public static class Stu {
        private String stuId;
        private String stuName;
        private String photoUrl;
        private ArrayList<Kind> kindList;

        public String getStuId() {
            return stuId;
        }

        public String getStuName() {
            return stuName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public ArrayList<Kind> getKindList() {
            return kindList;
        }
    }

    public static class Kind {
        private int index;
        private String name;
        private String typeCode;
        private ArrayList<SmallQues> smallQuesList;

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public ArrayList<SmallQues> getSmallQuesList() {
            return smallQuesList;
        }
    }

    public static class SmallQues {
        private int index;
        /**
         * Kept as a raw int; this class gives its values no meaning.
         */
        private int answerType;
        private ArrayList<AnswerPoint> answerPointList;

        public int getIndex() {
            return index;
        }

        public int getAnswerType() {
            return answerType;
        }

        public ArrayList<AnswerPoint> getAnswerPointList() {
            return answerPointList;
        }
    }

    /**
     * The finest unit of an answer: showIndex is a text label kept apart from the numeric index,
     * and fullMark is the maximum score for this point.
     */
    public static class AnswerPoint {
        private int index;
        private String showIndex;
        private double fullMark;
        /**
         * autoScore and teaScore are separate fields, so an automatic result and a teacher's mark
         * can both be held for the same point.
         */
        private double autoScore;
        private double teaScore;
        private boolean commentable;
        private String answer;
        private ArrayList<String> imgUrl;
        private ArrayList<String> audioUrl;
        private ArrayList<String> videoUrl;

        public int getIndex() {
            return index;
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
