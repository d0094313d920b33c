/*
 * Watches touches passing through a frame layout to detect a leftward horizontal swipe and calls
 * ScrollListener.onScrolled, without intercepting or consuming any event. ACTION_DOWN records the
 * starting point and clears the gesture state. Each ACTION_MOVE compares the new point with the
 * last one, and once any rightward step appears, the rest of that gesture is ignored.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPagerContainer extends FrameLayout {

    private static final String TAG = "ViewPagerContainer";

    public ViewPagerContainer(Context context) {
        super(context);
    }

    public ViewPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ScrollListener listener;
    private int scrollState;
    private boolean isRightScroll = false;
    private int currentIndex;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前的X坐标
        int x = (int) ev.getRawX();
        // Raw coordinates are screen positions, so they are not shifted when this view or its
        // children move.
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:// 如果手指移动
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                // 0：未滑动，1：向右滑，2：向左滑
                if (scrollState == 0) {
                    // Set only on the first move of a gesture; a zero offset counts as leftward
                    // (2).
                    scrollState = offsetX > 0 ? 1 : 2;
                }

                if (offsetX > 0) {
                    // Latches for the whole gesture, until the next ACTION_DOWN clears it.
                    isRightScroll = true;
                }

                if (!isRightScroll) {//左滑
                    boolean isScollHor = Math.abs(offsetX) > Math.abs(offsetY);
                    Log.e("dispatch move", "offsetX:" + offsetX);

                    // 用于标记起点值
                    lastX = x;
                    lastY = y;
                    // Offsets are per step, not from the touch-down point, so the 20 px rule
                    // applies between two move events. Steps of -15 px never fire, a single step
                    // of -25 px with a smaller vertical change fires, and several qualifying steps
                    // fire several times.
                    if (offsetX < 0 && isScollHor && Math.abs(offsetX) > 20) {
                        // 左滑
                        if (listener != null) {
                            listener.onScrolled();
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // 重置状态
                scrollState = 0;
                isRightScroll = false;
                break;
        }

        // Every event still reaches the normal dispatch, so children keep receiving the swipe.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 上一次Y坐标
     */
    int lastY;
    /**
     * 上一次X坐标
     */
    int lastX;



    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScrolled();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
