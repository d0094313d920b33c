/*
 * A question inside a PublicTopic, with its answer points, answer type, answer time and score;
 * only points and type have getters, and only the time has a setter.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity;

import java.util.List;

public class PublicQues {
    private int Index;
    private int AnsType;
    private List<PublicAnsPoint> AnsPointList;

    public List<PublicAnsPoint> getAnsPointList() {
        return AnsPointList;
    }

    public int getAnsType() {
        return AnsType;
    }

    public void setAnsTime(int ansTime) {
        AnsTime = ansTime;
    }

    private int AnsTime;
    private float QuesScore;
}
