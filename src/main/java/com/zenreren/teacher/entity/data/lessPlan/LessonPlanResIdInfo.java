/*
 * Links a lesson-plan source resource to its courseware ID, its name and the class IDs of the
 * plan's task; it has getters only.
 */
package com.zenreren.teacher.entity.data.lessPlan;

import java.util.List;

public class LessonPlanResIdInfo {
    private String ResID;                           //源资源ID
    /**
     * Unlike the other fields, this name starts in lowercase, and its getter is
     * getSubCoursewareID.
     */
    private String subCoursewareID;                 //课件ID
    private String ResName;                         //资源名字
    private List<String> ClassIDs;                  //学案任务中所有班级的ID列表

    public String getResID() {
        return ResID;
    }

    public String getSubCoursewareID() {
        return subCoursewareID;
    }

    public String getResName() {
        return ResName;
    }

    public List<String> getClassIDs() {
        return ClassIDs;
    }
}
