/*
 * Read-only grouping of a lesson plan's id and assignment name with its list of HighKlgModel
 * knowledge points; it has getters only, so values arrive through direct field writes.
 */
package com.zenreren.classlessplan.model;

import java.util.List;

public class LessonPlanKlgCollectionBean {
    private String LessonPlanID;
    private String LessonPlanAssignmentName;
    private List<HighKlgModel> KnowlegdeList;

    public String getLessonPlanID() {
        return LessonPlanID;
    }

    public String getLessonPlanAssignmentName() {
        return LessonPlanAssignmentName;
    }

    public List<HighKlgModel> getKnowlegdeList() {
        return KnowlegdeList;
    }
}
