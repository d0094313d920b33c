/*
 * Groups an exam identity, made of XH, ExamID, an exam count and ClientStyle, with a list of
 * OtherGuidancePhoto entries, forming one batch of posture photo data. Its toString prints the
 * list through each photo's own toString.
 */
package com.zenreren.ai.test.examination.bean.exam;

import java.util.ArrayList;

public class OtherGuidanceSVO {
    /**
     * //学号
     */
    private String XH;

    /**
     * //考试ID
     */
    private String ExamID;

    /**
     * //考试次数
     */
    private int ExamCount;

    /**
     * //机构
     */
    private int ClientStyle;

    /**
     * //体位姿态拍照识别数据
     */
    private ArrayList<OtherGuidancePhoto> PhotoLstData;

    public String getXH() {
        return XH;
    }

    public void setXH(String xh) {
        XH = xh;
    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    /**
     * ExamCount stays 0 when it is never set.
     */
    public int getExamCount() {
        return ExamCount;
    }

    public void setExamCount(int examCount) {
        ExamCount = examCount;
    }

    public int getClientStyle() {
        return ClientStyle;
    }

    public void setClientStyle(int clientStyle) {
        ClientStyle = clientStyle;
    }

    /**
     * Returns the stored list itself, so adding photos through it changes this object; it is null
     * until setPhotoLstData is called.
     */
    public ArrayList<OtherGuidancePhoto> getPhotoLstData() {
        return PhotoLstData;
    }

    public void setPhotoLstData(ArrayList<OtherGuidancePhoto> photoLstData) {
        PhotoLstData = photoLstData;
    }

    @Override
    public String toString() {
        return "OtherGuidanceSVO{" +
                "XH='" + XH + '\'' +
                ", ExamID='" + ExamID + '\'' +
                ", ExamCount=" + ExamCount +
                ", ClientStyle=" + ClientStyle +
                ", PhotoLstData=" + PhotoLstData +
                '}';
    }
}
