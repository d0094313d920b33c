/*
 * Holds a reference's content text and URL; this class provides getters only.
 */
package com.zenreren.classlessplan.model;

/**
 * 课件资源的参考来源（ResModel.Reference 的一项）
 */
public class ReferenceBean {
    private String Content;
    private String Url;

    public String getContent() {
        return Content;
    }

    public String getUrl() {
        return Url;
    }
}
