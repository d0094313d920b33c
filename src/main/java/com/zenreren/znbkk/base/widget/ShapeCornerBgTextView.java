/*
 * TextView whose background is a GradientDrawable with 15 dp corners. The fill starts transparent,
 * so the rounded shape cannot be seen until its color is changed.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角背景的文字按钮（报告页的“导出”按钮）
 */
public class ShapeCornerBgTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public ShapeCornerBgTextView(Context context) {
        this(context, null);
    }

    public ShapeCornerBgTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeCornerBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setColor(Color.TRANSPARENT);
        // Converts 15 dp to pixels, e.g. 45 px at density 3.
        background.setCornerRadius(15 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
