/*
 * One student's row in a consolidation ranking: id, name, answer time, score, change in
 * knowledge-point score, class rank and submission state. Only the name and the class rank can be
 * changed after parsing, so a caller can relabel or re-rank a row without touching scores.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

public class TeaMaterialConsolidationStuResultInfo {
    private String StuID; //学生id
    private String StuName; //学生名称
    private int AnswerTime; //答题时长
    private float Score; //学生成绩
    private float StuCognitiveTotalScoreChange; //学生知识点测评变化得分
    private int ClassRank; //班级排名
    private boolean IsSubmit; //是否提交

    public String getStuID() {
        return StuID;
    }

    public String getStuName() {
        return StuName;
    }

    public int getAnswerTime() {
        return AnswerTime;
    }

    public float getScore() {
        return Score;
    }

    public float getStuCognitiveTotalScoreChange() {
        return StuCognitiveTotalScoreChange;
    }

    public int getClassRank() {
        return ClassRank;
    }

    /**
     * Named getIsSubmit rather than isSubmit. It returns false when the source did not supply the
     * value.
     */
    public boolean getIsSubmit() {
        return IsSubmit;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public void setClassRank(int classRank) {
        ClassRank = classRank;
    }
}
