/*
 * ShapeableImageView measured as a square by reusing the width constraint for the height.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * 正方形（高度等于宽度）的 ShapeableImageView
 */
public class SquareShapeableImageView extends ShapeableImageView {

    public SquareShapeableImageView(Context context) {
        super(context);
    }

    public SquareShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareShapeableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an exact width of 200 px gives a 200 px height; with an AT_MOST width, both
        // dimensions get that same limit.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
