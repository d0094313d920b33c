/*
 * Holds a school ID and a module ID set through setters; neither has a getter, and both start
 * null.
 */
package com.zenreren.homepage.module.bean;

public class LockStateRequestBean {
    // 学校ID
    private String schoolID;

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    // 模块ID
    private String moduleID;

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }
}
