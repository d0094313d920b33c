// Stand-in for MPAndroidChart 3.1 (not served):  bar rectangles in values (left, top, right, bottom per bar), then turned into pixels.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public final float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex = 0;
    protected int mDataSetCount = 1;
    protected boolean mContainsStacks = false;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        mDataSetCount = dataSetCount;
        mContainsStacks = containsStacks;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public int size() {
        return index;
    }

    public void reset() {
        index = 0;
    }

    protected void addBar(float left, float top, float right, float bottom) {
        // A bar that does not fit is dropped silently here, while MPAndroidChart writes without
        // this check.
        if (index + 3 >= buffer.length) return;
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    /**
     * mContainsStacks is never read, so stacked entries are not split into segments as they are in
     * the library.
     */
    public void feed(IBarDataSet data) {
        reset();
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getX();
            float y = e.getY();
            float left = x - barWidthHalf;
            float right = x + barWidthHalf;
            float bottom;
            float top;
            if (mInverted) {
                bottom = y >= 0 ? y : 0;
                top = y <= 0 ? y : 0;
            } else {
                top = y >= 0 ? y : 0;
                bottom = y <= 0 ? y : 0;
            }
            if (top > 0) top *= phaseY;
            else bottom *= phaseY;
            addBar(left, top, right, bottom);
        }
        // index now counts the values written; size() reports it until the next feed.
    }

}
