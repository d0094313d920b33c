/*
 * Draws a narrow strip sized to the width of "00" plus one and a half stroke widths. It fills a
 * background-coloured rectangle from the top to just below TestPolylineView's axis, using that
 * class's Y_OFFSET and RADIUS. A thin grey vertical line runs down its right edge to the axis
 * height.
 */
package com.zenreren.ai.test.teacher.view.poly;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.ai.test.base.lib.Constant;

public class TestPolylineYzView extends View {
    private static final int COLOR_LINE = Color.parseColor("#c7c7c7");

    private int mThemeBgColor;

    private Paint mPaint;

    private RectF mRect;

    private float mTextOffset;

    private float mStrokeWidth;

    public TestPolylineYzView(Context context) {
        this(context, null);
    }

    public TestPolylineYzView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestPolylineYzView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TestPolylineYzView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // Measured at the paint's default text size, not the chart's 10sp, so the strip width
        // differs from the chart's margin.
        mTextOffset = mPaint.measureText("00");
        mStrokeWidth = 0.5f * Constant.DP;

        mRect = new RectF();
        // The view's width in onMeasure is this edge, truncated to an int.
        mRect.right = mTextOffset + (mStrokeWidth * 3) / 2;

        // Reads the theme's colorBackground; if the theme does not define it, the fallback is
        // fully transparent.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        mThemeBgColor = typedArray.getColor(0, 0x00FFFFFF);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) mRect.right, getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The rectangle reaches below the axis line by two stroke widths plus the chart's point
        // radius.
        mRect.bottom = (height - TestPolylineView.Y_OFFSET) + mStrokeWidth * 2 + TestPolylineView.RADIUS;
        mPaint.setColor(mThemeBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(mRect, mPaint);

        mPaint.setColor(COLOR_LINE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);

        // Inset by half a stroke so the whole line stays inside the view. It ends at the chart's
        // axis height (25dp from the bottom) plus half a stroke.
        float x = width - (mStrokeWidth / 2);
        canvas.drawLine(x, 0, x, (height - Constant.DP * 25) + mStrokeWidth / 2, mPaint);
    }
}
