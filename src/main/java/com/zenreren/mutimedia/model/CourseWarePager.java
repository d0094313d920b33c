/*
 * Plain getter/setter holder for one test paper: the paper kept as a single JSON string, a version
 * number, a name and a path.
 */
package com.zenreren.mutimedia.model;

/**
 * 测试试卷信息
 */
public class CourseWarePager {
    /**
     * Stored as unparsed text. Nothing here parses or checks the JSON.
     */
    private String paperJsonContent;

    /**
     * An int field, so it defaults to 0 when never set.
     */
    private int ZCVersion;

    private String paperName;

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPaperJsonContent() {
        return paperJsonContent;
    }

    public void setPaperJsonContent(String paperJsonContent) {
        this.paperJsonContent = paperJsonContent;
    }

    public int getZCVersion() {
        return ZCVersion;
    }

    public void setZCVersion(int ZCVersion) {
        this.ZCVersion = ZCVersion;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }
}
