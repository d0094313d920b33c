/*
 * Describes one sub-courseware item by id, name, path and numeric type, and TeaPreviewResInfoBean
 * keeps a list of these. The accessors are plain and check nothing, so the strings start null and
 * the type starts at 0.
 */
package com.zenreren.teacher.preview.entry;

public class TeaPreviewTaskSubResInfoBean {

    private String subResID;
    private String subResName;
    private String subResPath;
    private int subResType;

    public String getSubResName() {
        return subResName;
    }

    public void setSubResName(String subResName) {
        this.subResName = subResName;
    }

    public String getSubResID() {
        return subResID;
    }

    public void setSubResID(String subResID) {
        this.subResID = subResID;
    }

    public String getSubResPath() {
        return subResPath;
    }

    public void setSubResPath(String subResPath) {
        this.subResPath = subResPath;
    }

    public int getSubResType() {
        return subResType;
    }

    public void setSubResType(int subResType) {
        this.subResType = subResType;
    }

}
