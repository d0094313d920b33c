package com.zenreren.homepage.view;

/**
 * One segment of a SegmentedControlView: its label and, for the footprint's preset periods, the
 * first and last day (yyyy-MM-dd) it stands for.
 */
public class SegmentedControlItem {
    private String name;
    private String startTime;
    private String endTime;

    public SegmentedControlItem() {
    }

    public SegmentedControlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
