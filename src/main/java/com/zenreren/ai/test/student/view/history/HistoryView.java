/*
 * Draws a line chart of per-item scores (maximum, average and own score, each on a 0 to 100
 * scale), with one 75dp column per item, and reports a press held on a column to a listener. init
 * builds the paint and paths and loads random sample data. setData swaps in a new list, forces a
 * new layout for the width and marks the cached point shapes as stale. onDraw lays everything out
 * on seven equal rows, rebuilding the line paths on every draw but the point shapes and hit boxes
 * only when stale. onTouchEvent turns a held press into showDetail, which picks the column under
 * the finger, highlights it through mCurrentIndex and passes the box of that column's max-score
 * point to the listener.
 */
package com.zenreren.ai.test.student.view.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenreren.ai.test.base.lib.Constant;

import java.util.ArrayList;
import java.util.Random;

public class HistoryView extends View {

    private static final int COLOR_LINE_BOTTOM = Color.parseColor("#ededed");
    private static final int COLOR_LINE_DASH = Color.parseColor("#dbdbdb");
    private static final int COLOR_LINE_CURRENT = Color.parseColor("#dcdcdc");
    private static final int COLOR_TEXT = Color.parseColor("#00386d");
    private static final int COLOR_TEXT_BG_NORMAL = Color.parseColor("#dbebf3");
    private static final int COLOR_TEXT_BG_CURRENT = Color.parseColor("#007bf6");
    protected static final int COLOR_MAX = Color.parseColor("#2dbcff");
    protected static final int COLOR_AVERAGE = Color.parseColor("#ffd234");
    protected static final int COLOR_SCORE = Color.parseColor("#ff6600");

    /**
     * Width of one item column, which is also the horizontal spacing between chart points.
     */
    private static final float SIZE_RECT = 75 * Constant.DP;
    protected static final float SIZE_POINT = 10 * Constant.DP;

    private final PathEffect mDashEffects = new DashPathEffect(new float[]{2 * Constant.DP, 2 * Constant.DP}, 0f);

    private Paint mPaint;
    private Path mPath_Line, mPath_Line_Max, mPath_Line_Average;
    private Path mPath_Point, mPath_Point_Max, mPath_Point_Average;

    /**
     * Offset from the vertical center of a text line to its baseline, so text drawn at center +
     * mOfy is vertically centered.
     */
    private float mOfy;

    private ArrayList<ScoreItem> mDataList;
    /**
     * Boxes around the max-score points, one per item in list order. showDetail reports the chosen
     * box's position to the listener.
     */
    private ArrayList<RectF> mMaxRectList;

    private OnShowScoreDetailListener mListener;
    /**
     * Index of the highlighted column, or -1 when no column is highlighted.
     */
    private int mCurrentIndex = -1;
    private Vibrator mVibrator;

    /**
     * A value of -1 draws all three series; 0 draws only the maximum, 1 only the average and 2
     * only the own score.
     */
    private int mShowType = -1;

    /**
     * True once onDraw has built the point paths and mMaxRectList for the current data and size.
     * setData and onSizeChanged set it back to false.
     */
    private boolean mRefreshData;

    /**
     * Sentinel meaning that no pointer is being tracked.
     */
    private static final int ACTION_INDEX_DEFAULT = -18939;
    private int mActionIndex = ACTION_INDEX_DEFAULT;
    private int mTouchSlop;
    private boolean mIsClick;
    private long mDownTime;
    private float mDownX, mDownY;

