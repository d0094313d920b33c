/*
 * A title and a URL, both strings; the URL is stored as given, with no parsing or checks.
 */
package com.zenreren.klgcourseware.entity.expendStudy;

/**
 * 拓展学习的一条内容
 */
public class ExpendStudyBean {

    private String Title;
    private String Url;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
