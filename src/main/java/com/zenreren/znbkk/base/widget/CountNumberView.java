/*
 * Subclass that adds nothing of its own: each of the three constructors passes its arguments
 * straight to the answer module's CountNumberView, which provides all the behavior under this
 * package's name.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字滚动显示的得分率（同答题模块的 CountNumberView）
 */
public class CountNumberView extends com.zenreren.answer.widget.CountNumberView {

    public CountNumberView(Context context) {
        super(context);
    }

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
