/*
 * Draws the y-axis labels 100, 80, 60, 40, 20 and 0, right-aligned against the view's right edge,
 * one per row of a seven-row split of the height. HistoryView uses the same rows for its grid, so
 * when both views have the same height each label lines up with its grid line: 100 at the top
 * dashed line and 0 at the solid baseline.
 */
package com.zenreren.ai.test.student.view.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.ai.test.base.lib.Constant;

public class LeftView extends View {

    private Paint mPaint;

    private float mOfy;

    public LeftView(Context context) {
        this(context, null);
    }

    public LeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LeftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(13 * Constant.SP);
        Paint.FontMetricsInt fi = mPaint.getFontMetricsInt();
        float fh = -fi.ascent + fi.descent;
        // Adding mOfy to a row center gives the baseline that centers the text vertically on that
        // row.
        mOfy = -fi.ascent - fh / 2;
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float rh = h / 7f;
        for (int i = 0; i < 6; i++) {
            String text = String.valueOf((100 - i * 20));
            float measureText = mPaint.measureText(text);
            // Subtracting the text width from w right-aligns each label, and y is the center of
            // row i plus mOfy.
            canvas.drawText(text, w - measureText, rh * .5f + i * rh + mOfy, mPaint);
        }
    }
}
