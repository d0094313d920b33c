/*
 * Read-only record of one after-class assignment task, held by TeachRecommendTaskBean as KHInfo.
 * It carries overall counts and an average score, plus a per-class breakdown in ClassList. The two
 * date getters reshape the stored text for display, and every other getter returns its field
 * unchanged.
 */
package com.zenreren.homepage.module.teacher;

import android.text.TextUtils;

import java.util.List;

/**
 * KHInfo 三课信息
 */
public class KHRecommendTaskBean {
    private String afterAssignmentID;
    private String afterAssignmentName;
    private String afterAssignmentUrl;
    private int state;
    private String endDate;
    private String startDate;
    private int submitNum;
    private int totalNum;
    private int reviewNum;
    private int canReviewNum;
    private float avgScore;
    private List<HomeWorkClassInfo> ClassList;

    public String getAfterAssignmentID() {
        return afterAssignmentID;
    }

    public String getAfterAssignmentName() {
        return afterAssignmentName;
    }

    public String getAfterAssignmentUrl() {
        return afterAssignmentUrl;
    }

    /**
     * Only strings longer than 16 characters are changed. Each T becomes a space and the first 16
     * characters are kept, so a 19-character value with a T at index 10 comes back with 16
     * characters and a space at that index. Null, empty and shorter values are returned as stored.
     */
    public String getEndDate() {
        if (!TextUtils.isEmpty(this.endDate) && this.endDate.length() > 16) {
            return this.endDate.replace("T", " ").substring(0, 16);
        }
        return this.endDate;
    }

    /**
     * Applies the same 16-character rule as getEndDate, to the start date.
     */
    public String getStartDate() {
        if (!TextUtils.isEmpty(this.startDate) && this.startDate.length() > 16) {
            return this.startDate.replace("T", " ").substring(0, 16);
        }
        return this.startDate;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public int getCanReviewNum() {
        return canReviewNum;
    }

    public List<HomeWorkClassInfo> getClassList() {
        return ClassList;
    }

    public int getState() {
        return state;
    }
}
