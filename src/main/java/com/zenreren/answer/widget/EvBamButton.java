/*
 * Adds no behaviour to ScaleButton. Each of its three constructors only forwards to the matching
 * ScaleButton constructor.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选项按钮(A、B、C…)：按下时缩小
 */
public class EvBamButton extends ScaleButton {

    public EvBamButton(Context context) {
        super(context);
    }

    public EvBamButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvBamButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
