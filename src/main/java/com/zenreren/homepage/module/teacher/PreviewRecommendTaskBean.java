/*
 * Read-only record of one preview assignment task, held by TeachRecommendTaskBean as StructInfo.
 * It has the same fields as KHRecommendTaskBean except the per-class list, and its two date
 * getters format text by the same 16-character rule.
 */
package com.zenreren.homepage.module.teacher;

import android.text.TextUtils;

/**
 * 预习信息
 */
public class PreviewRecommendTaskBean {
    private String prevAssignmentID;
    private String prevAssignmentName;
    private String prevAssignmentUrl;
    private int state;
    private String endDate;
    private String startDate;
    private int submitNum;
    private int totalNum;
    private int reviewNum;
    private int canReviewNum;
    private float avgScore;

    public String getPrevAssignmentID() {
        return prevAssignmentID;
    }

    public String getPrevAssignmentName() {
        return prevAssignmentName;
    }

    public String getPrevAssignmentUrl() {
        return prevAssignmentUrl;
    }

    /**
     * Strings over 16 characters have every T replaced by a space and are then cut to their first
     * 16 characters. The replacement keeps the length, so doing it before the cut gives the same
     * result as doing it after. Null, empty and shorter strings are returned as stored.
     */
    public String getEndDate() {
        if (!TextUtils.isEmpty(this.endDate) && this.endDate.length() > 16) {
            return this.endDate.replace("T", " ").substring(0, 16);
        }
        return this.endDate;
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

    /**
     * Applies the same rule as getEndDate to the start date, for example turning a 19-character
     * value into 16 characters.
     */
    public String getStartDate() {
        if (!TextUtils.isEmpty(this.startDate) && this.startDate.length() > 16) {
            return this.startDate.replace("T", " ").substring(0, 16);
        }
        return this.startDate;
    }

    public int getCanReviewNum() {
        return canReviewNum;
    }

    public int getState() {
        return state;
    }
}
