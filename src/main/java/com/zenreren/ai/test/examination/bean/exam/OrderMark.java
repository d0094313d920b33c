/*
 * Packages a student's answers for the marking system at submission time: the marking task, the
 * student, the attempt number, the paper, the class, and a list of per-blank answers. The outer
 * object and the nested StudentAnswer are plain holders with getters and setters. Nothing here
 * sorts or checks the answer list, so its order is exactly the order the caller builds.
 */
package com.zenreren.ai.test.examination.bean.exam;

import java.util.ArrayList;

/**
 * 交卷时发给阅卷系统的作答：任务、学生、第几次考试、试卷，以及按题号、小题号排列的学生答案
 */
public class OrderMark {

    private String TaskID;
    private String StuID;
    private String StuName;
    /**
     * The attempt number, held as text.
     */
    private String OrderNum;
    private String PaperID;
    private String ClassID;
    private String ClassName;
    /**
     * The list is stored and returned by reference. A caller that changes it after setStuAnswers
     * changes what this object holds.
     */
    private ArrayList<StudentAnswer> StuAnswers;

    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }

    public String getStuID() {
        return StuID;
    }

    public void setStuID(String stuID) {
        StuID = stuID;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getPaperID() {
        return PaperID;
    }

    public void setPaperID(String paperID) {
        PaperID = paperID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public ArrayList<StudentAnswer> getStuAnswers() {
        return StuAnswers;
    }

    public void setStuAnswers(ArrayList<StudentAnswer> stuAnswers) {
        StuAnswers = stuAnswers;
    }

    /**
     * 一个小题（空）的学生答案
     */
    public static class StudentAnswer {
        private String QuesID;
        /**
         * Held as text. Together with QuesID it names one blank within the paper.
         */
        private String SubQuesIndex;
        /**
         * Free text, with no length or encoding rule applied here.
         */
        private String AnswerContent;

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String quesID) {
            QuesID = quesID;
        }

        public String getSubQuesIndex() {
            return SubQuesIndex;
        }

        public void setSubQuesIndex(String subQuesIndex) {
            SubQuesIndex = subQuesIndex;
        }

        public String getAnswerContent() {
            return AnswerContent;
        }

        public void setAnswerContent(String answerContent) {
            AnswerContent = answerContent;
        }
    }
}
