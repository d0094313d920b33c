/*
 * A NestedScrollView with no behaviour of its own. Its three constructors hand their arguments
 * unchanged to the superclass.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 改错题等题目页的滚动容器
 */
public class EvScrollView extends NestedScrollView {

    public EvScrollView(Context context) {
        super(context);
    }

    public EvScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
