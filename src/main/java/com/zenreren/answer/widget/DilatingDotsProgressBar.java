/*
 * Loading indicator that draws three dots in a row, centred in the view, each pulsing in size with
 * a time lag after the previous dot. showNow records a start time and begins a self-scheduling
 * redraw loop. hideNow clears the running flag and hides the view. While running, onDraw computes
 * each dot's scale from the elapsed time and posts the next frame itself.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 三个依次放大缩小的圆点，表示加载中
 */
public class DilatingDotsProgressBar extends View {

    private static final int DOT_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotRadius;
    private boolean running;
    private long startTime;

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#0099FF"));
        dotRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The radius is used as given, in pixels. Unlike the constructor default, it is not scaled by
     * density.
     */
    public void SetDotRadius(float radius) {
        dotRadius = radius;
        invalidate();
    }

    public void showNow() {
        running = true;
        // Resetting the start time puts every dot back at phase 0.
        startTime = System.currentTimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hideNow() {
        running = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot centres are three radii apart. With radius 12, gap is 36, total width is 72, and the
        // dots sit at the centre minus 36, the centre, and the centre plus 36.
        float gap = dotRadius * 3;
        float totalWidth = gap * (DOT_COUNT - 1);
        float startX = getWidth() / 2f - totalWidth / 2f;
        float cy = getHeight() / 2f;
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Because the absolute value of sin repeats every pi, each dot pulses once every 600
            // ms. The 0.2 offset delays each dot by 120 ms relative to the one before it.
            double phase = ((elapsed / 600.0) - i * 0.2) * Math.PI;
            // Scale moves between 0.6 and 1.0 of the radius while running. When stopped, dots are
            // drawn at full size.
            float scale = running ? (float) (0.6 + 0.4 * Math.abs(Math.sin(phase))) : 1f;
            canvas.drawCircle(startX + gap * i, cy, dotRadius * scale, paint);
        }
        // Roughly one frame every 16 ms. The loop ends on the first draw after hideNow clears
        // running.
        if (running) postInvalidateDelayed(16);
    }
}
