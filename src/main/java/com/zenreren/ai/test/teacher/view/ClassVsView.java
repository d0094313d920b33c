/*
 * Draws a seven-row comparison of two classes: each row's name is centred, one class's bar grows
 * leftward from the name, the other's grows rightward, and each bar has a value label past its
 * tip. Bar lengths scale with mCurrent, which an animator moves from 0 to 1 over one second, so
 * bars grow in on each new data set. Data given while the animation runs is held in mTmpList and
 * applied 500 ms after the animation ends, which starts another run. Bars are built as paths from
 * arcs and rectangles, so each has a rounded outer end.
 */
package com.zenreren.ai.test.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.RequiresApi;

import com.zenreren.ai.test.base.lib.Constant;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class ClassVsView extends View {
    private static final int COLOR_ROW_NAME = Color.parseColor("#333333");
    private static final int COLOR_DATA_LEFT = Color.parseColor("#f1a52d");
    private static final int COLOR_DATA_RIGHT = Color.parseColor("#3e90ff");
    private static final int COLOR_DATA_STRING = Color.parseColor("#666666");
    /**
     * Row order is fixed. onDraw draws only when the data list has exactly this many entries, in
     * this order.
     */
    private static final String[] ROW_NAME = new String[]{"最高分", "平均分", "优秀率", "标准差", "最低分", "及格率", "通过率"};
    /**
     * Animation progress from 0 to 1, which multiplies every bar length. It starts at 1, so a draw
     * before any animation shows full bars.
     */
    private float mCurrent = 1;
    /**
     * Amount to add to a row's centre y to get a baseline that centres 14sp text vertically.
     */
    private float mBaselineOffset14;
    private float mBaselineOffset10;
    private Paint mPaint;
    private Path mLeftPath;
    private Path mRightPath;
    private RectF mRect;
    private ArrayList<ClassScoreData> mDataList;
    private ValueAnimator mValueAnimator;
    /**
     * Holds the latest list passed to setData while the animation runs. A later call replaces it,
     * so only the newest pending list is ever drawn.
     */
    private ArrayList<ClassScoreData> mTmpList;

    public ClassVsView(Context context) {
        this(context, null);
    }

    public ClassVsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassVsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClassVsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(Constant.SP * 14);
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // The result is (-ascent - descent) / 2. With ascent -20 and descent 6 that is 20 - 13 =
        // 7, so the baseline sits 7 px below the centre line and the glyphs centre on it.
        mBaselineOffset14 = (-fontMetricsInt.ascent - (-fontMetricsInt.ascent + fontMetricsInt.descent) / 2f);
        mPaint.setTextSize(Constant.SP * 10);
        fontMetricsInt = mPaint.getFontMetricsInt();
        mBaselineOffset10 = (-fontMetricsInt.ascent - (-fontMetricsInt.ascent + fontMetricsInt.descent) / 2f);
        mLeftPath = new Path();
        mRightPath = new Path();
        mRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList == null || mDataList.size() != ROW_NAME.length) {
            return;
        }

        int measuredWidth = getWidth();
        // The height is split evenly into rows. Row i is centred at rowHeight * (i + 0.5).
        float rowHeight = getHeight() * 1f / ROW_NAME.length;
        float xHorizontalCenter = measuredWidth / 2f;
        float xPadding = Constant.DP * 5;// X轴 名称与数据的距离
        float barBodyWidth = Constant.DP * 9;// X轴 条形的宽度

        mLeftPath.reset();
        mRightPath.reset();

        for (int i = 0; i < ROW_NAME.length; i++) {
            ClassScoreData data = mDataList.get(i);
            float centerVLine = rowHeight * (i + 0.5f);
            mPaint.setColor(COLOR_ROW_NAME);
            mPaint.setTextSize(Constant.SP * 14);
            String rowName = ROW_NAME[i];
            float measureRowNameWidth = mPaint.measureText(rowName);
            // The x where the row name starts. Left bars end xPadding before it, and right bars
            // start xPadding after the name ends.
            float xRightRowName = xHorizontalCenter - measureRowNameWidth / 2f;
            canvas.drawText(rowName, xRightRowName, mBaselineOffset14 + centerVLine, mPaint);

            mPaint.setTextSize(Constant.SP * 10);
            float measureLeftStrWidth = mPaint.measureText(data.leftString);
            float measureRightStrWidth = mPaint.measureText(data.rightString);
            // Space left of the name, minus padding at both ends. Each bar also leaves room for
            // its own label.
            float axisLengh = xRightRowName - xPadding * 2;
            // For example, left 50, total 100, axisLengh 200 and a label 20 wide give 0.5 * 180 =
            // 90 at full progress. That is about 45 halfway through, before easing.
            float leftWidth = data.left / data.total * (axisLengh - measureLeftStrWidth) * mCurrent;
            float rightWidth = data.right / data.total * (axisLengh - measureRightStrWidth) * mCurrent;

            // 设置 柱体的区域
            mRect.top = centerVLine - barBodyWidth / 2;
            mRect.bottom = centerVLine + barBodyWidth / 2;

            // A bar no longer than the cap radius is drawn as a slice of one circle of diameter
            // barBodyWidth, whose outer edge is at the bar tip. acos((r - w) / r) gives the
            // half-angle. w 0 gives 0°, an empty slice. w equal to r gives 90°, a half circle. The
            // sweep is centred on 180°, which is the left side.
            if (leftWidth <= barBodyWidth / 2) {
                mRect.left = xRightRowName - xPadding - leftWidth;
                mRect.right = mRect.left + barBodyWidth;
                float radian = (float) Math.acos((barBodyWidth / 2 - leftWidth) / (barBodyWidth / 2));
                float angle = (float) (radian * 180 / Math.PI);
                mLeftPath.addArc(mRect, 180 - angle, angle * 2);
            } else {
                mRect.left = xRightRowName - xPadding - leftWidth;
                mRect.right = mRect.left + barBodyWidth;
                // For longer bars, the left half-circle cap is added first. The rectangle then
                // runs from the cap's centre to the bar's inner end, so the two overlap and leave
                // no gap.
                mLeftPath.addArc(mRect, 90, 180);
                mRect.left = mRect.right - barBodyWidth / 2;
                mRect.right = xRightRowName - xPadding;
                mLeftPath.addRect(mRect, Path.Direction.CW);
            }

            float xLeftBarStart = xHorizontalCenter + measureRowNameWidth / 2f + xPadding;
            // Mirror of the left side. Short bars centre their slice on 0° (the right side). Long
            // bars add the rectangle first and then the right half-circle cap (270° sweeping
            // 180°).
            if (rightWidth <= barBodyWidth / 2) {
                mRect.left = xLeftBarStart + rightWidth - barBodyWidth;
                mRect.right = mRect.left + barBodyWidth;
                float radian = (float) Math.acos((barBodyWidth / 2 - rightWidth) / (barBodyWidth / 2));
                float angle = (float) (radian * 180 / Math.PI);
                mRightPath.addArc(mRect, -angle, angle * 2);
            } else {
                mRect.left = xLeftBarStart;
                mRect.right = mRect.left + rightWidth - barBodyWidth / 2;
                mRightPath.addRect(mRect, Path.Direction.CW);
                mRect.left = mRect.right - barBodyWidth / 2;
                mRect.right = mRect.left + barBodyWidth;
                mRightPath.addArc(mRect, 270, 180);
            }

            mPaint.setColor(COLOR_DATA_STRING);
            // Labels sit xPadding beyond each bar tip. The left label's right edge is placed
            // there, so it moves outward as the bar grows.
            canvas.drawText(data.leftString, xRightRowName - xPadding - leftWidth - measureLeftStrWidth - xPadding, mBaselineOffset10 + centerVLine, mPaint);
            canvas.drawText(data.rightString, xLeftBarStart + rightWidth + xPadding, centerVLine + mBaselineOffset10, mPaint);
        }

        // At zero progress only the text is drawn. The bar paths still hold empty slices.
        if (mCurrent == 0) {
            return;
        }
        mPaint.setColor(COLOR_DATA_LEFT);
        canvas.drawPath(mLeftPath, mPaint);
        mPaint.setColor(COLOR_DATA_RIGHT);
        canvas.drawPath(mRightPath, mPaint);
    }

    private void starPaint() {
        // The animator is made once and reused. Its listener is the only path by which queued data
        // reaches tryStart.
        if (mValueAnimator == null) {
            // 创建动画
            mValueAnimator = ObjectAnimator.ofFloat(new float[]{0, 1});
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurrent = (float) animation.getAnimatedValue();
                    postInvalidate();
                    // 加载动画完毕
                    if (mCurrent == 1) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tryStart();
                            }
                        }, 500);
                    }
                }
            });
            mValueAnimator.setDuration(1000);
            mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        // Restarting mid-run is skipped. setData queues data in that case, so this mainly guards
        // calls from tryStart.
        if (mValueAnimator.isRunning()) return;

        mCurrent = 0;
        mValueAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }

    /**
     * Fills each row with random values from 0 to 99 out of 100. Rows 0, 1 and 4 get the "分"
     * suffix, rows 2, 5 and 6 get "%", and row 3 gets no suffix.
     */
    public void setData() {
        ArrayList<ClassScoreData> list = new ArrayList<>();
        Random rand = new Random();
        for (int i = 0; i < ROW_NAME.length; i++) {
            int left = rand.nextInt(100);
            int right = rand.nextInt(100);
            String mLeftStr = String.valueOf(left);
            String mRightStr = String.valueOf(right);
            if (i == 0 || i == 1 || i == 4) {
                mLeftStr += "分";
                mRightStr += "分";
            } else if (i == 2 || i == 5 || i == 6) {
                mLeftStr += "%";
                mRightStr += "%";
            }
            list.add(new ClassScoreData(100, left, right, mLeftStr, mRightStr));
        }

        setData(list);
    }

    /**
     * Both this and tryStart lock the view, so a list stored in mTmpList is never swapped out
     * while it is being applied.
     */
    public synchronized void setData(ArrayList<ClassScoreData> dataList) {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mTmpList = dataList;
            return;
        }
        mDataList = dataList;
        starPaint();
    }

    /**
     * Does nothing if nothing was queued, so the animation chain stops once data stops arriving.
     */
    private synchronized void tryStart() {
        if (mTmpList == null) return;

        mDataList = mTmpList;
        mTmpList = null;
        starPaint();
    }

    /**
     * One row: the two bar values, their shared scale total, and the label text shown beside each
     * bar.
     */
    public static class ClassScoreData {
        private float total;
        private float left;
        private float right;
        private String leftString;
        private String rightString;

        public ClassScoreData(float total, float left, float right, String leftString, String rightString) {
            // onDraw divides by total. A zero total becomes 1 with both values 0, so both bars are
            // drawn empty.
            if (total == 0) {// 避免除数为0
                total = 1;
                left = 0;
                right = 0;
            }
            this.total = total;
            this.left = left;
            this.right = right;
            this.leftString = leftString;
            this.rightString = rightString;
        }
    }

    /**
     * Key made of an ordered pair of class ids, so (a, b) and (b, a) are different keys. equals
     * calls equals on the ids, so they must be non-null.
     */
    public static class DataKey {
        private String leftClassId;
        private String rightClassId;

        public DataKey(String leftClassId, String rightClassId) {
            this.leftClassId = leftClassId;
            this.rightClassId = rightClassId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DataKey dataKey = (DataKey) o;
            return leftClassId.equals(dataKey.leftClassId) && rightClassId.equals(dataKey.rightClassId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(leftClassId, rightClassId);
        }
    }
}
