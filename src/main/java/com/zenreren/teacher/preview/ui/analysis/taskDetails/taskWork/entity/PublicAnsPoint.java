/*
 * Holds one answer point of a student's answer: the text answer, a state code, the student's score
 * and a list of PublicAnswerInfoBean attachments. AnsPointIndex, PointScore and Index are stored
 * but have no accessors in this class.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity;

import java.util.List;

public class PublicAnsPoint {
    private int AnsPointIndex;
    private String StuAns;

    public String getStuAns() {
        return StuAns;
    }

    public int getStuAnsState() {
        return StuAnsState;
    }

    public void setStuAnsState(int stuAnsState) {
        StuAnsState = stuAnsState;
    }

    /**
     * Each entry carries a URL, recognised text and a duration.
     */
    public List<PublicAnswerInfoBean> getStuAnsUrls() {
        return StuAnsUrls;
    }

    public void setStuAnsUrls(List<PublicAnswerInfoBean> stuAnsUrls) {
        StuAnsUrls = stuAnsUrls;
    }

    private int StuAnsState;
    private List<PublicAnswerInfoBean> StuAnsUrls;

    public float getStuScore() {
        return StuScore;
    }

    private float StuScore;
    private float PointScore;
    private int Index;

    public void setStuAns(String stuAns) {
        StuAns = stuAns;
    }
}
