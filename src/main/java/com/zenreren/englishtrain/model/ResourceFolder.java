/*
 * Holds a folder's name, its last study time and three int counters, and is Serializable so it can
 * be passed whole. getTimeNoSecond turns the stored time into a display label.
 */
package com.zenreren.englishtrain.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @description: 文件夹信息实体类
 */
public class ResourceFolder implements Serializable {

    private String FolderName;
    private String LastStudyTime;
    private int StandardNum;
    private int StudyNum;
    private int AllNum;

    public String getFolderName() {
        return FolderName;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public String getLastStudyTime() {
        return LastStudyTime;
    }

    public void setLastStudyTime(String lastStudyTime) {
        LastStudyTime = lastStudyTime;
    }

    public int getStandardNum() {
        return StandardNum;
    }

    public void setStandardNum(int standardNum) {
        StandardNum = standardNum;
    }

    public int getStudyNum() {
        return StudyNum;
    }

    public void setStudyNum(int studyNum) {
        StudyNum = studyNum;
    }

    public int getAllNum() {
        return AllNum;
    }

    public void setAllNum(int allNum) {
        AllNum = allNum;
    }

    /**
     * 格式化时间 去除秒
     */
    public String getTimeNoSecond(){
        // TextUtils.isEmpty is true for both null and "", so either case falls through to the
        // "未训练" label.
        if(!TextUtils.isEmpty(LastStudyTime)){
            String time = LastStudyTime;
            // Drops the last three characters, which removes a trailing ":ss"; for "08:15:30" the
            // result is "最近训练时间:08:15". A non-empty value shorter than three characters makes
            // substring throw StringIndexOutOfBoundsException.
            return "最近训练时间:" + time.substring(0,time.length()-3);
        }
        return "未训练";
    }
}
