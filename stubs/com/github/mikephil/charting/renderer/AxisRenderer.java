// Stand-in for MPAndroidChart 3.1 (not served):  base of the axis renderers: paints and label positions.
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;
    protected Paint mLimitLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        // Unlike MPAndroidChart, this stub sets no alpha of 90 on the grid paint, so grid lines
        // draw opaque gray.
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    /** Label values from the axis range: whole steps of the granularity, at most labelCount. */
    protected float[] computeLabels() {
        // MPAndroidChart fills mAxis.mEntries through computeAxisValues and rounds the raw
        // interval to one significant digit first. This stub returns the values and leaves the
        // axis entries untouched.
        float min = mAxis.mAxisMinimum;
        float max = mAxis.mAxisMaximum;
        int count = mAxis.getLabelCount();
        float range = Math.abs(max - min);
        if (count <= 0 || range <= 0f) return new float[0];
        if (mAxis.isForceLabelsEnabled()) {
            float step = range / (count - 1);
            float[] out = new float[count];
            for (int i = 0; i < count; i++) out[i] = min + step * i;
            return out;
        }
        double interval = range / count;
        if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) interval = mAxis.getGranularity();
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        if (interval / magnitude > 5) interval = Math.floor(10 * magnitude);
        if (interval <= 0) return new float[0];
        double first = Math.ceil(min / interval) * interval;
        int n = 0;
        for (double f = first; f <= max + 1e-6; f += interval) n++;
        float[] out = new float[n];
        for (int i = 0; i < n; i++) out[i] = (float) (first + i * interval);
        return out;
    }
}
