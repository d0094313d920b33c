/*
 * Paper audio description: path, piecewise, start time and total time, all kept as strings with
 * getters only.
 */
package com.zenreren.ai.test.question.model.bean;

public class XSound {
    private String path, piecewise, startTime, totalTime;

    public String getPath() {
        return path;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPiecewise() {
        return piecewise;
    }
}
