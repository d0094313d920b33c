/*
 * A NestedScrollView that adds no behaviour of its own. Its three constructors pass their
 * arguments straight to the superclass.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 题目网页外层的滚动容器
 */
public class CustomScrollView extends NestedScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
