/*
 * Draws an animated loading indicator from code alone. Each onDraw paints a 270-degree stroked arc
 * starting at the current angle, advances the angle by 8 degrees, and schedules the next frame
 * about 16 ms later. The loop stops once the view is hidden or detached, and any later invalidate
 * starts it again.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的动图：显示时循环绘制一个转动的圆弧
 */
public class GifView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#0099FF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of one third of the shorter side leaves room inside the bounds for the 4 dp
        // stroke.
        float r = Math.min(getWidth(), getHeight()) / 3f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 270, false, paint);
        // The modulo keeps the angle within 0 to 360 degrees; at 8 degrees per frame, one turn
        // takes 45 frames, about 720 ms at 16 ms per frame.
        angle = (angle + 8) % 360;
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateDelayed(16);
        }
    }
}
