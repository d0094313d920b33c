/*
 * Shows adapter items as a vertical drum around a center row and reports the item that row settles
 * on. Scroll position is initPosition plus a pixel offset, totalScrollY. Finger moves change the
 * offset, a fling schedules an InertiaTimerTask every 5 ms on a single-thread scheduler, and a
 * release without a fling snaps. A snap rounds the offset to whole rows, makes the result the new
 * initPosition, zeroes the offset and calls the listener. The accessor section and the main-looper
 * handler give a scheduler-thread task the scroll state and a way to run redraws or snaps on the
 * main thread.
 */
package com.zenreren.teacher.widget.wheel;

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

import com.zenreren.teacher.widget.wheel.adapter.WheelAdapter;
import com.zenreren.teacher.widget.wheel.interfaces.IPickerViewData;
import com.zenreren.teacher.widget.wheel.listener.OnItemSelectedListener;
import com.zenreren.teacher.widget.wheel.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件：居中项为选中项，上下项越远越扁；拖动或惯性滑动（InertiaTimerTask）结束后对齐到最近一项
 */
public class WheelView extends View {

    /**
     * 刷新界面
     */
    private static final int MSG_INVALIDATE = 1000;
    /**
     * 惯性滑动结束，平滑对齐
     */
    private static final int MSG_SMOOTH_SCROLL = 2000;

    /**
     * Bound to the main looper, so messages sent from the scheduler thread run invalidate or
     * smoothToNearest on the UI thread; any other what value is ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SMOOTH_SCROLL) {
                smoothToNearest();
            }
        }
    };

    /**
     * Created on the first fling and shut down on detach; onFling cancels the previous task before
     * storing the new one in future.
     */
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private boolean isLoop = false;
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 1.8f;
    private float textSize;
    private int gravity = Gravity.CENTER;

