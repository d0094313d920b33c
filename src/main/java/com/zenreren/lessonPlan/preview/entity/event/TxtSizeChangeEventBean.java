/*
 * Plain carrier for two int values, a text size and a text zoom. Each has a getter and a setter
 * with no validation, and both start at 0.
 */
package com.zenreren.lessonPlan.preview.entity.event;

public class TxtSizeChangeEventBean {
    private int textSize;
    private int textZoom;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextZoom() {
        return textZoom;
    }

}
