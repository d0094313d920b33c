/*
 * Holds one student's statistics for a paper: score rate, subjective and objective scores, a grade
 * label and a list of Type entries. Every field except typeList lacks a setter, so those values
 * are set only by reflection, such as JSON parsing, or stay at their defaults.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

public class TeaLookStuStatisticsInfo {
    private String paper; //试卷编号
    private String userName;
    private float scorerate; //得分率
    private float subjectiveScore;//主观分数
    private float objectiveScore;//客观分数
    private String gradeType;
    private List<Type> typeList;

    public String getPaper() {
        return paper;
    }

    public String getUserName() {
        return userName;
    }

    public float getScorerate() {
        return scorerate;
    }

    public float getSubjectiveScore() {
        return subjectiveScore;
    }

    public float getObjectiveScore() {
        return objectiveScore;
    }

    public String getGradeType() {
        return gradeType;
    }

    public List<Type> getTypeList() {
        return typeList;
    }

    /**
     * This is the only setter, so callers can attach or replace the Type list after the other
     * fields are filled. The list is stored as given, not copied.
     */
    public void setTypeList(List<Type> typeList) {
        this.typeList = typeList;
    }
}
