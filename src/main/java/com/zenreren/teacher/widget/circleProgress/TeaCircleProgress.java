/*
 * Draws a ring progress indicator: a full background circle, then a gradient arc covering
 * value/maxValue of 360 degrees, starting at the top and running clockwise. Setters store colors
 * or values and call invalidate, and onDraw rebuilds the ring's bounds from the current size and
 * padding on every pass.
 */
package com.zenreren.teacher.widget.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 圆环进度：底层为背景圆环，上层为按进度（0~100）绘制的渐变圆弧，从顶部顺时针开始
 */
public class TeaCircleProgress extends View {

    private final Paint bgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    /**
     * 当前进度，百分比
     */
    private float value;
    private float maxValue = 100;
    private int[] gradientColors = new int[]{0xFF0099FF, 0xFF0099FF};
    private int mBgArcColor = 0xFFE9F8FD;
    private final float arcWidth;

    public TeaCircleProgress(Context context) {
        this(context, null);
    }

    public TeaCircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeaCircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width is 5 dp in pixels, so at density 2 it is 10 px; both paints share it.
        arcWidth = 5 * context.getResources().getDisplayMetrics().density;
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setValue(float value) {
        // Clamps into 0..maxValue as it stands at call time: with maxValue 100, 150 becomes 100
        // and -5 becomes 0.
        this.value = Math.max(0, Math.min(value, maxValue));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * 进度圆弧的渐变色
     */
    public void setGradientColors(int[] gradientColors) {
        if (gradientColors != null && gradientColors.length > 0) {
            // SweepGradient needs at least two colors, so a single color is doubled into a flat
            // gradient; null or empty arrays leave the colors unchanged.
            this.gradientColors = gradientColors.length == 1
                    ? new int[]{gradientColors[0], gradientColors[0]} : gradientColors;
            invalidate();
        }
    }

    /**
     * 背景圆环颜色
     */
    public void setmBgArcColor(int mBgArcColor) {
        this.mBgArcColor = mBgArcColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller padded side, so it stays round in a non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The stroke is centered on the path, so half its width comes off each side: size 100 px
        // with a 10 px stroke gives radius 45, and the stroke's outer edge reaches 50.
        float radius = (size - arcWidth) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        bgArcPaint.setColor(mBgArcColor);
        canvas.drawArc(rectF, 0, 360, false, bgArcPaint);
        // The background ring is drawn first, so a zero value or non-positive maxValue still shows
        // it.
        if (value <= 0 || maxValue <= 0) {
            return;
        }
        SweepGradient gradient = new SweepGradient(centerX, centerY, gradientColors, null);
        arcPaint.setShader(gradient);
        canvas.save();
        // For drawArc, 0 degrees points right. Turning the canvas by -90 moves the start to the
        // top, and the gradient turns with it because it is applied in canvas coordinates.
        canvas.rotate(-90, centerX, centerY);
        // The sweep is the progress share of 360: value 25 of 100 draws 90 degrees.
        canvas.drawArc(rectF, 0, 360f * value / maxValue, false, arcPaint);
        canvas.restore();
    }
}