    /**
     * 滚动起点对应的下标
     */
    private int initPosition = 0;
    private int selectedItem = 0;
    /**
     * 相对initPosition滚过的距离
     */
    private float totalScrollY = 0;
    private float itemHeight;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paintOuterText.setColor(Color.parseColor("#a8a8a8"));
        paintCenterText.setColor(Color.parseColor("#2a2a2a"));
        paintIndicator.setColor(Color.parseColor("#d5d5d5"));
        paintIndicator.setStrokeWidth(getResources().getDisplayMetrics().density);
        applyTextSize();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Detaching shuts the scheduler down and clears it, so a later fling builds a
                // fresh one.
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadScheduledExecutor();
                }
                // Runs at once, then again 5 ms after each run finishes, with the fling's vertical
                // velocity in pixels per second.
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY),
                        0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    private void applyTextSize() {
        paintOuterText.setTextSize(textSize);
        paintCenterText.setTextSize(textSize);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // Row height is the font height times the spacing factor: a 40 px font height gives 72 px
        // rows.
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        // Keeps initPosition inside the new item range. With an empty adapter, count-1 is -1, and
        // the outer max pulls the result up to 0.
        initPosition = Math.max(0, Math.min(initPosition, getItemsCount() - 1));
        selectedItem = initPosition;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        // Stops any inertia task first so it cannot move the offset after the jump; the index is
        // stored as given.
        cancelFuture();
        initPosition = currentItem;
        selectedItem = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedItem;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * @param size 文字大小（sp）
     */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextColorOut(int color) {
        paintOuterText.setColor(color);
    }

    public void setTextColorCenter(int color) {
        paintCenterText.setColor(color);
    }

    public void setDividerColor(int color) {
        paintIndicator.setColor(color);
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /*------------------------------------ 供惯性滑动任务使用 ------------------------------------*/

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) interrupts a running task, and clearing future lets later calls skip
            // the cancel.
            future.cancel(true);
            future = null;
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /*------------------------------------------ 测量与绘制 ------------------------------------------*/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Natural height is itemsVisible rows plus padding: 7 rows of 72 px with no padding is
        // 504. Width always takes the spec's size.
        int height = (int) (itemHeight * itemsVisible) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 距initPosition偏移offset项的下标，不循环时越界返回-1
     */
    private int indexAt(int offset) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        int index = initPosition + offset;
        if (isLoop) {
            // Loop mode wraps in both directions: with count 10, index -3 gives -3 % 10 = -3, plus
            // 10 = 7, % 10 = 7.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return -1;
        }
        return index;
    }

    private String getContentText(Object item) {
        if (item == null) {
            return "";
        } else if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        } else if (item instanceof Integer) {
            // 日期时间的数字补足两位
            int value = (Integer) item;
            // Numbers 0 to 9 get a leading zero, so 5 shows as 05; negatives and numbers of two or
            // more digits stay as they are.
            return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getItemsCount() == 0 || itemHeight <= 0) {
            return;
        }
        // The cast truncates toward zero and % keeps the sign of totalScrollY, so negative scroll
        // mirrors positive: with 72 px rows, 100 gives change 1 and remain 28, and -100 gives -1
        // and -28.
        int change = (int) (totalScrollY / itemHeight);
        float remain = totalScrollY % itemHeight;
        float centerY = getHeight() / 2f;
        float halfItem = itemHeight / 2f;
        canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, paintIndicator);
        canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, paintIndicator);
        // Draws one extra row past each visible half so rows cut by the edges are filled in: 7
        // visible gives half = 4, so rows -4 through 4.
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(change + i);
            if (index < 0) {
                continue;
            }
            // Row i sits i rows from the center, minus the leftover scroll; with remain 28, row 0
            // is drawn 28 px above center.
            float y = centerY + i * itemHeight - remain;
            float distance = Math.abs(y - centerY);
            // Only a row whose center lies within half a row of the middle, between the divider
            // lines, gets the center color.
            Paint paint = distance < halfItem ? paintCenterText : paintOuterText;
            String text = getContentText(adapter.getItem(index));
            paint.getTextBounds(text, 0, text.length(), textBounds);
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                // Center alignment uses the full width and ignores padding.
                x = (getWidth() - textWidth) / 2f;
            }
            // 离中心越远压得越扁，模拟滚筒
            float scale = (float) Math.max(0.3, Math.cos(Math.min(distance / (centerY + itemHeight), 1.0) * Math.PI / 2));
            canvas.save();
            // Translating to y first makes the scale squash around the row's line; the baseline at
            // half the glyph height sets the text roughly across it.
            canvas.translate(0, y);
            canvas.scale(1f, scale);
            canvas.drawText(text, x, textBounds.height() / 2f, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first and returns true for the release that ends a fling;
        // that release then skips the snap, so the inertia task keeps running.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any inertia task so the finger takes over from it.
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen Y. Moving the finger up gives a positive dy, which brings later
                // items toward the center.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // Without looping, the offset stays between the first and last item: with
                    // count 10, initPosition 3 and 72 px rows, it may run from -216 to 432.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            // Release, cancel and any other action snap, unless the detector has just taken the
            // gesture as a fling.
            default:
                if (!fling) {
                    smoothToNearest();
                }
                break;
        }
        return true;
    }

    /**
     * 对齐到最近一项并回调选中
     */
    private void smoothToNearest() {
        cancelFuture();
        if (itemHeight <= 0 || getItemsCount() == 0) {
            return;
        }
        // Rounds to the nearest row: 100 px over 72 px rows is 1.39, which lands one row past
        // initPosition.
        int offset = Math.round(totalScrollY / itemHeight);
        int index = indexAt(offset);
        if (index < 0) {
            // Out of range without looping, the sign of the offset picks the first or the last
            // item.
            index = offset < 0 ? 0 : getItemsCount() - 1;
        }
        // Rebasing keeps totalScrollY relative to the last settled item, which both the move clamp
        // and onDraw depend on.
        initPosition = index;
        totalScrollY = 0;
        selectedItem = index;
        invalidate();
        // Runs on the main thread, since this method is reached only from touch handling or the
        // main-looper handler.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the task and the scheduler thread when the view leaves the window; the null makes
        // the next fling after reattaching create a new scheduler.
        cancelFuture();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
