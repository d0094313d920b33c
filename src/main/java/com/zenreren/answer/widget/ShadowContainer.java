/*
 * Frame layout drawn on a white background with 8dp rounded corners and raised by 4dp of
 * elevation, both scaled by screen density in the constructor. The two shorter constructors chain
 * to the three-argument one, so the look is the same however the view is created.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带圆角阴影背景的容器
 */
public class ShadowContainer extends FrameLayout {

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        setBackground(bg);
        setElevation(4 * density);
    }
}
