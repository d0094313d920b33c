/*
 * Holds the settings for image identification requests: two base server addresses plus a system
 * identifier and a school identifier. Each field is preset to a default and can be replaced
 * through its setter.
 */
package com.zenreren.answer.imageIdentification.entity.identify;

public class ImgIdentifyBean {
    /**
     * 内网U11地址
     */
    private String u11Url = "http://server.example:11011/";
    /**
     * 内网J21地址
     */
    private String j21Url = "http://server.example:8199/";
    /**
     * 教研系统ID
     */
    private String systemID = "Android_Answer";
    /**
     * 教学系统ID
     */
    private String schoolID = "Android";

    /**
     * Each getter returns the preset default until the matching setter replaces it. The setters
     * accept any value, including null.
     */
    public String getU11Url() {
        return u11Url;
    }

    public void setU11Url(String u11Url) {
        this.u11Url = u11Url;
    }

    public String getJ21Url() {
        return j21Url;
    }

    public void setJ21Url(String j21Url) {
        this.j21Url = j21Url;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }
}
