/*
 * Holds the student tracking result for one homework: class-level counts, an average learned time,
 * a completion-rate string, and two lists of per-student rows built from the nested classes. The
 * counts and the lists have getters and setters. AvgLearnedTime and sCompletionRate have only
 * getters, so they keep 0 and null unless set reflectively. The nested rows are plain mutable
 * holders with no links to each other or back to the outer object.
 */
package com.zenreren.teacher.homework.entry;

import java.util.List;

public class TraceHWStuResponse {

    /**
     * No counter is checked against another or against the list sizes; each is stored exactly as
     * given.
     */
    private int UnMarkStuNum;
    private int ClassStuNum;
    private int FinishedStuNum;
    private int SearchedStuNum;
    private int AvgLearnedTime;
    /**
     * The setters store the given list reference itself, so later changes the caller makes to that
     * list show through the getter.
     */
    private List<HomeworkTraceStuInfo> StuTraceList;
    private List<NewStuInfo> NewStuInfoList;
    /**
     * Its getter is named getsCompletionRate, so bean-style tools map it to the property
     * sCompletionRate.
     */
    private String sCompletionRate;

    public String getsCompletionRate() {
        return sCompletionRate;
    }

    public int getAvgLearnedTime() {
        return AvgLearnedTime;
    }

    public int getUnMarkStuNum() {
        return UnMarkStuNum;
    }

    public void setUnMarkStuNum(int UnMarkStuNum) {
        this.UnMarkStuNum = UnMarkStuNum;
    }

    public int getClassStuNum() {
        return ClassStuNum;
    }

    public void setClassStuNum(int ClassStuNum) {
        this.ClassStuNum = ClassStuNum;
    }

    public int getFinishedStuNum() {
        return FinishedStuNum;
    }

    public void setFinishedStuNum(int FinishedStuNum) {
        this.FinishedStuNum = FinishedStuNum;
    }

    public int getSearchedStuNum() {
        return SearchedStuNum;
    }

    public void setSearchedStuNum(int SearchedStuNum) {
        this.SearchedStuNum = SearchedStuNum;
    }

    public List<HomeworkTraceStuInfo> getStuTraceList() {
        return StuTraceList;
    }

    public void setStuTraceList(List<HomeworkTraceStuInfo> StuTraceList) {
        this.StuTraceList = StuTraceList;
    }

    public List<NewStuInfo> getNewStuInfoList() {
        return NewStuInfoList;
    }

    public void setNewStuInfoList(List<NewStuInfo> NewStuInfoList) {
        this.NewStuInfoList = NewStuInfoList;
    }

    /**
     * One row per traced student, with submit and marked states held as raw ints; no values for
     * these states are defined here.
     */
    public static class HomeworkTraceStuInfo {

        private String StuID;
        private String StuName;
        private String StuImg;
        private int SubmitState;
        private int MarkedState;
        private double StuScore;
        /**
         * The field is named packId in lowercase while its accessors are getPackID and setPackID,
         * so bean tools see the property as packID.
         */
        private int packId;

        public String getStuID() {
            return StuID;
        }

        public void setStuID(String StuID) {
            this.StuID = StuID;
        }

        public String getStuName() {
            return StuName;
        }

        public void setStuName(String StuName) {
            this.StuName = StuName;
        }

        public String getStuImg() {
            return StuImg;
        }

        public void setStuImg(String StuImg) {
            this.StuImg = StuImg;
        }

        public int getSubmitState() {
            return SubmitState;
        }

        public void setSubmitState(int SubmitState) {
            this.SubmitState = SubmitState;
        }

        public int getMarkedState() {
            return MarkedState;
        }

        public void setMarkedState(int MarkedState) {
            this.MarkedState = MarkedState;
        }

        public double getStuScore() {
            return StuScore;
        }

        public void setStuScore(double StuScore) {
            this.StuScore = StuScore;
        }

        public int getPackID() {
            return packId;
        }

        public void setPackID(int packId) {
            this.packId = packId;
        }
    }

    /**
     * A student row listed apart from the trace rows; it carries a class ID but no submit, mark or
     * score data.
     */
    public static class NewStuInfo {

        private String StuID;
        private String StuName;
        private String StuImg;
        private String ClassID;

        public String getStuID() {
            return StuID;
        }

        public void setStuID(String StuID) {
            this.StuID = StuID;
        }

        public String getStuName() {
            return StuName;
        }

        public void setStuName(String StuName) {
            this.StuName = StuName;
        }

        public String getStuImg() {
            return StuImg;
        }

        public void setStuImg(String StuImg) {
            this.StuImg = StuImg;
        }

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
        }
    }
}
