/*
 * Holds the requirements shown before an exam: the name, the time length in minutes, the question
 * count, and a flag for whether to show them. The flag is separate from the values, so filled-in
 * requirements can still be kept hidden. Both counts default to 0, which cannot be told apart from
 * a real zero.
 */
package com.zenreren.answer.model.entity;

/**
 * 考试要求：试卷名、时长(分钟)、题量
 */
public class ExamRequireBean {

    private String examName;
    private int examTimeLength;
    private int totalQuesCount;
    private boolean enableShowExamRequirement;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getExamTimeLength() {
        return examTimeLength;
    }

    public void setExamTimeLength(int examTimeLength) {
        this.examTimeLength = examTimeLength;
    }

    public int getTotalQuesCount() {
        return totalQuesCount;
    }

    public void setTotalQuesCount(int totalQuesCount) {
        this.totalQuesCount = totalQuesCount;
    }

    public boolean isEnableShowExamRequirement() {
        return enableShowExamRequirement;
    }

    public void setEnableShowExamRequirement(boolean enableShowExamRequirement) {
        this.enableShowExamRequirement = enableShowExamRequirement;
    }
}
