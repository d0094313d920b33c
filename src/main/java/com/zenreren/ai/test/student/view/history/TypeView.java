/*
 * Draws a fixed-size legend with three columns and reports which column a touch lands in. Each
 * column has a short colored line, a hollow circle marker and a label, in the colors of
 * HistoryView. onDraw and onTouchEvent split the same width, the view width minus MORE, into three
 * equal parts, so a touch maps to the legend entry drawn there. Only one pointer is tracked,
 * through mActionIndex. A press selects a column through the listener, and moving past the touch
 * slop or lifting after a still press calls onTypeSelectCancel.
 */
package com.zenreren.ai.test.student.view.history;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import static com.zenreren.ai.test.base.lib.Constant.DP;
import static com.zenreren.ai.test.base.lib.Constant.SP;

public class TypeView extends View {

    private int mTouchSlop;

    private static final int COLOR_TEXT = Color.parseColor("#788aa4");
    /**
     * Sentinel meaning no pointer is being tracked. It is only compared for equality with
     * getActionIndex results, which are never negative.
     */
    private static final int ACTION_INDEX_DEFAULT = -18939;
    /**
     * Extra width added to the measured size. onDraw and onTouchEvent subtract it before dividing
     * into columns, so touches in this strip clamp to column 2.
     */
    private static final int MORE = (int) (DP * 12);

    private Paint mPaint;

    private float mOfy;

    private boolean mIsClick;
    private float mDownX;
    private float mDownY;
    private OnTypeSelectedListener mListener;
    private int mActionIndex = ACTION_INDEX_DEFAULT;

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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(SP * 13);

        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // Offset from the vertical center to the text baseline that centers the glyph box. With
        // ascent -12 and descent 3 it is 12 - (12 + 3) / 2 = 4.5, so drawing at centerHeight + 4.5
        // puts the text's middle on the center line.
        mOfy = -fontMetrics.ascent - (-fontMetrics.ascent + fontMetrics.descent) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored after the super call. The view is always 20dp tall and
        // 210dp plus MORE wide, whatever the parent allows.
        int height = (int) (20 * DP);
        int width = (int) (210 * DP + MORE);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - MORE;
        int h = getHeight();

        float lineWidth = 20 * DP;
        float dp6 = 6 * DP;
        float centerHeight = h / 2f;
        // Column width. Each entry starts 6dp into its column at a multiple of fw, with its marker
        // centered on a 20dp line and its label 2dp past the line's end.
        float fw = w / 3f;
        float radius = HistoryView.SIZE_POINT / 2f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DP);
        mPaint.setColor(HistoryView.COLOR_MAX);
        canvas.drawLine(dp6, (float) h / 2, dp6 + lineWidth, centerHeight, mPaint);
        // The marker is filled white first so the line does not show through it, then the same
        // circle is stroked in the line color as a ring.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(dp6 + lineWidth / 2, centerHeight, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DP);
        mPaint.setColor(HistoryView.COLOR_MAX);
        canvas.drawCircle(dp6 + lineWidth / 2, centerHeight, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_TEXT);
        canvas.drawText("最高分", dp6 + lineWidth + DP * 2, centerHeight + mOfy, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DP);
        mPaint.setColor(HistoryView.COLOR_AVERAGE);
        canvas.drawLine(dp6 + fw, centerHeight, dp6 + fw + lineWidth, centerHeight, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(dp6 + fw + lineWidth / 2, centerHeight, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DP);
        mPaint.setColor(HistoryView.COLOR_AVERAGE);
        canvas.drawCircle(dp6 + fw + lineWidth / 2, centerHeight, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_TEXT);
        canvas.drawText("平均分", dp6 + fw + lineWidth + DP * 2, centerHeight + mOfy, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DP);
        mPaint.setColor(HistoryView.COLOR_SCORE);
        canvas.drawLine(dp6 + fw * 2, centerHeight, dp6 + fw * 2 + lineWidth, centerHeight, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(dp6 + fw * 2 + lineWidth / 2, centerHeight, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DP);
        mPaint.setColor(HistoryView.COLOR_SCORE);
        canvas.drawCircle(dp6 + fw * 2 + lineWidth / 2, centerHeight, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_TEXT);
        canvas.drawText("我的得分", dp6 + fw * 2 + lineWidth + DP * 2, centerHeight + mOfy, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                int actionIndex = event.getActionIndex();
                // If an earlier gesture left a pointer tracked, the press is consumed and nothing
                // is selected.
                if (mActionIndex != ACTION_INDEX_DEFAULT) {
                    return true;
                }
                mActionIndex = actionIndex;

                mDownX = event.getX();
                mDownY = event.getY();
                mIsClick = true;
                // the legend is split into three equal columns
                float w = (getWidth() - MORE) / 3f;
                // Column index from the press position. With 630px of column width, fw is 210, so
                // x=500 gives 2 and x=650 inside the MORE strip gives 3, which is clamped to 2.
                int witch = (int) (mDownX / w);
                if (witch > 2) {
                    witch = 2;
                }
                if (mListener != null) {
                    mListener.onTypeSelected(witch);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int actionIndex = event.getActionIndex();
                // Events for any pointer other than the tracked one are consumed without effect.
                if (mActionIndex != actionIndex) {
                    return true;
                }
                float x = event.getX();
                float y = event.getY();
                if (mIsClick) {
                    if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
                        mIsClick = false;
                    }
                }
                // Once the slop is exceeded, every later move of the gesture calls
                // onTypeSelectCancel again, not only the first one.
                if (!mIsClick) {
                    if (mListener != null) {
                        mListener.onTypeSelectCancel();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                int actionIndex = event.getActionIndex();
                if (mActionIndex != actionIndex) {
                    return true;
                }
                // Reset first so the next ACTION_DOWN is accepted again.
                mActionIndex = ACTION_INDEX_DEFAULT;

                // A release within the slop ends the selection made on press. A gesture that moved
                // past the slop already got its cancel calls during the moves.
                if (mIsClick) {
                    if (mListener != null) {
                        mListener.onTypeSelectCancel();
                    }
                }
            }
            break;
        }
        // Always returning true keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);

        void onTypeSelectCancel();
    }
}
