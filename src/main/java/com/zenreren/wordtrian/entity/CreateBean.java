/*
 * Holds the data for creating a training plan: word totals, the exam type code and name, mastery
 * counts, a list of WordTrainDailyArrange entries, and the calendar labels and per-day counts
 * shown alongside them. Nearly every member is a plain getter or setter. The exception is the
 * selected option index, which is worked out from the daily study amount rather than read from its
 * field.
 */
package com.zenreren.wordtrian.entity;

import java.util.List;

public class CreateBean {

    private int WordCount;
    private int IsCreate;
    private String ExamTypeCode;
    private String ExamName;
    private List<WordTrainDailyArrange> examTrainDailyArrangeList;
    private boolean isAdjust;
    private List<String> datePickerList;//日历显示日期
    private List<Integer> dateCompleteList;//每日训练数量
    /**
     * The default of 1 matches what getChoiceTrainIndex derives from the default daily amount of
     * 20.
     */
    private int choiceTrainIndex = 1;//选中位置
    /**
     * Also drives getChoiceTrainIndex. While this is positive, the stored choiceTrainIndex is
     * ignored.
     */
    private int studyNumOneDay = 20;//每天学习数量
    private int NotMustMaster;
    private int MustMaster;
    private int NewLearnTotal;

    public int getMustMaster() {
        return MustMaster;
    }

    public int getNotMustMaster() {
        return NotMustMaster;
    }

    public int getIsCreate() {
        return IsCreate;
    }

    public String getExamTypeCode() {
        return ExamTypeCode;
    }

    public String getExamName() {
        return ExamName;
    }

    public int getWordCount() {
        return WordCount;
    }

    /**
     * Uses integer division, so only the tens digit counts. For example, 20 gives 20/10-1 = 1, 35
     * gives 3-1 = 2, and 5 gives 0-1 = -1. The stored index is returned only when studyNumOneDay
     * is zero or negative.
     */
    public int getChoiceTrainIndex() {
        if (studyNumOneDay > 0) {
            return studyNumOneDay / 10 - 1;
        }
        return choiceTrainIndex;
    }

    /**
     * Takes effect only when studyNumOneDay is not positive, because getChoiceTrainIndex otherwise
     * derives the index.
     */
    public void setChoiceTrainIndex(int choiceTrainIndex) {
        this.choiceTrainIndex = choiceTrainIndex;
    }

    public List<String> getDatePickerList() {
        return datePickerList;
    }

    public void setDatePickerList(List<String> datePickerList) {
        this.datePickerList = datePickerList;
    }

    public List<Integer> getDateCompleteList() {
        return dateCompleteList;
    }

    public void setDateCompleteList(List<Integer> dateCompleteList) {
        this.dateCompleteList = dateCompleteList;
    }

    public int getStudyNumOneDay() {
        return studyNumOneDay;
    }

    public void setStudyNumOneDay(int studyNumOneDay) {
        this.studyNumOneDay = studyNumOneDay;
    }

    public void setMustMaster(int mustMaster) {
        MustMaster = mustMaster;
    }

    public void setNotMustMaster(int notMustMaster) {
        NotMustMaster = notMustMaster;
    }

    public void setIsCreate(int isCreate) {
        IsCreate = isCreate;
    }

    public void setExamTypeCode(String examTypeCode) {
        ExamTypeCode = examTypeCode;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public void setWordCount(int wordCount) {
        WordCount = wordCount;
    }

    public boolean isAdjust() {
        return isAdjust;
    }

    public void setAdjust(boolean adjust) {
        isAdjust = adjust;
    }

    public List<WordTrainDailyArrange> getExamTrainDailyArrangeList() {
        return examTrainDailyArrangeList;
    }

    public void setExamTrainDailyArrangeList(List<WordTrainDailyArrange> examTrainDailyArrangeList) {
        this.examTrainDailyArrangeList = examTrainDailyArrangeList;
    }

    public int getNewLearnTotal() {
        return NewLearnTotal;
    }
}
