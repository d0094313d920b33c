/*
 * Holds one sub-resource's name, ID, network path and type as freely settable properties with no
 * validation. The strings default to null and the type to 0.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo;

public class PreviewTaskSubResInfoBean {

    private String subResName;//子资源名称
    private String subResID;//子资源ID
    private String subResPath;//子资源网络地址
    private int subResType;//资源类型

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
