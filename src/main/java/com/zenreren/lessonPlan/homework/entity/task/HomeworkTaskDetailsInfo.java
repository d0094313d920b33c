/*
 * Read-only details of one assignment, returned by getHomeworkResInfo: subject, publishing
 * teacher, time limit, end flag and the list of its resources.
 */
package com.zenreren.lessonPlan.homework.entity.task;

import java.util.List;

public class HomeworkTaskDetailsInfo {

    private String AssignmentName;

    private String SubjectID;

    private String SubjectName;

    private String PubTchID;

    private String PubTchName;

    private int LimitTime;

    private boolean IsTaskEnd;

    /**
     * Nothing here initializes the list, so it stays null unless the reply fills it in.
     */
    private List<HomeworkResInfo> ResourceList;

    public List<HomeworkResInfo> getResourceList() {
        return ResourceList;
    }

    public int getLimitTime() {
        return LimitTime;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getPubTchID() {
        return PubTchID;
    }

    public String getPubTchName() {
        return PubTchName;
    }

    public String getAssignmentName() {
        return AssignmentName;
    }

    /**
     * Returns the stored flag as is; it is not derived from any time field.
     */
    public boolean isTaskEnd() {
        return IsTaskEnd;
    }
}
