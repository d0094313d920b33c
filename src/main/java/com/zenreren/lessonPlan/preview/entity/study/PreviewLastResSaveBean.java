/*
 * Holds the request body for saving a student's last study result on one preview assignment. The
 * outer object carries Creator, Key, PreviewAssignmentID, TimeStamp and Token, and Data carries
 * one LastResInfoStudyBean per entry. Callers build the inner entries first, pass the list to
 * setData, and fill the other values through the setters. Field names start with a capital letter,
 * matching the keys in the inner sample comment.
 */
package com.zenreren.lessonPlan.preview.entity.study;

import java.util.List;

// 学习时长考核参数
public class PreviewLastResSaveBean {

    private String Creator;
    private String Key;
    private String PreviewAssignmentID;
    private long TimeStamp;
    private String Token;
    /**
     * No default is assigned, so Data stays null unless setData is called.
     */
    private List<LastResInfoStudyBean> Data;

    public void setCreator(String Creator) {
        this.Creator = Creator;
    }

    public void setData(List<LastResInfoStudyBean> Data) {
        // The list reference is stored as given, so later changes to the caller's list show up
        // here too.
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

    public void setToken(String Token) {
        this.Token = Token;
    }

    public static class LastResInfoStudyBean {
        /**
         * IsReachStandard : false
         * KeyPointNo : 0
         * LastStudyResId : PreviewLastStudyResIds
         * LearnProcess : 0
         * LearnedTime : 100    已学习时长
         * StuScores : 0
         * StudentID :
         * WrongPointNo : 0
         */

        private boolean IsReachStandard;
        /**
         * Like every int field here, this defaults to 0 when its setter is never called, which
         * matches the sample values.
         */
        private int KeyPointNo;
        private String LastStudyResId;
        private int LearnProcess;
        private int LearnedTime;
        private int StuScores;
        private String StudentID;
        private int WrongPointNo;

        /**
         * The setter name drops the Is prefix, but the field keeps it, matching the sample key
         * IsReachStandard.
         */
        public void setReachStandard(boolean IsReachStandard) {
            this.IsReachStandard = IsReachStandard;
        }

        public void setKeyPointNo(int KeyPointNo) {
            this.KeyPointNo = KeyPointNo;
        }

        public void setWrongPointNo(int WrongPointNo) {
            this.WrongPointNo = WrongPointNo;
        }

        public void setStuScores(int StuScores) {
            this.StuScores = StuScores;
        }

        public void setLearnProcess(int LearnProcess) {
            this.LearnProcess = LearnProcess;
        }

        public void setLearnedTime(int LearnedTime) {
            this.LearnedTime = LearnedTime;
        }

        public void setLastStudyResId(String LastStudyResId) {
            this.LastStudyResId = LastStudyResId;
        }

        public void setStudentID(String StudentID) {
            this.StudentID = StudentID;
        }
    }
}
