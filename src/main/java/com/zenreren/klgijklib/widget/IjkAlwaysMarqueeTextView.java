/*
 * A TextView that always reports itself as focused, so a marquee keeps scrolling. Its focus
 * callbacks pass only gained focus on to AppCompatTextView, so losing view or window focus never
 * reaches the superclass handling.
 */
package com.zenreren.klgijklib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IjkAlwaysMarqueeTextView extends AppCompatTextView {
    public IjkAlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public IjkAlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkAlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Android's TextView runs a marquee only while it is focused or selected, so forcing true
     * keeps the marquee running.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
