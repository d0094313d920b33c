/*
 * Draws four bars aligned to the bottom inside the padding. While playing, the bar heights follow
 * a sine of the time since start, and each onDraw schedules the next frame. The animation
 * therefore runs only between a start call and a stop call.
 */
package com.zenreren.visit.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Now playing" icon: four bars that rise and fall while started and rest low when stopped.
 */
public class VoisePlayingIcon extends View {

    private static final int BAR_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isPlaying;
    /**
     * Set by start; the wave phase is measured from this time.
     */
    private long startTime;

    public VoisePlayingIcon(Context context) {
        this(context, null);
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff13b6f7);
    }

    public void setPointerColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        // A repeated start keeps the original startTime, so the wave does not jump.
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        isPlaying = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Four bars and three equal gaps make seven slots; a 70 px content width gives 10 px bars
        // starting at 0, 20, 40 and 60.
        float barWidth = width / (BAR_COUNT * 2 - 1);
        float bottom = getPaddingTop() + height;
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < BAR_COUNT; i++) {
            // While playing, levels range from 0.3 to 1.0 of the height, with each bar 0.9 further
            // along in phase; when stopped, every bar rests at 0.3.
            float level = isPlaying ? (float) (0.3 + 0.7 * Math.abs(Math.sin(elapsed / 200.0 + i * 0.9))) : 0.3f;
            float left = getPaddingLeft() + i * barWidth * 2;
            canvas.drawRect(left, bottom - height * level, left + barWidth, bottom, paint);
        }
        if (isPlaying) {
            // Asks for a redraw in about 50 ms; once stop clears isPlaying, the next draw
            // schedules no more frames.
            postInvalidateDelayed(50);
        }
    }
}
