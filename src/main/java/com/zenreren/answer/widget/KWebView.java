/*
 * WebView that reports each scroll change through exactly one of three callbacks: reaching the
 * bottom, being at the top, or an ordinary scroll. The bottom is detected by comparing the scaled
 * content height with the visible height plus the scroll offset. When disableInterceptTouch is
 * set, each touch gesture asks the parent not to intercept until the finger lifts, so drags stay
 * with this view.
 */
package com.zenreren.answer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 题目网页：回调滚动变化以及滚到顶部、底部；可禁止父容器拦截触摸(画板作答时)。
 */
public class KWebView extends WebView {

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener mOnScrollChangeListener;
    private boolean disableInterceptTouch;

    public KWebView(Context context) {
        super(context);
    }

    public KWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    /**
     * true 时触摸期间禁止父容器拦截事件
     */
    public void setDisableInterceptTouch(boolean disableInterceptTouch) {
        this.disableInterceptTouch = disableInterceptTouch;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, no geometry is computed.
        if (mOnScrollChangeListener == null) return;
        // Content height is in page units; multiplying by the scale gives view pixels. For
        // example, content 1000 at scale 2 is 2000. A height of 800 plus scrollY of 1200 also
        // gives 2000, which reports onPageEnd.
        float webContent = getContentHeight() * getScale();
        float webNow = getHeight() + getScrollY();
        // The bottom is tested before the top, so only onPageEnd fires when both could hold. The
        // under-1px tolerance allows for the float result of the scaling.
        if (Math.abs(webContent - webNow) < 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disableInterceptTouch && getParent() != null) {
            // Passes true on DOWN and MOVE and false on UP or CANCEL, so interception is allowed
            // again when the gesture ends. ViewGroup also clears this request at each new DOWN,
            // which is why it is re-sent on every event.
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
