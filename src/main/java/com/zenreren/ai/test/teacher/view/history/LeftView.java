/*
 * Draws the score axis labels 100, 80, 60, 40, 20 and 0, right-aligned to the view's edge. It
 * splits its height into seven bands the way HistoryView does, so when both views share a height
 * each label lines up with one of HistoryView's grid lines.
 */
package com.zenreren.ai.test.teacher.view.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.ai.test.base.lib.Constant;

/**
 * 左侧view（成绩指示）
 */
public class LeftView extends View {

    private Paint mPaint;
    private float mOfy; // 文本居中偏移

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
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // mOfy turns a vertical center into a baseline, so each label is centered on its band
        // line.
        mOfy = -fmi.ascent - (-fmi.ascent + fmi.descent) / 2f;
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float everyHeight = height / 7f;
        for (int i = 0; i < 6; i++) {
            String score = String.valueOf(100 - 20 * i);
            float scoreX = width - mPaint.measureText(score);
            // Label i is centered on band i + 0.5; e.g. at height 700px the label "60" (i = 2)
            // sits at y = 250, where HistoryView plots a score of 60.
            float scoreY = 0.5f * everyHeight + everyHeight * i + mOfy;
            canvas.drawText(score, scoreX, scoreY, mPaint);
        }
    }

}
