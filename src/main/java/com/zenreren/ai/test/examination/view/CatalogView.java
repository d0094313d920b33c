/*
 * Draws a ring sized to the view: a grey full track, a blue arc over the answered fraction from
 * the top running clockwise, and a centred label. The value is clamped on write and kept in a
 * volatile field, so any thread may set it while onDraw reads it on the UI thread.
 */
package com.zenreren.ai.test.examination.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 答题卡按钮：圆环显示已作答的比例（0–1），中间为"答题卡"；可在任意线程设置进度
 */
public class CatalogView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private volatile float mProgress;

    public CatalogView(Context context) {
        this(context, null);
    }

    public CatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(3 * density);
        mTrackPaint.setColor(Color.parseColor("#E6E6E6"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(3 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#0099FF"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param progress 已作答比例 0–1
     */
    public void setProgress(float progress) {
        // postInvalidate works off the UI thread; e.g. 1.3 becomes 1 and -0.2 becomes 0.
        mProgress = Math.max(0f, Math.min(1f, progress));
        postInvalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mTrackPaint.getStrokeWidth();
        // Half the stroke lies outside the oval, so subtracting one stroke width keeps the ring
        // inside; e.g. 100×80 with a 6 px stroke gives a 74 px oval at left 13, top 3.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // -90 degrees is twelve o'clock; progress 0.25 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Offsetting the baseline by half of ascent plus descent centres the glyphs vertically.
        canvas.drawText("答题卡", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