    public HistoryView(Context context) {
        this(context, null);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(10 * Constant.SP);
        Paint.FontMetricsInt fi = mPaint.getFontMetricsInt();
        float fh = -fi.ascent + fi.descent;
        // Worked example: an ascent of -10 and a descent of 3 give fh = 13 and mOfy = 10 - 6.5 =
        // 3.5, so the baseline sits 3.5 px below the center line.
        mOfy = -fi.ascent - fh / 2;

        mPath_Line_Max = new Path();
        mPath_Line_Average = new Path();
        mPath_Line = new Path();

        mPath_Point_Max = new Path();
        mPath_Point_Average = new Path();
        mPath_Point = new Path();

        mMaxRectList = new ArrayList<>();

        // Fills the chart with random sample data until a caller supplies real items.
        setData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without data, the size measured from the parent stands as it is.
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        // Each item needs one column, so 20 items take 20 * 75dp = 1500dp. The view grows to that
        // width when the parent offers less.
        int realWidth = (int) (mDataList.size() * SIZE_RECT);
        int measuredHeight = getMeasuredHeight();
        setMeasuredDimension(Math.max(measuredWidth, realWidth), measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new height moves every point, so the cached point paths and boxes are rebuilt on the
        // next draw.
        mRefreshData = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float rw = SIZE_RECT;
        // The height is split into seven rows: dashed grid lines at row centers 0.5 to 4.5, the
        // baseline at 5.5, and the index badges below it.
        float rh = h / 7f;

        float strokeWidth = Constant.DP;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        float x, y;

        // Score 0 maps to this baseline and score 100 to top (row center 0.5). This matches the
        // labels LeftView draws when both views have the same height.
        float bottom = rh * 5.5f;
        mPaint.setColor(COLOR_LINE_BOTTOM);
        canvas.drawLine(0, bottom, w, bottom, mPaint);
        mPaint.setPathEffect(mDashEffects);
        mPaint.setColor(COLOR_LINE_DASH);
        for (int i = 0; i < 5; i++) {
            y = rh * (i + .5f);
            canvas.drawLine(0, y, w, y, mPaint);
        }
        mPaint.setPathEffect(null);

        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        int size = mDataList.size();

        float strokeWidth_Cycle = 2 * Constant.DP;
        // The badge center sits 17dp below the baseline. With its 10dp radius, the badge reaches
        // down to bottom + 27dp, the same limit showDetail uses for hits.
        float txt_y = bottom + 10 * Constant.DP + strokeWidth_Cycle * 3.5f;
        float y_txt = txt_y + mOfy;

        mPath_Line_Max.reset();
        mPath_Line_Average.reset();
        mPath_Line.reset();

        float top = rh * .5f;
        float height = bottom - top;

        // Point shapes and hit rects are rebuilt only on the first draw after setData or a size change. Later draws
        // reuse them, while the line paths are rebuilt every frame.
        if (!mRefreshData) {
            mPath_Point_Max.reset();
            mPath_Point_Average.reset();
            mPath_Point.reset();

            mMaxRectList.clear();
        }

        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < size; i++) {
            // Column center: item 0 at 37.5dp, item 1 at 112.5dp, and so on.
            x = (i + .5f) * rw;

            if (i == mCurrentIndex) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setColor(COLOR_LINE_CURRENT);
                canvas.drawLine(x, top, x, bottom, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }

            mPaint.setColor(i == mCurrentIndex ? COLOR_TEXT_BG_CURRENT : COLOR_TEXT_BG_NORMAL);
            canvas.drawCircle(x, txt_y, strokeWidth_Cycle * 5, mPaint);
            mPaint.setColor(i == mCurrentIndex ? Color.WHITE : COLOR_TEXT);
            String text = String.valueOf(i + 1);
            canvas.drawText(text, x - mPaint.measureText(text) / 2, y_txt, mPaint);

            ScoreItem item = mDataList.get(i);
            // Maps 0..100 linearly onto bottom..top. With h = 700 px, rh = 100, bottom = 550, top
            // = 50 and height = 500, a score of 80 lands at y = 550 - 400 = 150.
            float y1 = (float) (bottom - item.getMaxScore() / 100. * height);
            float y2 = (float) (bottom - item.getAverageScore() / 100. * height);
            float y3 = (float) (bottom - item.getScore() / 100. * height);
            // The first item starts each polyline and every later item extends it.
            if (i == 0) {
                mPath_Line_Max.moveTo(x, y1);
                mPath_Line_Average.moveTo(x, y2);
                mPath_Line.moveTo(x, y3);
            } else {
                mPath_Line_Max.lineTo(x, y1);
                mPath_Line_Average.lineTo(x, y2);
                mPath_Line.lineTo(x, y3);
            }
            if (!mRefreshData) {
                // Each point is a SIZE_POINT circle centered on its data position. Only the
                // max-score box is kept for hit reporting.
                float in = SIZE_POINT / 2;
                float left_point = x - in;
                RectF r_Max = new RectF();
                r_Max.left = left_point;
                r_Max.top = y1 - in;
                r_Max.right = r_Max.left + SIZE_POINT;
                r_Max.bottom = r_Max.top + SIZE_POINT;
                mPath_Point_Max.addOval(r_Max, Path.Direction.CW);
                mMaxRectList.add(r_Max);
                RectF r_Average = new RectF();
                r_Average.left = left_point;
                r_Average.top = y2 - in;
                r_Average.right = r_Average.left + SIZE_POINT;
                r_Average.bottom = r_Average.top + SIZE_POINT;
                mPath_Point_Average.addOval(r_Average, Path.Direction.CW);
                RectF r = new RectF();
                r.left = left_point;
                r.top = y3 - in;
                r.right = r.left + SIZE_POINT;
                r.bottom = r.top + SIZE_POINT;
                mPath_Point.addOval(r, Path.Direction.CW);
            }
        }
        if (!mRefreshData) {
            mMaxRectList.trimToSize();
        }
        // Set only after the loop, so the whole cached set belongs to a single data-and-size
        // state.
        mRefreshData = true;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * Constant.DP);
        // All selected series lines are drawn before any points, so the point markers sit on top
        // of every line.
        if (mShowType == -1 || mShowType == 0) {
            mPaint.setColor(COLOR_MAX);
            canvas.drawPath(mPath_Line_Max, mPaint);
        }
        if (mShowType == -1 || mShowType == 1) {
            mPaint.setColor(COLOR_AVERAGE);
            canvas.drawPath(mPath_Line_Average, mPaint);
        }
        if (mShowType == -1 || mShowType == 2) {
            mPaint.setColor(COLOR_SCORE);
            canvas.drawPath(mPath_Line, mPaint);
        }

