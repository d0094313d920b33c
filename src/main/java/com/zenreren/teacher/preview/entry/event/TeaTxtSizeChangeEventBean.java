/*
 * Carries a text size and a text zoom value as two independent ints; both start at 0, and neither
 * setter checks the range.
 */
package com.zenreren.teacher.preview.entry.event;

public class TeaTxtSizeChangeEventBean {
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
