// Stand-in for MPAndroidChart 3.1 (not served):  a highlighted value (x, y, data set index).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private float mXPx;
    private float mYPx;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /**
     * In this stub getXPx and getYPx read these values. In MPAndroidChart, setDraw feeds getDrawX
     * and getDrawY instead.
     */
    public void setDraw(float x, float y) {
        mXPx = x;
        mYPx = y;
    }

    public float getXPx() {
        return mXPx;
    }

    public float getYPx() {
        return mYPx;
    }
}
