/*
 * Draws a ring whose arc grows from 0 to a target percentage, with the current value and a unit
 * written in its centre. setPercentData runs a one-second ValueAnimator that writes each frame's
 * value into percent and invalidates the view. onDraw reads percent to size the arc and to build
 * the label. The background ring and the progress arc share one Paint, and onDraw switches its
 * colour between the two drawArc calls.
 */
package com.zenreren.answer.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 环形百分比：圆环进度与中间的百分数，设置数据时以动画增长
 */
public class CirclePercentBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The value for the current animation frame, not the final target. It starts at 0 until
     * setPercentData is called.
     */
    private float percent;
    private String unit = "%";

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    /**
     * @param percentData 0~100
     */
    public void setPercentData(float percentData, String unit, TimeInterpolator interpolator) {
        this.unit = unit;
        // Each call starts a fresh animation from 0, so the ring grows again from empty even if a
        // value was shown before.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, percentData);
        animator.setDuration(1000);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            percent = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The square is centred in the view and inset by half the stroke width so the whole stroke
        // stays inside it. For example, on a 200x100 view with a 16px stroke, size is 100, left is
        // 58 and top is 8, giving a rect from 58,8 to 142,92.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        rect.set(left, top, left + size - stroke, top + size - stroke);
        // The colour must be set right before each drawArc because both arcs use the same
        // ringPaint.
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#0099FF"));
        // Starts at -90 degrees, the top, and sweeps clockwise. The value is clamped to 0..100, so
        // 25 gives a 90-degree sweep and 130 gives a full ring.
        canvas.drawArc(rect, -90, 360 * Math.max(0, Math.min(percent, 100)) / 100f, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent is positive, so subtracting their average moves the
        // baseline down far enough to centre the glyphs vertically on the ring.
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
        // The label uses the unclamped value rounded to a whole number, so 130 still reads 130
        // even though the arc stops at a full ring.
        canvas.drawText(String.format(Locale.CHINA, "%.0f", percent) + unit, rect.centerX(), baseline, textPaint);
    }
}
