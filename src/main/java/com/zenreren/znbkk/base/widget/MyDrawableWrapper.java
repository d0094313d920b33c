/*
 * Placeholder drawable whose draw delegates to the most recently set inner drawable and draws
 * nothing until one is set. The inner drawable's own bounds decide where it appears.
 */
package com.zenreren.znbkk.base.widget;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 富文本中的图片占位：图片加载完成前为空，加载后绘制放入的图片
 */
public class MyDrawableWrapper extends BitmapDrawable {

    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
