/*
 * A mutable record of the selected server: a display name, the address itself and a login type.
 */
package com.zenreren.cpbase.authentication.bean;

/**
 * 登录设置中当前选中的服务器地址
 */
public class SchoolAddress {
    private String schoolName;
    private String schoolAddress;
    /**
     * The login type is kept as a string rather than a number.
     */
    private String loginType;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
