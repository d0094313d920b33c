/*
 * Holds one preview assignment: its ID, name, teacher, icon, end date and a list of subject text
 * resources.
 */
package com.zenreren.homepage.module;

import com.zenreren.znbkk.base.utils.soundUtils.TextUtils;

import java.util.List;

public class PreivewLastTaskModel {

    private String EndDate;
    private String PreviewAssignmentName;
    private String PreviewAssignmentID;
    private String TeacherName;
    private String IconUrl;
    private List<SubjectTextInfoBean> SubjectTextlist;

    public String getPreviewAssignmentID() {
        return PreviewAssignmentID;
    }

    public String getPreviewAssignmentName() {
        return PreviewAssignmentName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    /**
     * Trims to 10 characters, one fewer than the homework and AI exam end-time getters. Empty
     * input gives "", and a shorter value comes back whole.
     */
    public String getEndDate() {
        if (TextUtils.isEmpty(EndDate)) return "";
        if (EndDate.length() < 10) return EndDate;
        return EndDate.substring(0, 10);
    }

    public List<SubjectTextInfoBean> getSubjectTextlist() {
        return SubjectTextlist;
    }
}
