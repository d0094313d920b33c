/*
 * Holds a search key, context, user type and school ID in write-only fields; there are only
 * setters, so nothing in this class reads the values back.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean;

public class FAQRequestBean {
    private String SearchKey;
    private String Context;
    private int UserType;
    private String SchoolID;

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    public void setContext(String context) {
        Context = context;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }
}
