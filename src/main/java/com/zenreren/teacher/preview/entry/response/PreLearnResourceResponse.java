/*
 * Carries a preview assignment's resource details: identifiers, subject fields, times as Strings,
 * a State code, its classes and courseware resources, plus study style and standard requirements.
 */
package com.zenreren.teacher.preview.entry.response;

import java.util.List;

public class PreLearnResourceResponse {

    private String PreClassAssignmentID;
    private String SubjectID;
    /**
     * Field names mix lower-case forms (subjectCode, subjectName, dictionaryUrl,
     * coursewareResInfos) with capitalised ones, so anything mapping by field name must use each
     * exact spelling.
     */
    private String subjectCode;
    private String subjectName;
    private String PrepareTarget;
    private String ReleaseTime;
    private String PreClassAssignmentName;
    private String StartTime;
    private String EndTime;
    private String ServerTime;
    private int State;

    private List<Clbums> Classes;
    private String dictionaryUrl;

    private List<PreviewAssignResInfo.AssignResData.ResData> coursewareResInfos;

    private int StudyStyle;

    private String StandardRequirements;

    /**
     * One class's ID and name inside Classes; its accessors only read or write the two fields.
     */
    public static class Clbums {
        private String ClassID;
        private String ClassName;

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String classID) {
            ClassID = classID;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }
    }
}
