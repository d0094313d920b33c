/*
 * Read-only record of one AI exam, held by TeachRecommendTaskBean as AIExam. Besides the exam's
 * ID, name, system ID, teacher and end date, it carries int codes for state, pass type and button
 * flag. It also carries counts of takers, passes, pending takers and marking packages. The class
 * gives the int codes no meaning of its own, and endDate is returned unformatted.
 */
package com.zenreren.homepage.module.teacher;

/**
 * AI考试信息
 */
public class ExamRecommendTaskBean {
    private String examID;
    private String examName;
    private String sysId;
    private int state;
    private int limitNum;
    private int passType;
    private float passValue;
    private String teachName;
    private String endDate;
    //阅卷包个数
    private int markPackageNum;
    //考试人数
    private int examNum;
    //考试合格人数
    private int examPassNum;
    //待考人数
    private int noExamNum;
    //按钮标记
    private int btnFlag;

    public String getExamID() {
        return examID;
    }

    public String getExamName() {
        return examName;
    }

    public String getSysId() {
        return sysId;
    }

    public int getState() {
        return state;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public int getPassType() {
        return passType;
    }

    public float getPassValue() {
        return passValue;
    }

    public String getTeachName() {
        return teachName;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getExamNum() {
        return examNum;
    }

    public int getExamPassNum() {
        return examPassNum;
    }

    public int getNoExamNum() {
        return noExamNum;
    }

    public int getBtnFlag() {
        return btnFlag;
    }

    public int getMarkPackageNum() {
        return markPackageNum;
    }
}
