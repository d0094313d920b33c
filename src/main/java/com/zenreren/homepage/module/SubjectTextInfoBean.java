/*
 * Read-only description of one resource in a subject text list: ID, courseware sub-ID, name, type
 * and file extension, each returned as stored.
 */
package com.zenreren.homepage.module;

public class SubjectTextInfoBean {

    private String ResID;
    private String subCoursewareID;
    private String ResName;
    private String ResType;
    private String FileExtension;


    public String getResID() {
        return ResID;
    }

    public String getSubCoursewareID() {
        return subCoursewareID;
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
}
