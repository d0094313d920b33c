/*
 * Holds one school's code, name, main server address, sort letters and login type.
 * SchoolListDao_Impl stores and reads these five strings as the columns of the schoolList table.
 * The show-head flag has no backing field.
 */
package com.zenreren.cpbase.authentication.bean;

public class SchoolBean {

    private String SchoolCode;
    private String SchoolMainSvrAddr;
    private String SchoolName;

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String sortLetters) {
        SortLetters = sortLetters;
    }

    /**
     * Declared after its accessors but is still one of the five columns the DAO reads and writes.
     */
    private String SortLetters;
    private String LoginType;

    public String getSchoolCode() {
        return SchoolCode;
    }

    public void setSchoolCode(String SchoolCode) {
        this.SchoolCode = SchoolCode;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getSchoolMainSvrAddr() {
        return SchoolMainSvrAddr;
    }

    public void setSchoolMainSvrAddr(String SchoolMainSvrAddr) {
        this.SchoolMainSvrAddr = SchoolMainSvrAddr;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    /**
     * Always returns false, and setShowHead discards its argument, so this flag is never stored in
     * the table and never changes.
     */
    public boolean isShowHead() {
        return false;
    }

    public void setShowHead(boolean showHead) {
    }
}
