/*
 * Reports scroll offsets and the start and end of each touch gesture from an X5 WebView to one
 * optional listener. Scroll changes are passed on after the WebView's own handling. Touch notices
 * go out before the event is dispatched, and the event itself always continues to the WebView.
 */
package com.zenreren.englishtrain.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView that reports content scrolling and when a finger goes down and up.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void startOnTouch();

        void endOnTouch();
    }

    /**
     * Only one listener is held: setting a new one replaces the old, and null turns reporting off.
     */
    private OnScrollChangeListener mOnScrollChangeListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mOnScrollChangeListener != null) {
            // getActionMasked turns extra-finger presses into ACTION_POINTER_DOWN and
            // ACTION_POINTER_UP, which match no case, so only the first finger down and the final
            // up are reported.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mOnScrollChangeListener.startOnTouch();
                    break;
                case MotionEvent.ACTION_UP:
                // A cancel, for example when a parent takes over the gesture, also ends the touch,
                // so each startOnTouch is followed by endOnTouch.
                case MotionEvent.ACTION_CANCEL:
                    mOnScrollChangeListener.endOnTouch();
                    break;
            }
        }
        // The listener has already run by this point, and the return value is the WebView's own.
        return super.dispatchTouchEvent(event);
    }
}
