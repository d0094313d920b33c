/*
 * Vertical scroll view that reports each scroll position change to one optional listener, giving
 * only the new vertical offset. The constructors only delegate to ScrollView.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class CompatScrollView extends ScrollView {

    /**
     * Holds one listener at a time; a later setter call replaces it, and null turns the callback
     * off.
     */
    private OnScrollListener mOnScrollListener;

    public CompatScrollView(Context context) {
        super(context);
    }

    public CompatScrollView(Context context,
                            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatScrollView(Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompatScrollView(Context context, AttributeSet attrs,
                            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // This runs after the superclass handling. Only t, the new top offset, is passed on;
            // horizontal and previous values are ignored.
            mOnScrollListener.onScroll(t);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        /**
         * scrollY is the new vertical scroll offset from onScrollChanged.
         */
        void onScroll(int scrollY);
    }
}
