/*
 * Draws a horizontally extended line chart of per-item maximum, average and minimum scores on a
 * 0–100 scale, with one 75dp column per item and a numbered circle under the baseline. onMeasure
 * widens the view to fit every column. onDraw lays out a grid of seven equal bands and rebuilds
 * the three curves on each pass, while the point markers and the list of max-point rectangles stay
 * cached until setData or a size change clears mRefreshData. A held press becomes a column
 * selection through showDetail, which redraws the highlight and reports the max point's bounds to
 * the listener, and setShowType limits which series are drawn.
 */
package com.zenreren.ai.test.teacher.view.history;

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

/**
 * 历史成绩view
 */
public class HistoryView extends View {

    /**
     * Sentinel stored in mActionIndex while no press is tracked; ACTION_DOWN only starts tracking
     * when it finds this value.
     */
    private static final int ACTION_INDEX_DEFAULT = -18939;  // 无意义的数字

    private static final int COLOR_LINE_BOTTOM = Color.parseColor("#ededed");
    private static final int COLOR_LINE_DASH = Color.parseColor("#dbdbdb");
    private static final int COLOR_LINE_CURRENT = Color.parseColor("#dcdcdc");
    private static final int COLOR_TEXT = Color.parseColor("#00386d");
    private static final int COLOR_TEXT_BG_NORMAL = Color.parseColor("#dbebf3");
    private static final int COLOR_TEXT_BG_CURRENT = Color.parseColor("#007bf6");
    /**
     * Protected so TypeView, in the same package, draws its legend with the same series colors.
     */
    protected static final int COLOR_MAX = Color.parseColor("#2dbcff");
    protected static final int COLOR_AVERAGE = Color.parseColor("#ffd234");
    protected static final int COLOR_MIN = Color.parseColor("#ff6600");

    /**
     * Width of one column: column i is centered at (i + 0.5) * SIZE_RECT, and onMeasure and the
     * hit test in showDetail use the same width.
     */
    private final static float SIZE_RECT = 75f * Constant.DP; // 小矩形大小
    /**
     * Also read by TypeView, which uses half of it as its legend circle radius.
     */
    protected final static float SIZE_POINT = 10 * Constant.DP; // 点直径

    private final PathEffect mDashEffects = new DashPathEffect(new float[]{2 * Constant.DP, 2 * Constant.DP}, 0); // 虚线

    private Paint mPaint; // 画笔
    /**
     * Added to a vertical center to get the text baseline: -ascent minus half of (descent -
     * ascent); e.g. ascent -20 and descent 6 give 20 - 13 = 7.
     */
    private float mOfy; // 文本居中偏移

    private Path mPath_Line_Max; // 最高分曲线
    private Path mPath_Line_Average; // 平均分曲线
    private Path mPath_Line_Min; // 最低分曲线
    private Path mPath_Point_Max; // 最高分点
    private Path mPath_Point_Average; // 平均分点
    private Path mPath_Point_Min; // 最低分点

    private ArrayList<ScoreItem> mDataList; // 成绩列表

    /**
     * -1 means no selection; otherwise this column gets the vertical guide line and the
     * highlighted number circle.
     */
    private int mCurrentIndex = -1; // 当前选中index
    /**
     * One rectangle per item holding the max-score point's bounds, in data order, so showDetail
     * can look a column up by index; it is refilled only when onDraw rebuilds the points.
     */
    private ArrayList<RectF> mMaxRectList;

    private int mShowType = -1; // 显示类型（最高、平均、最低）：-1（全部）、0（最高）、1（平均）、2（最低）

    private OnShowScoreDetailListener mListener;

    /**
     * False after setData or a size change, so the next draw rebuilds the point paths and
     * mMaxRectList; that draw sets it true. Later draws rebuild only the curves and reuse the
     * cached points.
     */
    private boolean mRefreshData; // 点已计算（为true时曲线重新计算，点不再重新计算）

    private int mTouchSlop;
    /**
     * Pointer index of the press being tracked, or ACTION_INDEX_DEFAULT.
     */
    private int mActionIndex = ACTION_INDEX_DEFAULT;
    private float mDownX;
    private float mDownY;
    /**
     * Stays true while the tracked press has not moved more than mTouchSlop from mDownX/mDownY.
     */
    private boolean mIsClick;
    /**
     * Wall-clock time of ACTION_DOWN, compared in ACTION_MOVE against a 200 ms hold threshold.
     */
    private long mDownTime;

