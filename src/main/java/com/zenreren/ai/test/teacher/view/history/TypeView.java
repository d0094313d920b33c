/*
 * Draws a three-slot legend for the maximum, average and minimum series, using HistoryView's
 * colors and marker size, and reports touches on it. The view always measures itself at 210dp by
 * 20dp and divides its width into three equal slots. A press reports the slot under the finger
 * through onTypeSelected at once. onTypeSelectCancel follows when the finger lifts without moving,
 * or on each move once it has passed the touch slop, so a selection lasts only while the press is
 * held in place.
 */
package com.zenreren.ai.test.teacher.view.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenreren.ai.test.base.lib.Constant;

/**
 * 显示类型view
 */
public class TypeView extends View {

    /**
     * Sentinel kept in mActionIndex while no press is tracked.
     */
    private static final int ACTION_INDEX_DEFAULT = -18939;  // 无意义的数字

    private static final int COLOR_TEXT = Color.parseColor("#788aa4");

    private Paint mPaint;
    private float mOfy; // 文本居中偏移

    private OnTypeSelectedListener mListener; // 监听器

    private int mActionIndex = ACTION_INDEX_DEFAULT;
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;
    /**
     * True until the tracked press moves beyond mTouchSlop; decides whether the release sends
     * onTypeSelectCancel.
     */
    private boolean mIsClick;

    public TypeView(Context context) {
        this(context, null);
    }

    public TypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(13 * Constant.SP);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        mOfy = -fmi.ascent - (-fmi.ascent + fmi.descent) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement is overridden, so layout parameters cannot change this legend's
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = (int) (210 * Constant.DP);
        int height = (int) (20 * Constant.DP);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Each slot holds a 20dp line starting 6dp into the slot, a marker circle on the line's
        // midpoint and a label 2dp after the line's end.
        float width_line = 20 * Constant.DP;
        float left_of_first = 6 * Constant.DP;
        float centerY = height / 2f;
        // With the fixed 210dp width, each slot is 70dp wide.
        float everyWidth = width / 3f;
        // Same marker size as the chart points: half of SIZE_POINT, i.e. 5dp.
        float radius = HistoryView.SIZE_POINT / 2;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Constant.DP);
        mPaint.setColor(HistoryView.COLOR_MAX);
        float maxX0 = left_of_first;
        float maxX1 = left_of_first + width_line;
        canvas.drawLine(maxX0, centerY, maxX1, centerY, mPaint);
        // White fill then a colored outline, the same two-pass marker that HistoryView draws.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(left_of_first + width_line / 2, centerY, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Constant.DP);
        mPaint.setColor(HistoryView.COLOR_MAX);
        canvas.drawCircle(left_of_first + width_line / 2, centerY, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_TEXT);
        canvas.drawText("最高分", maxX1 + 2 * Constant.DP, centerY + mOfy, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Constant.DP);
        mPaint.setColor(HistoryView.COLOR_AVERAGE);
        // Same layout as the first slot, shifted right by one slot width.
        float averageX0 = left_of_first + everyWidth;
        float averageX1 = left_of_first + everyWidth + width_line;
        canvas.drawLine(averageX0, centerY, averageX1, centerY, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(left_of_first + everyWidth + width_line / 2, centerY, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Constant.DP);
        mPaint.setColor(HistoryView.COLOR_AVERAGE);
        canvas.drawCircle(left_of_first + everyWidth + width_line / 2, centerY, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_TEXT);
        canvas.drawText("平均分", averageX1 + 2 * Constant.DP, centerY + mOfy, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Constant.DP);
        mPaint.setColor(HistoryView.COLOR_MIN);
        // Third slot, shifted right by two slot widths.
        float minX0 = left_of_first + everyWidth * 2;
        float minX1 = left_of_first + everyWidth * 2 + width_line;
        canvas.drawLine(minX0, centerY, minX1, centerY, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(left_of_first + everyWidth * 2 + width_line / 2, centerY, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Constant.DP);
        mPaint.setColor(HistoryView.COLOR_MIN);
        canvas.drawCircle(left_of_first + everyWidth * 2 + width_line / 2, centerY, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_TEXT);
        canvas.drawText("最低分", minX1 + 2 * Constant.DP, centerY + mOfy, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int downActionIndex = event.getActionIndex();
                if (mActionIndex == ACTION_INDEX_DEFAULT) {
                    mActionIndex = downActionIndex;
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mIsClick = true;
                    float itemWidth = getWidth() / 3f;
                    // Slots run max, average, min as 0, 1, 2; e.g. x = 100dp in a 210dp view falls
                    // in slot 1, the average series.
                    int position = (int) (mDownX / itemWidth);
                    if (null != mListener) {
                        // The selection is reported on the down event, before it is known whether
                        // the press will become a drag.
                        mListener.onTypeSelected(position);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int upActionIndex = event.getActionIndex();
                // Only the tracked pointer's release ends tracking; a press that moved was already
                // cancelled in ACTION_MOVE, so the cancel is sent here only for a press that
                // stayed within slop.
                if (mActionIndex == upActionIndex) {
                    mActionIndex = ACTION_INDEX_DEFAULT;
                    if (mIsClick && null != mListener) {
                        mListener.onTypeSelectCancel();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveActionIndex = event.getActionIndex();
                if (mActionIndex != moveActionIndex) {
                    break;
                }
                float moveX = event.getX();
                float moveY = event.getY();
                if (mIsClick
                        && (Math.abs(moveX - mDownX) > mTouchSlop
                        || Math.abs(moveY - mDownY) > mTouchSlop)) {
                    mIsClick = false;
                }
                // Once the press has left the slop, every further move of the tracked pointer
                // sends onTypeSelectCancel again.
                if (!mIsClick) {
                    if (null != mListener) {
                        mListener.onTypeSelectCancel();
                    }
                }
                break;
        }
        // The gesture is always consumed, even when no listener is set.
        return true;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Receives the slot index when a press starts, and a cancel when the press ends in place or
     * turns into a drag.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);

        void onTypeSelectCancel();
    }

}
