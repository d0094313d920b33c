/*
 * Holds one classroom lesson-plan assignment from the list response. Only the name, view count and
 * study time come from the data, and they have getters but no setters.
 */
package com.zenreren.lessonPlan.classroom.entity;

import android.text.SpannableString;

/**
 * 一条课堂教案分配信息；后四项为列表显示用的内容，由 presenter 填入
 */
public class ClassroomAssignmentInfo {
    private String LessonPlanAssignmentName;
    private int ViewCount;
    private int StudyTime;

    /**
     * These display values are transient, so Java serialization and serializers that honour the
     * modifier skip them. They have setters but no getters here.
     */
    private transient SpannableString assignmentTitleShowContent;
    private transient String assignmentStudyViewCountShowContent;
    private transient String assignmentStudyTimeShowContent;
    private transient int assignmentStudyTimeIcon;

    public String getLessonPlanAssignmentName() {
        return LessonPlanAssignmentName;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public void setAssignmentTitleShowContent(SpannableString assignmentTitleShowContent) {
        this.assignmentTitleShowContent = assignmentTitleShowContent;
    }

    public void setAssignmentStudyViewCountShowContent(String assignmentStudyViewCountShowContent) {
        this.assignmentStudyViewCountShowContent = assignmentStudyViewCountShowContent;
    }

    public void setAssignmentStudyTimeShowContent(String assignmentStudyTimeShowContent) {
        this.assignmentStudyTimeShowContent = assignmentStudyTimeShowContent;
    }

    public void setAssignmentStudyTimeIcon(int assignmentStudyTimeIcon) {
        this.assignmentStudyTimeIcon = assignmentStudyTimeIcon;
    }
}
