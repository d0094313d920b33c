/*
 * Read-only task details that combine a flag, a time limit, publisher, name and subject with lists
 * of classes and resources. No code here sets the fields, so they keep Java defaults unless filled
 * reflectively.
 */
package com.zenreren.teacher.homework.entry;

import java.util.List;

public class TeaHomeworkTaskDetailsInfo {

    /**
     * The getter for this flag is isTaskEnd, so bean-style tools see the property as taskEnd.
     */
    private boolean IsTaskEnd;
    private int LimitTime;
    private String PubTchID;
    private String PubTchName;
    private String AssignmentName;
    private String SubjectID;
    private String SubjectName;
    /**
     * Both lists are returned as the same references that are stored, and they are null when never
     * filled.
     */
    private List<TeaHomeworkResClassInfo> ClassInfo;

    private List<TeaHomeworkResInfo> ResourceList;

    public List<TeaHomeworkResInfo> getResourceList() {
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

    public boolean isTaskEnd() {
        return IsTaskEnd;
    }

    public List<TeaHomeworkResClassInfo> getClassInfo() {
        return ClassInfo;
    }

}
