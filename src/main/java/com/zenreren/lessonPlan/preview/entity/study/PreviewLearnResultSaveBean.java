/*
 * Holds the request body for saving preview learning results for one assignment. The outer object
 * holds the assignment ID, Creator, Key and TimeStamp, and Data holds one ResStudyBean per studied
 * resource and student. Each ResStudyBean records the answer, the pass flag, the accumulated time
 * and the two progress markers noted on its fields. The sample in the class comment shows the
 * expected shape and key spelling.
 */
package com.zenreren.lessonPlan.preview.entity.study;

import java.util.List;

// 预习学习参数
public class PreviewLearnResultSaveBean {

    /**
     * Creator :
     * Data : [{"Answer":"答案","AnswerType":1,"IsPassed":true,"LearnedTime":1,"PointInTime":0,"ResID":"预习资源ID","StudentID":"学生ID","TmpVideoTime":0}]
     * Key : 123456
     * PreviewAssignmentID : 1234567
     * TimeStamp : 7382638487
     */

    private String Creator;
    private String Key;
    private String PreviewAssignmentID;
    /**
     * This is a long because values such as the sample 7382638487 are larger than the int maximum
     * of 2147483647.
     */
    private long TimeStamp;
    /**
     * This stays null until setData is called, and the caller's list is kept by reference rather
     * than copied.
     */
    private List<ResStudyBean> Data;

    public void setCreator(String Creator) {
        this.Creator = Creator;
    }

    public void setData(List<ResStudyBean> Data) {
        this.Data = Data;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public void setPreviewAssignmentID(String PreviewAssignmentID) {
        this.PreviewAssignmentID = PreviewAssignmentID;
    }

    public void setTimeStamp(long TimeStamp) {
        this.TimeStamp = TimeStamp;
    }

    public static class ResStudyBean {
        /**
         * Answer : 答案
         * AnswerType : 1
         * IsPassed : true
         * LearnedTime : 1
         * PointInTime : 0
         * ResID : 预习资源ID
         * StudentID : 学生ID
         * TmpVideoTime : 0
         */

        private String Answer;    //当前试题的回答情况 ItemAnswer:ResItemAnswer
        /**
         * The sample gives AnswerType as 1, and no other codes are defined in this class.
         */
        private int AnswerType;    //答题类型
        private boolean IsPassed;    //本资源是否通过
        private int LearnedTime;    //学习累计时长(秒)
        private int PointInTime;    //课件：课件自动增量
        private String ResID;    //资源ID
        private String StudentID;    //学生ID
        private int TmpVideoTime;    //视频点时：视频暂存时间

        public void setAnswer(String Answer) {
            this.Answer = Answer;
        }

        public void setAnswerType(int AnswerType) {
            this.AnswerType = AnswerType;
        }

        /**
         * The setter name drops the Is prefix, but the field is still IsPassed, as in the sample
         * JSON key.
         */
        public void setPassed(boolean IsPassed) {
            this.IsPassed = IsPassed;
        }

        public void setLearnedTime(int LearnedTime) {
            this.LearnedTime = LearnedTime;
        }

        public void setPointInTime(int PointInTime) {
            this.PointInTime = PointInTime;
        }

        public void setResID(String ResID) {
            this.ResID = ResID;
        }

        public void setStudentID(String StudentID) {
            this.StudentID = StudentID;
        }

        public void setTmpVideoTime(int TmpVideoTime) {
            this.TmpVideoTime = TmpVideoTime;
        }
    }
}
