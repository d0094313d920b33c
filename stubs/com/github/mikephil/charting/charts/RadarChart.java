// Stand-in for MPAndroidChart 3.1 (not served):  a radar chart drawn as a web of spokes and plain polygons.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.utils.Utils;

public class RadarChart extends PieRadarChartBase<RadarData> {
    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    private boolean mDrawWeb = true;
    private int mSkipWebLineCount = 0;
    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = Utils.convertDpToPixel(width);
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = Utils.convertDpToPixel(width);
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setDrawWeb(boolean enabled) {
        mDrawWeb = enabled;
    }

    public void setSkipWebLineCount(int count) {
        mSkipWebLineCount = Math.max(0, count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) return;
        int spokes = 0;
        float max = -Float.MAX_VALUE;
        for (RadarDataSet set : mData.getDataSets()) {
            spokes = Math.max(spokes, set.getEntryCount());
            max = Math.max(max, set.getYMax());
        }
        if (spokes == 0) return;
        float min = mYAxis.isAxisMinCustom() ? mYAxis.getAxisMinimum() : 0f;
        if (mYAxis.isAxisMaxCustom()) max = mYAxis.getAxisMaximum();
        float range = max - min <= 0f ? 1f : max - min;
        float r = radius();
        float cx = centerX();
        float cy = centerY();
        float step = 360f / spokes;
        if (mDrawWeb) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mWebColor);
            mPaint.setAlpha(mWebAlpha);
            mPaint.setStrokeWidth(mWebLineWidth);
            for (int i = 0; i < spokes; i += mSkipWebLineCount + 1) {
                double a = Math.toRadians(getRotationAngle() + step * i);
                canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), mPaint);
            }
            mPaint.setColor(mWebColorInner);
            mPaint.setAlpha(mWebAlpha);
            mPaint.setStrokeWidth(mInnerWebLineWidth);
            int rings = Math.max(1, mYAxis.getLabelCount() - 1);
            for (int k = 1; k <= rings; k++) {
                canvas.drawPath(polygon(cx, cy, r * k / rings, spokes, step, null, 0f, 1f), mPaint);
            }
        }
        for (RadarDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            float[] values = new float[set.getEntryCount()];
            for (int i = 0; i < values.length; i++) values[i] = set.getEntryForIndex(i).getY();
            Path p = polygon(cx, cy, r, spokes, step, values, min, range);
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(p, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(p, mPaint);
        }
        drawDescription(canvas);
    }

    private Path polygon(float cx, float cy, float r, int spokes, float step, float[] values, float min, float range) {
        Path path = new Path();
        for (int i = 0; i < spokes; i++) {
            float f = values == null ? 1f : (i < values.length ? (values[i] - min) / range : 0f) * mAnimator.getPhaseY();
            double a = Math.toRadians(getRotationAngle() + step * i);
            float x = cx + (float) (r * f * Math.cos(a));
            float y = cy + (float) (r * f * Math.sin(a));
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
