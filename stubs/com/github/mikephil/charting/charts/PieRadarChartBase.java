// Stand-in for MPAndroidChart 3.1 (not served):  base of round charts (rotation settings, no axes).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private float mRotationAngle = 270f;
    protected boolean mRotateEnabled = true;
    protected float mMinOffset = 0f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty in this stub, whereas the library's version recomputes the data minimum and maximum,
     * the legend and the chart offsets.
     */
    @Override
    public void notifyDataSetChanged() {
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    protected float radius() {
        float w = getWidth() - getExtraLeftOffset() - getExtraRightOffset();
        float h = getHeight() - getExtraTopOffset() - getExtraBottomOffset();
        return Math.max(0f, Math.min(w, h) / 2f - com.github.mikephil.charting.utils.Utils.convertDpToPixel(mMinOffset + 10f));
    }

    protected float centerX() {
        return getExtraLeftOffset() + (getWidth() - getExtraLeftOffset() - getExtraRightOffset()) / 2f;
    }

    protected float centerY() {
        return getExtraTopOffset() + (getHeight() - getExtraTopOffset() - getExtraBottomOffset()) / 2f;
    }
}
