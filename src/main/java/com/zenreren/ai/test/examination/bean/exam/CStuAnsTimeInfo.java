/*
 * Records how long a student worked on each small question. The outer object names the student,
 * the exam and the attempt, and holds a list of per-question entries. Each entry holds a list of
 * begin/end time spans. There are only setters, so the object is built up and handed on whole
 * rather than read back here.
 */
package com.zenreren.ai.test.examination.bean.exam;

import java.util.ArrayList;

/**
 * 作答时间信息（交卷时提交）：学号、考试号、第几次考试，每小题的作答时间段
 */
public class CStuAnsTimeInfo {

    private String XH;
    private String sExamID;
    /**
     * The attempt number is kept as a String, not a number.
     */
    private String nCount;
    private ArrayList<CAnswerPoint> cAnsPoint;

    public void setXH(String XH) {
        this.XH = XH;
    }

    public void setsExamID(String sExamID) {
        this.sExamID = sExamID;
    }

    public void setnCount(String nCount) {
        this.nCount = nCount;
    }

    public void setcAnsPoint(ArrayList<CAnswerPoint> cAnsPoint) {
        this.cAnsPoint = cAnsPoint;
    }

    /**
     * 一小题的作答时间段
     */
    public static class CAnswerPoint {
        private int SmallQuestionIndex;
        private ArrayList<CAnswerTime> lAnsT;

        public void setSmallQuestionIndex(int smallQuestionIndex) {
            SmallQuestionIndex = smallQuestionIndex;
        }

        public void setlAnsT(ArrayList<CAnswerTime> lAnsT) {
            this.lAnsT = lAnsT;
        }
    }

    /**
     * 一段作答时间
     */
    public static class CAnswerTime {
        /**
         * Begin and end times are Strings, and no format is enforced here.
         */
        private String BeginTime;
        private String EndTime;

        public void setBeginTime(String beginTime) {
            BeginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }
    }
}
