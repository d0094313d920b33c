/*
 * Holds one subtitle line: start and end times and duration in milliseconds, plus its text. The
 * player shows a line while the position is at or past startTime and before endTime, and it reads
 * only startTime, endTime and eText.
 */
package com.zenreren.klgijklib.data;

/**
 * 一条字幕：开始、结束时间与时长（毫秒）及字幕文字
 */
public class VideoData {
    private int startTime;
    private int endTime;
    private int timeLength;
    private String eText;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public String geteText() {
        return eText;
    }

    public void seteText(String eText) {
        this.eText = eText;
    }
}