        if (mShowType == -1 || mShowType == 0) {
            // The white fill first hides the line passing under the marker, and the outline then
            // draws the ring in the series color.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mPath_Point_Max, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Constant.DP);
            mPaint.setColor(COLOR_MAX);
            canvas.drawPath(mPath_Point_Max, mPaint);
        }
        if (mShowType == -1 || mShowType == 1) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mPath_Point_Average, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Constant.DP);
            mPaint.setColor(COLOR_AVERAGE);
            canvas.drawPath(mPath_Point_Average, mPaint);
        }
        if (mShowType == -1 || mShowType == 2) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mPath_Point, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Constant.DP);
            mPaint.setColor(COLOR_SCORE);
            canvas.drawPath(mPath_Point, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList == null || mDataList.isEmpty()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                int index = event.getActionIndex();
                // Only the first down of a gesture is tracked. mActionIndex stays set until the
                // matching UP or CANCEL.
                if (mActionIndex == ACTION_INDEX_DEFAULT) {
                    mActionIndex = index;
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mIsClick = true;
                    mDownTime = System.currentTimeMillis();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                index = event.getActionIndex();
                if (mActionIndex != index) {
                    break;
                }
                float x = event.getX();
                float y = event.getY();
                // Once the finger leaves the touch slop, mIsClick becomes false and later moves
                // are ignored. After 200 ms, a still finger shows the detail on every move, and
                // the first move past the slop after 200 ms dismisses it once. A drag that leaves
                // the slop before 200 ms triggers nothing.
                if (mIsClick) {
                    if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
                        mIsClick = false;
                    }
                    if (System.currentTimeMillis() - mDownTime > 200) {
                        showDetail(x, y, !mIsClick);
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                index = event.getActionIndex();
                if (mActionIndex == index) {
                    mActionIndex = ACTION_INDEX_DEFAULT;
                }
                break;
        }
        return true;
    }

    private void showDetail(float x, float y, boolean isDismiss) {
        // Dismissing clears the highlight and notifies the listener.
        if (isDismiss) {
            mCurrentIndex = -1;
            postInvalidate();
            if (mListener != null) {
                mListener.onDismissScoreDetail();
            }
            return;
        }

        float rw = SIZE_RECT;
        // Columns are SIZE_RECT wide, so x = 160dp gives index 2, whose center is at 187.5dp.
        int index = (int) (Math.floor(x / rw));
        float point_center = rw * (index + .5f);
        // The hit zone extends 20dp on either side of the column center. In the example above, x =
        // 160dp falls outside 167.5..207.5dp and dismisses.
        float pointLeft = point_center - 20 * Constant.DP;
        float pointRight = point_center + 20 * Constant.DP;
        // Bottom edge of the index badge, at the baseline (5.5 rows down) plus 27dp. Touches below
        // it dismiss.
        float pointBottom = 5.5f * (getHeight() / 7f) + 7 * Constant.DP + 20 * Constant.DP;
        if (x < pointLeft || x > pointRight || y > pointBottom) {
            mCurrentIndex = -1;
            if (mListener != null) {
                mListener.onDismissScoreDetail();
            }
            postInvalidate();
            return;
        }

        // Touches to the right of the last column, where the view is wider than its items, change
        // nothing. So does any touch before the first draw has filled mMaxRectList.
        if (index >= mMaxRectList.size()) {
            return;
        }
        mCurrentIndex = index;
        RectF rectF = mMaxRectList.get(index);
        // The listener receives the left edge, right edge and top of the max point's box, in this
        // view's coordinates. Its return value decides whether the device vibrates for 200 ms.
        if (mListener != null && mListener.onShowScoreDetail(index, rectF.left, rectF.right, rectF.top)) {
            mVibrator.vibrate(200);
        }
        postInvalidate();
    }

    // Random sample data shown until real data is set
    private void setData() {
        ArrayList<ScoreItem> dataList = new ArrayList<>();
        Random random = new Random();
        // 20 items, each with three scores drawn from 0 to 99.
        for (int i = 0; i < 20; i++) {
            ScoreItem item = new ScoreItem();
            item.setMaxScore(random.nextInt(100));
            item.setAverageScore(random.nextInt(100));
            item.setScore(random.nextInt(100));
            dataList.add(item);
        }
        setData(dataList);
    }

    public void setData(ArrayList<ScoreItem> dataList) {
        // The list is stored as given.
        mDataList = dataList;
        mRefreshData = false;
        // requestLayout lets onMeasure recompute the width for the new item count, and invalidate
        // triggers a redraw.
        requestLayout();
        invalidate();
    }

    public void setOnShowScoreDetailListener(OnShowScoreDetailListener listener) {
        mListener = listener;
    }

    public void setShowType(int type) {
        mShowType = type;
        postInvalidate();
    }

    /**
     * Clears the highlight without calling onDismissScoreDetail.
     */
    public void hideSelection() {
        mCurrentIndex = -1;
        postInvalidate();
    }

    public interface OnShowScoreDetailListener {
        /**
         * Returning true makes the view vibrate. left, right and top describe the box of the
         * max-score point for the chosen index.
         */
        boolean onShowScoreDetail(int index, float left, float right, float top);

        void onDismissScoreDetail();
    }
}
