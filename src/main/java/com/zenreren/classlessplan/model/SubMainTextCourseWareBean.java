/*
 * Holds a sub-courseware's ID, name and int study time as a plain mutable bean. Each setter stores
 * its argument unchanged and each getter returns it, with fields null or 0 until set.
 */
package com.zenreren.classlessplan.model;

public class SubMainTextCourseWareBean {

  private String subCoursewareID;
  private String subCoursewareName;
  private int StudyTime;


  public void setSubCoursewareID(String subCoursewareID) {
    this.subCoursewareID = subCoursewareID;
  }

  public void setSubCoursewareName(String subCoursewareName) {
    this.subCoursewareName = subCoursewareName;
  }

  public void setStudyTime(int studyTime) {
    StudyTime = studyTime;
  }

  public String getSubCoursewareID() {
    return subCoursewareID;
  }

  public String getSubCoursewareName() {
    return subCoursewareName;
  }

  public int getStudyTime() {
    return StudyTime;
  }
}
