/*
 * Describes one subtitle entry of a preview resource: a numeric type, a title, three path strings
 * and a list of VideoData items. It is a plain getter/setter bean with no defaults or checks, so
 * every field starts null or 0 until set.
 */
package com.zenreren.teacher.preview.entry;

import com.zenreren.klgijklib.data.VideoData;

import java.util.List;

public class TeaPreviewSubTitleBean {
    private int subTitleType;
    private String highContentPath;
    private String title;
    private String localFilePath;
    private String loadLoadFilePath;
    /**
     * Stored and returned by the same reference and null until set, so callers should null-check
     * before iterating, and edits through the returned list change this bean.
     */
    private List<VideoData> subTitleInfoList;

    public int getSubTitleType() {
        return subTitleType;
    }

    public void setSubTitleType(int subTitleType) {
        this.subTitleType = subTitleType;
    }

    public String getHighContentPath() {
        return highContentPath;
    }

    public void setHighContentPath(String highContentPath) {
        this.highContentPath = highContentPath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLoadLoadFilePath() {
        return loadLoadFilePath;
    }

    public void setLoadLoadFilePath(String loadLoadFilePath) {
        this.loadLoadFilePath = loadLoadFilePath;
    }

    public List<VideoData> getSubTitleInfoList() {
        return subTitleInfoList;
    }

    public void setSubTitleInfoList(List<VideoData> subTitleInfoList) {
        this.subTitleInfoList = subTitleInfoList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
