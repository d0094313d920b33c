/*
 * While loading, draws a 270-degree arc over the image. Each redraw advances the arc's start angle
 * by 10 degrees and schedules the next redraw 30 ms later, which keeps it turning until
 * stopProgress clears the flag.
 */
package com.zenreren.talk.online.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that draws a turning arc in its centre while its picture is loading
 * (startProgress until stopProgress).
 */
public class ProgressImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private boolean isLoading;
    private float startAngle;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 3dp stroke, converted to pixels for this screen.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xff13b6f7);
    }

    public void startProgress() {
        isLoading = true;
        invalidate();
    }

    public void stopProgress() {
        isLoading = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isLoading) {
            return;
        }
        // The arc's diameter is a third of the smaller side: a 120×90 view gives radius 15,
        // centred at (60,45).
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, startAngle, 270, false, paint);
        // Wrapping at 360 keeps the angle bounded. Steps of 10 every 30 ms give roughly one turn
        // per 1.08 s, plus drawing time.
        startAngle = (startAngle + 10) % 360;
        // Redraws schedule themselves in a chain; once isLoading is false, the early return above
        // ends it.
        postInvalidateDelayed(30);
    }
}
