/*
 * Display row for one key point, built by the presenter and read by the adapter. All three values
 * are strings: the number is converted from the response's int, and resName is "--" when no
 * resource exists.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity;

public class KeyPointInfo {
    // keyPointNumber	知识点编号	str
    // resName	对应的资源名称	str
    // keyPointContent	知识点内容	str

    private String keyPointContent;
    private String keyPointNumber;
    private String resName;

    public String getKeyPointContent() {
        return keyPointContent;
    }

    public void setKeyPointContent(String keyPointContent) {
        this.keyPointContent = keyPointContent;
    }

    public String getKeyPointNumber() {
        return keyPointNumber;
    }

    public void setKeyPointNumber(String keyPointNumber) {
        this.keyPointNumber = keyPointNumber;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }
}
