/*
 * Holds one student's entry in the preview marking list. It repeats part of StuKaofuInfo's fields
 * without the string forms, and its answer-card getter is getPackId.
 */
package com.zenreren.teacher.entity.data.preview;

/**
 * 老师批阅考卷：学生
 */
public class PreviewReviewStuBean {

    private String StuID;          //学生ID
    private String StuName;        //学生名字
    private int MarkState;         //学生批阅状态
    private float StuScore;        //学生成绩
    private int packId;            //答题卡id

    public String getStuID() {
        return StuID;
    }

    public String getStuName() {
        return StuName;
    }

    public int getMarkState() {
        return MarkState;
    }

    public float getStuScore() {
        return StuScore;
    }

    public int getPackId() {
        return packId;
    }
}