    private Vibrator mVibrator; // 振动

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
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        mOfy = -fmi.ascent - (-fmi.ascent + fmi.descent) / 2f;

        mPath_Line_Max = new Path();
        mPath_Line_Average = new Path();
        mPath_Line_Min = new Path();
        mPath_Point_Max = new Path();
        mPath_Point_Average = new Path();
        mPath_Point_Min = new Path();

        mMaxRectList = new ArrayList<>();

        setData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's measured height but widens to at least one SIZE_RECT per item, e.g.
        // 20 items need 1500dp; with no data the parent's measurement stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mDataList != null && !mDataList.isEmpty()) {
            int widthTemp = getMeasuredWidth();
            int width = (int) (SIZE_RECT * mDataList.size());

            int heightTemp = getMeasuredHeight();
            int height = heightTemp;

            setMeasuredDimension(Math.max(widthTemp, width), height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Point positions depend on the height, so any resize forces the next draw to rebuild the
        // points and mMaxRectList.
        mRefreshData = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        float sizeRect = SIZE_RECT;

        // The height is split into seven equal bands: score 100 sits at the middle of band 0,
        // score 0 at the middle of band 5, and the numbered circles go below that.
        float everyHeight = height / 7f;

        float width_line = Constant.DP;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(width_line);

        // Baseline for score 0; the dashed lines fall at bands 0.5 to 4.5, which is every 20
        // points from 100 down to 20.
        float by = everyHeight * 5.5f;
        mPaint.setColor(COLOR_LINE_BOTTOM);
        canvas.drawLine(0, by, width, by, mPaint);

        mPaint.setPathEffect(mDashEffects);
        mPaint.setColor(COLOR_LINE_DASH);
        for (int j = 0; j < 5; j++) {
            float dy = (j + 0.5f) * everyHeight;
            canvas.drawLine(0, dy, width, dy, mPaint);
        }
        // Cleared so the strokes drawn later are solid.
        mPaint.setPathEffect(null);

        // The grid is drawn even without data, so an empty chart still shows its background lines.
        if (null == mDataList || mDataList.isEmpty()) {
            return;
        }

        float radius = 10 * Constant.DP;

        float top = 7 * Constant.DP;

        // Center of the number circles, placed so their top edge lies 7dp below the baseline.
        float itemTop = by + radius + top;

        float tempY = itemTop + mOfy;

        mPath_Line_Max.reset();
        mPath_Line_Average.reset();
        mPath_Line_Min.reset();

        // Worked example at height 700px: everyHeight 100, by 550, max_y 50, height_score 500, so
        // a score of 60 maps to y = 550 - 0.6 * 500 = 250.
        float max_y = everyHeight * 0.5f; // 成绩最大y坐标
        float height_score = by - max_y; // 成绩占高度

        // Curves are reset on every draw, but the points and hit rectangles only when the cache is
        // stale; otherwise the paths built earlier are drawn again unchanged.
        if (!mRefreshData) {
            mPath_Point_Max.reset();
            mPath_Point_Average.reset();
            mPath_Point_Min.reset();
            mMaxRectList.clear();
        }

        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0, length = mDataList.size(); i < length; i++) {
            float x = (i + 0.5f) * sizeRect;
            // The guide line needs STROKE, and FILL is restored afterwards because the circles and
            // text in this loop expect it.
            if (i == mCurrentIndex) { // 当前选中项的竖线
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(width_line);
                mPaint.setColor(COLOR_LINE_CURRENT);
                canvas.drawLine(x, max_y, x, by, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }
            if (i == mCurrentIndex) {
                mPaint.setColor(COLOR_TEXT_BG_CURRENT);
            } else {
                mPaint.setColor(COLOR_TEXT_BG_NORMAL);
            }
            canvas.drawCircle(x, itemTop, radius, mPaint);
            if (i == mCurrentIndex) {
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(COLOR_TEXT);
            }
            String text = String.valueOf(i + 1);
            // Centers the label horizontally on the column, while tempY centers it vertically on
            // the circle.
            float lableX = x - mPaint.measureText(text) / 2;
            canvas.drawText(text, lableX, tempY, mPaint);

            ScoreItem item = mDataList.get(i);

            // Maps 0..100 linearly from by up to max_y; values outside that range are placed
            // proportionally beyond those lines.
            float max = (float) (by - item.getMaxScore() / 100.0 * height_score); // 最大分
            float average = (float) (by - item.getAverageScore() / 100.0 * height_score); // 平均分
            float min = (float) (by - item.getMinScore() / 100.0 * height_score); // 最小分

            // The first item starts each curve and every later one extends it, so the curves run
            // left to right in data order.
            if (0 == i) {
                mPath_Line_Max.moveTo(x, max);
                mPath_Line_Average.moveTo(x, average);
                mPath_Line_Min.moveTo(x, min);
            } else {
                mPath_Line_Max.lineTo(x, max);
                mPath_Line_Average.lineTo(x, average);
                mPath_Line_Min.lineTo(x, min);
            }

            // Each marker is a SIZE_POINT square around the data point, added as a circle; only
            // the max rectangle is kept for hit testing.
            if (!mRefreshData) {
                float sp = SIZE_POINT;
                RectF rectF_max = new RectF();
                rectF_max.left = x - sp / 2;
                rectF_max.top = max - sp / 2;
                rectF_max.right = rectF_max.left + sp;
                rectF_max.bottom = rectF_max.top + sp;
                mPath_Point_Max.addOval(rectF_max, Path.Direction.CW);
                mMaxRectList.add(rectF_max);

                RectF rectF_average = new RectF();
                rectF_average.left = x - sp / 2;
                rectF_average.top = average - sp / 2;
                rectF_average.right = rectF_average.left + sp;
                rectF_average.bottom = rectF_average.top + sp;
                mPath_Point_Average.addOval(rectF_average, Path.Direction.CW);

                RectF rectF_min = new RectF();
                rectF_min.left = x - sp / 2;
                rectF_min.top = min - sp / 2;
                rectF_min.right = rectF_min.left + sp;
                rectF_min.bottom = rectF_min.top + sp;
                mPath_Point_Min.addOval(rectF_min, Path.Direction.CW);
            }
        }
        if (!mRefreshData) {
            // Drops spare capacity once the list holds exactly one rectangle per item.
            mMaxRectList.trimToSize();
        }
        // From here until setData or a resize, later draws reuse the cached points.
        mRefreshData = true;
        // The lines of all visible series are drawn before any points, so every marker sits on top
        // of every curve.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * Constant.DP);
        // 最高分
        if (mShowType == -1 || mShowType == 0) {
            mPaint.setColor(COLOR_MAX);
            canvas.drawPath(mPath_Line_Max, mPaint);
        }
        // 平均分
        if (mShowType == -1 || mShowType == 1) {
            mPaint.setColor(COLOR_AVERAGE);
            canvas.drawPath(mPath_Line_Average, mPaint);
        }
        // 最小分
        if (mShowType == -1 || mShowType == 2) {
            mPaint.setColor(COLOR_MIN);
            canvas.drawPath(mPath_Line_Min, mPaint);
        }
        // 最高分
        if (mShowType == -1 || mShowType == 0) {
            // Each marker is filled white first and then outlined, so the curve beneath does not
            // show through its middle.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mPath_Point_Max, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Constant.DP);
            mPaint.setColor(COLOR_MAX);
            canvas.drawPath(mPath_Point_Max, mPaint);
        }
        // 平均分
        if (mShowType == -1 || mShowType == 1) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mPath_Point_Average, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Constant.DP);
            mPaint.setColor(COLOR_AVERAGE);
            canvas.drawPath(mPath_Point_Average, mPaint);
        }
        // 最小分
        if (mShowType == -1 || mShowType == 2) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mPath_Point_Min, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Constant.DP);
            mPaint.setColor(COLOR_MIN);
            canvas.drawPath(mPath_Point_Min, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data the view declines the gesture so its parent can handle it.
        if (mDataList == null || mDataList.isEmpty()) {
            return false;
        }
        // Masking strips the pointer index bits from the action code.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int downActionIndex = event.getActionIndex();
                // A second down is ignored while a press is already tracked.
                if (mActionIndex == ACTION_INDEX_DEFAULT) {
                    mActionIndex = downActionIndex;
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mIsClick = true;
                    mDownTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int upActionIndex = event.getActionIndex();
                // Only the tracked pointer's release ends tracking; showDetail is not called here,
                // so lifting the finger leaves the selection as it is.
                if (mActionIndex == upActionIndex) {
                    mActionIndex = ACTION_INDEX_DEFAULT;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveActionIndex = event.getActionIndex();
                if (mActionIndex != moveActionIndex) {
                    break;
                }
                float moveX = event.getX();
                float moveY = event.getY();
                // Once the hold passes 200 ms, every move within slop selects the column under the
                // finger; the first move beyond slop after that dismisses once, and since mIsClick
                // then stays false nothing further follows. A press that leaves the slop before
                // 200 ms never selects anything.
                if (mIsClick) {
                    if (Math.abs(moveX - mDownX) > mTouchSlop
                            || Math.abs(moveY - mDownY) > mTouchSlop) {
                        mIsClick = false;
                    }
                    if (System.currentTimeMillis() - mDownTime > 200) {
                        showDetail(moveX, moveY, !mIsClick);
                        break;
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * With dismiss set, clears the selection and tells the listener; otherwise hit-tests the point
     * against the column under x.
     */
    private void showDetail(float x, float y, boolean dismiss) {
        if (dismiss) {
            mCurrentIndex = -1;
            postInvalidate();
            if (null != mListener) {
                mListener.onDismissScoreDetail();
            }
            return;
        }
        float sizeRect = SIZE_RECT;
        // Example: x = 180dp gives index 2, center 187.5dp and an accepted x range of 167.5dp to
        // 207.5dp.
        int index = (int) Math.floor(x / sizeRect);
        float centerX = (index + 0.5f) * sizeRect; // 当前矩形的中心线
        float minX = centerX - 20 * Constant.DP;
        float maxX = centerX + 20 * Constant.DP;
        // Equals the bottom of the number circles (baseline + 7dp + a 20dp diameter), so presses
        // on the circles or anywhere above them count and the area below does not.
        float maxY = getHeight() / 7f * 5.5f + 7 * Constant.DP + 20 * Constant.DP;
        if (x < minX || x > maxX || y > maxY) { // 在有效区域外
            mCurrentIndex = -1;
            if (null != mListener) {
                mListener.onDismissScoreDetail();
            }
        } else {
            // Guards columns to the right of the last rectangle, which exist when the view is
            // wider than the data; it returns without a redraw and keeps the previous selection.
            if (index >= mMaxRectList.size()) {
                return;
            }
            mCurrentIndex = index;
            RectF targetRect = mMaxRectList.get(index);
            // The listener gets the max point's bounds even when setShowType hides that series; a
            // true result triggers a 200 ms vibration.
            if (null != mListener
                    && mListener.onShowScoreDetail(
                    index,
                    targetRect.left,
                    targetRect.right,
                    targetRect.top)) {
                mVibrator.vibrate(200); // 短振动
            }
        }
        // Both branches redraw so the guide line and circle colors follow mCurrentIndex.
        postInvalidate();
    }

    private void setData() {
        ArrayList<ScoreItem> dataList = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            ScoreItem item = new ScoreItem();
            item.setMaxScore(random.nextInt(100));
            item.setAverageScore(random.nextInt(100));
            item.setMinScore(random.nextInt(100));
            dataList.add(item);
        }
        setData(dataList);
    }

    /**
     * Replaces the data, marks the cached points stale and asks for a new measure, because the
     * width depends on the item count.
     */
    public void setData(ArrayList<ScoreItem> dataList) {
        mDataList = dataList;
        mRefreshData = false;
        requestLayout();
        invalidate();
    }

    public void setOnShowScoreDetailListener(OnShowScoreDetailListener listener) {
        mListener = listener;
    }

    /**
     * Only filters what onDraw draws; hit testing and the coordinates passed to the listener stay
     * the same.
     */
    public void setShowType(int showType) {
        mShowType = showType;
        postInvalidate();
    }

    /**
     * Clears the highlight without calling onDismissScoreDetail.
     */
    public void hideSelection() {
        mCurrentIndex = -1;
        postInvalidate();
    }

    /**
     * 显示分数详情情况监听接口
     */
    public interface OnShowScoreDetailListener {
        /**
         * 显示分数详情
         *
         * @param position 位置
         * @param left     左坐标，最高分点的左坐标
         * @param right    右坐标，最高分点的右坐标
         * @param top      上坐标，点的上坐标
         * @return 是否显示成功
         */
        boolean onShowScoreDetail(int position, float left, float right, float top);

        /**
         * 隐藏成绩详情
         */
        void onDismissScoreDetail();
    }

}
