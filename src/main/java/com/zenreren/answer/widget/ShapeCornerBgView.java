/*
 * Text view on a rounded background with 8dp corners that starts transparent. The drawable is kept
 * as a field so setBgColor can recolour the same instance later, keeping the corner radius set in
 * the constructor.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角纯色背景的文本
 */
public class ShapeCornerBgView extends AppCompatTextView {

    /**
     * The same instance is set as the background and recoloured by setBgColor, so the two must
     * stay linked.
     */
    private final GradientDrawable background = new GradientDrawable();

    public ShapeCornerBgView(Context context) {
        this(context, null);
    }

    public ShapeCornerBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeCornerBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setColor(Color.TRANSPARENT);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setBgColor(int color) {
        background.setColor(color);
        invalidate();
    }
}
