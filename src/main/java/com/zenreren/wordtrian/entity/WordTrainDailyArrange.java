/*
 * Describes one day's training arrangement: how many words, a completed-day count, a completion
 * date string and a training time length. Each field has a plain getter and setter. CreateBean
 * keeps a list of these.
 */
package com.zenreren.wordtrian.entity;

public class WordTrainDailyArrange {

    private int dayTrainNum;
    private int completeDayNum;
    /**
     * Kept as a string exactly as supplied. No date parsing happens here.
     */
    private String completeDate;//完成时间
    private int dayTrainTimeLength;

    public int getDayTrainNum() {
        return dayTrainNum;
    }

    public void setDayTrainNum(int dayTrainNum) {
        this.dayTrainNum = dayTrainNum;
    }

    public int getCompleteDayNum() {
        return completeDayNum;
    }

    public void setCompleteDayNum(int completeDayNum) {
        this.completeDayNum = completeDayNum;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public int getDayTrainTimeLength() {
        return dayTrainTimeLength;
    }

    public void setDayTrainTimeLength(int dayTrainTimeLength) {
        this.dayTrainTimeLength = dayTrainTimeLength;
    }
}
