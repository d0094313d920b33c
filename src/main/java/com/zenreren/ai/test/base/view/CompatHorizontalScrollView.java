/*
 * Horizontal scroll view that passes each scroll position change to one optional listener, giving
 * only the new horizontal offset. The constructors only delegate to HorizontalScrollView.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

public class CompatHorizontalScrollView extends HorizontalScrollView {

    /**
     * There is a single listener slot: setting a new listener replaces the old one, and setting
     * null stops callbacks.
     */
    private OnScrollListener mOnScrollListener;

    public CompatHorizontalScrollView(Context context) {
        super(context);
    }

    public CompatHorizontalScrollView(Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatHorizontalScrollView(Context context,
                                      @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompatHorizontalScrollView(Context context,
                                      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the change first. The listener then gets l, the new horizontal
        // offset; the vertical and old values are dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        /**
         * scrollX is the new left scroll offset as reported by onScrollChanged.
         */
        void onScroll(int scrollX);
    }
}
