/*
 * Read-only data holder for one student's row in the wrong-question list: identity, photo URL,
 * total study time, wrong-question count, eliminated count and mastery type. It only exposes
 * getters, so its values are filled in by deserialization, not by code here.
 */
package com.zenreren.teacher.aiStudy.subModel.wrongBook.bean;

public class WrongBookStuInfo {
    //学生ID
    private String StuID;
    //学生姓名
    private String StuName;
    //照片URL
    private String PhotoPath;

    //总学习时长
    private int StudyTotalTime;

    //错题数量
    private int WronglCount;

    //消灭错题数量
    private int ConsolidateCount;

    //错误掌握度类型
    private String WrongType;


    public String getStuID() {
        return StuID;
    }

    public String getStuName() {
        return StuName;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public int getStudyTotalTime() {
        return StudyTotalTime;
    }

    public int getWronglCount() {
        return WronglCount;
    }

    public int getConsolidateCount() {
        return ConsolidateCount;
    }

    public String getWrongType() {
        return WrongType;
    }
}
