/*
 * Holds one subtitle entry: its type, a title, two local paths and a network path, plus the
 * parsed, timed subtitle lines as VideoData. All fields are plain mutable properties with no
 * checks, and each stays null or 0 until set.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo;

import com.zenreren.klgijklib.data.VideoData;

import java.util.List;

public class PreviewSubTitleBean {
    private int subTitleType;  //字幕类型
    /**
     * loadLoadFilePath and localFilePath are separate fields with separate accessors, so setting
     * one leaves the other unchanged.
     */
    private String loadLoadFilePath; //字幕本地路径
    private String highContentPath; //网络地址
    private String localFilePath; //本地字幕文件路径


    /**
     * Null until setSubTitleInfoList is called; the getter returns the stored list itself.
     */
    private List<VideoData> subTitleInfoList; //解析好并分时后的字幕文件

    private String  title; //时间、课件名称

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
