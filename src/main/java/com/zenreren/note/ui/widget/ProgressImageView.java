/*
 * Image view that draws a rotating grey arc over its image while a loading flag is set.
 * startProgress and stopProgress flip the flag and redraw. Each frame draws the arc at the current
 * start angle, advances the angle and asks for another frame. The loop stops by itself once the
 * flag is cleared.
 */
package com.zenreren.note.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 加载中会转圈的图片：startProgress 开始，stopProgress 结束
 */
public class ProgressImageView extends AppCompatImageView {

    private boolean inProgress;
    /**
     * Start angle of the arc in degrees; it moves forward 10 degrees per frame.
     */
    private float sweepStart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFBBBBBB);
    }

    public void startProgress() {
        inProgress = true;
        invalidate();
    }

    public void stopProgress() {
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inProgress) {
            return;
        }
        // The arc sits in a centered square a quarter of the shorter side; a 200x120 view gives a
        // 30 px square.
        float size = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        rect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        // The arc spans 270 degrees, so the gap makes the rotation visible.
        canvas.drawArc(rect, sweepStart, 270, false, paint);
        // The modulo keeps the angle within 0 to 359.
        sweepStart = (sweepStart + 10) % 360;
        // The next frame is requested only while loading; after stopProgress the early return ends
        // the loop.
        postInvalidateOnAnimation();
    }
}
