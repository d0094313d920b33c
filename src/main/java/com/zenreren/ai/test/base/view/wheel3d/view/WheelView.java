/*
 * Draws a vertical picker wheel from a WheelAdapter, with the row at the centre as the selection.
 * Position is kept as mInitPosition, the row currently centred, plus mTotalScrollY, a pixel offset
 * from that row. Dragging changes the offset, onDraw works out which rows to draw from both
 * values, and smoothToNearest folds the offset back into mInitPosition and reports the index. A
 * fling hands its velocity to an InertiaTimerTask on a single-thread executor, and mHandler runs
 * invalidation and snapping requests on the main thread. Detaching the view stops the task and the
 * executor.
 */
package com.zenreren.ai.test.base.view.wheel3d.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenreren.ai.test.base.view.wheel3d.adapter.WheelAdapter;
import com.zenreren.ai.test.base.view.wheel3d.interfaces.IPickerViewData;
import com.zenreren.ai.test.base.view.wheel3d.listener.OnItemSelectedListener;
import com.zenreren.ai.test.base.view.wheel3d.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 3D 滚轮：居中项为选中项，上下项按弧面缩放绘制；拖动、惯性滑动后自动对齐到最近一项
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, NONE
    }

    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_FLING_END = 2000;

    /**
     * Bound to the main looper, so messages sent from any thread invalidate or snap the view on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_FLING_END) {
                smoothToNearest();
            }
        }
    };

    private ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mFuture;
    private final GestureDetector mGestureDetector;

    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private DividerType mDividerType = DividerType.FILL;

    private boolean mIsLoop = true;
    private int mItemsVisibleCount = 7;
    private float mLineSpacingMultiplier = 1.6f;
    private float mTextSize;
    private float mScaleContent = 1.0f;
    private int mGravity = Gravity.CENTER;

    private int mInitPosition = 0;
    private int mSelectedItem;
    private int mTotalScrollY;
    private float mItemHeight;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        mPaintOuter.setColor(Color.parseColor("#a8a8a8"));
        mPaintCenter.setColor(Color.parseColor("#2a2a2a"));
        mPaintDivider.setColor(Color.parseColor("#d5d5d5"));
        mPaintDivider.setStrokeWidth(getResources().getDisplayMetrics().density);
        applyTextSize();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                // Any running inertia task is stopped first so that two tasks never run at once.
                // The executor is created lazily because onDetachedFromWindow shuts it down.
                cancelFuture();
                if (mExecutor == null || mExecutor.isShutdown()) {
                    mExecutor = Executors.newSingleThreadScheduledExecutor();
                }
                // Runs the task every 5ms with no initial delay, passing it the fling's vertical
                // velocity.
                mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY),
                        0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    private void applyTextSize() {
        mPaintOuter.setTextSize(mTextSize);
        mPaintCenter.setTextSize(mTextSize * mScaleContent);
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        // Row height is the centre paint's font height times the spacing multiplier, so a 38px
        // font height at 1.6 gives 60.8px. Changes to text size, scale or spacing must go through
        // here so that layout and drawing agree.
        mItemHeight = (fm.descent - fm.ascent) * mLineSpacingMultiplier;
    }

    // ----------------------------------------------------------------- 设置

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mTotalScrollY = 0;
        // Clamps the start row to the last index, or to 0 when the adapter is empty: a start of 10
        // with 5 items becomes 4.
        mInitPosition = Math.min(mInitPosition, Math.max(getItemsCount() - 1, 0));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int currentItem) {
        mInitPosition = currentItem;
        mSelectedItem = currentItem;
        mTotalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mSelectedItem;
    }

    public void setCyclic(boolean cyclic) {
        mIsLoop = cyclic;
    }

    public boolean isLoop() {
        return mIsLoop;
    }

    public void setTextSize(float size) {
        if (size > 0) {
            mTextSize = size * getResources().getDisplayMetrics().scaledDensity;
            applyTextSize();
            requestLayout();
        }
    }

    public void setItemsVisibleCount(int count) {
        // Even counts are rounded up so there is a single centre row: 6 becomes 7.
        if (count % 2 == 0) {
            count += 1;
        }
        mItemsVisibleCount = count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            mLineSpacingMultiplier = multiplier;
            applyTextSize();
            requestLayout();
        }
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setTextColorOut(int color) {
        mPaintOuter.setColor(color);
    }

    public void setTextColorCenter(int color) {
        mPaintCenter.setColor(color);
    }

    public void setScaleContent(float scale) {
        mScaleContent = scale;
        applyTextSize();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    // ------------------------------------------------------- 惯性滑动（InertiaTimerTask）使用

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    @Override
    public Handler getHandler() {
        // Overrides View.getHandler to return the main-looper handler that understands
        // MSG_INVALIDATE and MSG_FLING_END.
        return mHandler;
    }

    public int getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    // ----------------------------------------------------------------- 绘制与触摸

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Unless the height is exact, the view is made tall enough for the visible rows: 7 rows of
        // 60.8px give 425px after truncation.
        int height = (int) (mItemHeight * mItemsVisibleCount);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    private int indexAt(int offset) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        // Offsets are relative to the centred row. With looping, indexes wrap in both directions,
        // so with 5 items -1 becomes 4 and 7 becomes 2. Without looping, an index past either end
        // gives -1 and that row is not drawn.
        int index = mInitPosition + offset;
        if (mIsLoop) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return -1;
        }
        return index;
    }

    private String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || mItemHeight <= 0) {
            return;
        }
        // Splits the scroll into whole rows and a pixel remainder, and both keep the scroll's
        // sign. With 60px rows, 150 gives 2 rows and 30px, and -150 gives -2 rows and -30px.
        int change = (int) (mTotalScrollY / mItemHeight);
        float remain = mTotalScrollY % mItemHeight;
        float centerY = getHeight() / 2f;
        float halfItem = mItemHeight / 2f;
        if (mDividerType != DividerType.NONE) {
            canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, mPaintDivider);
            canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, mPaintDivider);
        }
        // One extra row on each side covers rows that are only partly in view while scrolling, so
        // 7 visible rows draw i from -4 to 4.
        int half = mItemsVisibleCount / 2 + 1;
        Rect bounds = new Rect();
        for (int i = -half; i <= half; i++) {
            int index = indexAt(change + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * mItemHeight - remain;
            float distance = Math.abs(y - centerY);
            boolean center = distance < halfItem;
            Paint paint = center ? mPaintCenter : mPaintOuter;
            String text = textOf(mAdapter.getItem(index));
            paint.getTextBounds(text, 0, text.length(), bounds);
            float x;
            if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - paint.measureText(text);
            } else {
                x = (getWidth() - paint.measureText(text)) / 2f;
            }
            // 越远离中心越扁，模拟弧面
            float scale = (float) Math.max(0.3, Math.cos(Math.min(distance / (centerY + mItemHeight), 1.0) * Math.PI / 2));
            canvas.save();
            // Scaling after translating squashes the row about its own centre line. Putting the
            // baseline at half the text bounds' height keeps the glyphs roughly centred on y.
            canvas.translate(0, y);
            canvas.scale(1f, scale);
            canvas.drawText(text, x, bounds.height() / 2f, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first so it can recognise a fling on the up event.
        boolean fling = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mLastY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, which increases the offset and brings
                // later rows to the centre.
                float dy = mLastY - event.getRawY();
                mLastY = event.getRawY();
                mTotalScrollY += (int) dy;
                if (!mIsLoop) {
                    // Without looping, the offset stays between the first and last rows: with 5
                    // items, start row 1 and 60px rows, that range is -60 to 180.
                    float top = -mInitPosition * mItemHeight;
                    float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
                    mTotalScrollY = (int) Math.max(top, Math.min(bottom, mTotalScrollY));
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action snap to the nearest row, unless the detector
                // reported a fling, in which case onFling has already started the inertia task.
                if (!fling) {
                    smoothToNearest();
                }
                break;
        }
        return true;
    }

    private void smoothToNearest() {
        cancelFuture();
        if (mItemHeight <= 0 || getItemsCount() == 0) {
            return;
        }
        // Rounds to the nearest whole row: with 60px rows, 100px is 1.67 rows and rounds to 2, so
        // start row 2 moves to row 4.
        int offset = Math.round(mTotalScrollY / mItemHeight);
        int index = indexAt(offset);
        if (index < 0) {
            // Without looping, an offset past either end selects the first or the last row.
            index = offset < 0 ? 0 : getItemsCount() - 1;
        }
        mInitPosition = index;
        // Rebases the wheel on the chosen row so later offsets are relative to it. The listener is
        // called even when the index did not change.
        mTotalScrollY = 0;
        invalidate();
        mSelectedItem = index;
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }
}
