/*
 * Holds the request body sent when a student leaves a preview task. It records the assignment ID,
 * the student, the start time as text, and a list of ResBrowseLearnBean entries that each pair a
 * resource ID with a browse time. All values are set through setters, and the sample in the class
 * comment shows the expected key spelling.
 */
package com.zenreren.lessonPlan.preview.entity.study;

import java.util.List;

// 预习浏览参数
public class PreviewTaskExitSaveBean {

    /**
     * Key : 123
     * PreviewAssignmentID : preview task id
     * ResBrowseRecords : [{"BrowseTime":5,"ResId":"resID"}]
     * StartTime : 2020-06-15 10:11:12
     * StudetnId : student id
     * TimeStamp : 1565145421500
     */

    private String Key;
    private String PreviewAssignmentID;
    /**
     * This is stored as text in the sample's "yyyy-MM-dd HH:mm:ss" shape and is not parsed here.
     */
    private String StartTime;
    private String StudetnId;
    private long TimeStamp;
    private List<ResBrowseLearnBean> ResBrowseRecords;

    public void setKey(String Key) {
        this.Key = Key;
    }

    public void setPreviewAssignmentID(String PreviewAssignmentID) {
        this.PreviewAssignmentID = PreviewAssignmentID;
    }

    public void setResBrowseRecords(List<ResBrowseLearnBean> ResBrowseRecords) {
        this.ResBrowseRecords = ResBrowseRecords;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setStudetnId(String StudetnId) {
        this.StudetnId = StudetnId;
    }

    public void setTimeStamp(long TimeStamp) {
        this.TimeStamp = TimeStamp;
    }

    public static class ResBrowseLearnBean {
        /**
         * BrowseTime : 5
         * ResId : resID
         */

        private int BrowseTime;
        private String ResId;

        public void setBrowseTime(int BrowseTime) {
            this.BrowseTime = BrowseTime;
        }

        public void setResId(String ResId) {
            this.ResId = ResId;
        }
    }
}
