// Stand-in for MPAndroidChart 3.1 (not served):  a pie chart drawn as plain arcs, with hole and centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mHoleRadiusPercent = 50f;
    protected float mTransparentCircleRadiusPercent = 55f;
    private float mMaxAngle = 360f;
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        mHolePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet() == null) return;
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float r = radius();
        float cx = centerX();
        float cy = centerY();
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = getRotationAngle();
        float phase = mAnimator.getPhaseY();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum <= 0f ? 0f : e.getY() / sum * mMaxAngle * phase;
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, mSlicePaint);
            double mid = Math.toRadians(angle + sweep / 2f);
            float labelR = mDrawHole ? r * (1f + mHoleRadiusPercent / 100f) / 2f : r * 0.7f;
            float lx = cx + (float) (labelR * Math.cos(mid));
            float ly = cy + (float) (labelR * Math.sin(mid));
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                Paint vp = new Paint(Paint.ANTI_ALIAS_FLAG);
                vp.setTextAlign(Paint.Align.CENTER);
                vp.setTextSize(set.getValueTextSize());
                vp.setColor(set.getValueTextColor(i));
                float value = mUsePercentValues && sum > 0f ? e.getY() / sum * 100f : e.getY();
                canvas.drawText(set.getValueFormatter().getPieLabel(value, e), lx, ly, vp);
                ly += vp.getTextSize();
            }
            if (mDrawEntryLabels && e.getLabel() != null && sweep > 0f) {
                canvas.drawText(e.getLabel(), lx, ly, mEntryLabelsPaint);
            }
            angle += sweep;
        }
        // With the hole on, the translucent ring is always drawn here, while the library draws it
        // only when its radius is larger than the hole's.
        if (mDrawHole) {
            canvas.drawCircle(cx, cy, r * mTransparentCircleRadiusPercent / 100f, mTransparentCirclePaint);
            canvas.drawCircle(cx, cy, r * mHoleRadiusPercent / 100f, mHolePaint);
        }
        // Centre text is only split at line breaks and stacked at 1.2 times the text size, where
        // the library lays it out with a StaticLayout that wraps to fit the hole.
        if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0) {
            String[] lines = mCenterText.toString().split("\n");
            float lh = mCenterTextPaint.getTextSize() * 1.2f;
            float y = cy - lh * (lines.length - 1) / 2f + mCenterTextPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mCenterTextPaint);
                y += lh;
            }
        }
        drawDescription(canvas);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelsPaint.setColor(color);
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setEntryLabelTypeface(Typeface tf) {
        mEntryLabelsPaint.setTypeface(tf);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        mHolePaint.setColor(color);
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleColor(int color) {
        int alpha = mTransparentCirclePaint.getAlpha();
        mTransparentCirclePaint.setColor(color);
        mTransparentCirclePaint.setAlpha(alpha);
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCirclePaint.setAlpha(alpha);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(sizeDp));
    }

    public void setCenterTextSizePixels(float sizePixels) {
        mCenterTextPaint.setTextSize(sizePixels);
    }

    public void setCenterTextTypeface(Typeface t) {
        mCenterTextPaint.setTypeface(t);
    }

    public void setMaxAngle(float maxangle) {
        mMaxAngle = Math.max(90f, Math.min(360f, maxangle));
    }
}
