/*
 * Draws a fixed row of vertical bars centred on the view's middle line. Each bar is 3 dp wide with
 * a 3 dp gap, and its height comes from a formula of its index, so every draw shows the same
 * pattern.
 */
package com.zenreren.visit.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Static waveform drawn behind an audio or video row: evenly spaced bars of varying height.
 */
public class AudioWaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x3313b6f7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = 3 * getResources().getDisplayMetrics().density;
        float centerY = getHeight() / 2f;
        // Each bar takes twice its width: a 300 px view at density 2 has 6 px bars and fits 300 /
        // 12 = 25 of them.
        int count = (int) (getWidth() / (barWidth * 2));
        for (int i = 0; i < count; i++) {
            // The level stays between 0.2 and 1.0 of the view height, so no bar is drawn empty.
            float level = (float) (0.2 + 0.8 * Math.abs(Math.sin(i * 0.7) * Math.cos(i * 0.3)));
            float half = getHeight() * level / 2f;
            float left = i * barWidth * 2;
            canvas.drawRect(left, centerY - half, left + barWidth, centerY + half, paint);
        }
    }
}
