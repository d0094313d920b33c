/*
 * Groups the AnswerInfoBean records of one question under its quesIndex, with a mutable flag that
 * marks whether the question was answered.
 */
package com.zenreren.mutimedia.model.task;

import java.util.List;

public class CourseWareQuesBean {

    private int quesIndex;
    private List<AnswerInfoBean> courseWareQuesList;
    //判断是否回答过题目
    private boolean hasAnswer;

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public List<AnswerInfoBean> getCourseWareQuesList() {
        return courseWareQuesList;
    }

    public void setCourseWareQuesList(List<AnswerInfoBean> courseWareQuesList) {
        this.courseWareQuesList = courseWareQuesList;
    }

    public boolean isHasAnswer() {
        return hasAnswer;
    }

    /**
     * hasAnswer is set on its own and is not derived from the list. An empty or null list can
     * still carry true.
     */
    public void setHasAnswer(boolean hasAnswer) {
        this.hasAnswer = hasAnswer;
    }
}
