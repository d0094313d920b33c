/*
 * Holds one courseware resource: id, name, type and file extension, all as strings.
 */
package com.zenreren.classlessplan.model;

public class CourseWareInfoBean {

    /**
     * ResID : 897b8a45-03c1-4443-8828-ee121ed18650
     * ResName : 21_小,大,组！
     * ResType : 201
     * FileExtension : ppt
     */

    private String ResID;
    private String ResName;
    /**
     * The type is a String here, unlike the int ResType in LessonPlanAssignmentDetailsModel.
     */
    private String ResType;
    /**
     * The extension has no setter, so it stays null unless it is written directly.
     */
    private String FileExtension;

    public String getResID() {
        return ResID;
    }

    public String getResName() {
        return ResName;
    }

    public String getResType() {
        return ResType;
    }

    public String getFileExtension() {
        return FileExtension;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public void setResType(String resType) {
        ResType = resType;
    }
}
