/*
 * Image view that measures its height with the same constraint as its width.
 */
package com.zenreren.visit.image.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height always equals its width (grid thumbnails).
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec as well; with an exact width of 120 px the
        // view measures 120×120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
