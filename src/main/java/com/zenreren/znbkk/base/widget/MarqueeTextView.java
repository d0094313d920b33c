/*
 * A text view that always reports itself focused, so a marquee can scroll without real input
 * focus.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView runs a marquee only while focused or selected, so returning true in every case
     * keeps the scrolling going.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
