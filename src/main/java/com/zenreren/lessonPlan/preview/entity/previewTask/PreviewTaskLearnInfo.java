/*
 * Holds three read-only learning figures: the time learned, a passed flag and a point in time.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask;

public class PreviewTaskLearnInfo {

    private int LearnedTime;
    private boolean IsPassed;
    private int PointInTime;

    public int getLearnedTime() {
        return LearnedTime;
    }

    public boolean isPassed() {
        return IsPassed;
    }

    public int getPointInTime() {
        return PointInTime;
    }
}
