/*
 * Draws a scrolling bar graph of volume samples. addData clamps each sample, appends it and trims
 * the oldest entries until the list fits the bar count that getMaxCount derives from the padded
 * width. It then calls invalidate, and onDraw lays the bars out left to right from the left
 * padding. All bar sizes are in pixels, derived from screen density.
 */
package com.zenreren.wordtrian.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Recording volume as a row of rounded bars centred on the middle line. Each addData call
 * appends one sample (0 to 100) on the right and drops the oldest once the row is full.
 */
public class SoundTrackWaveView extends View {

    private static final int MAX_VALUE = 100;

    private final LinkedList<Short> dataList = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every bar so that drawing allocates no rectangles.
     */
    private final RectF rect = new RectF();
    private final float barWidth;
    private final float barSpace;

    public SoundTrackWaveView(Context context) {
        this(context, null);
    }

    public SoundTrackWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundTrackWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 4 * density;
        barSpace = 4 * density;
        paint.setColor(0xff29c17d);
    }

    private int getMaxCount() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Adding one gap to the width means the last bar needs no trailing space. At density 2
        // (bar 8, gap 8) and width 400 this gives (400 + 8) / 16 = 25.5, so 25 bars; 25 bars plus
        // 24 gaps take 392 px. Before layout the width is 0, so the floor of 1 keeps only the
        // newest sample.
        return Math.max(1, (int) ((width + barSpace) / (barWidth + barSpace)));
    }

    public void addData(short value) {
        // Clamps the sample, so 150 is stored as 100 and -5 as 0.
        dataList.add((short) Math.max(0, Math.min(MAX_VALUE, value)));
        int maxCount = getMaxCount();
        // A loop rather than a single removal, because the view may have narrowed since the last
        // call.
        while (dataList.size() > maxCount) {
            dataList.removeFirst();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2f;
        float x = getPaddingLeft();
        for (Short value : dataList) {
            // Float arithmetic, so no integer truncation. With a height of 100 and a value of 50
            // the bar is 50 px tall; a value of 0 still draws a round dot one bar-width high.
            float barHeight = Math.max(barWidth, height * value / MAX_VALUE);
            rect.set(x, centerY - barHeight / 2f, x + barWidth, centerY + barHeight / 2f);
            // A radius of half the bar width makes both ends fully round.
            canvas.drawRoundRect(rect, barWidth / 2f, barWidth / 2f, paint);
            x += barWidth + barSpace;
        }
    }
}
