/*
 * Reuses RoundImageView's square crop and shader pipeline, but fills a rectangle with 5 dp corners
 * instead of a circle. The constructor also turns off the white ring.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

/**
 * 圆角矩形imageview
 */
public class RoundRectImageView extends RoundImageView {

    /**
     * Pixels per dp from the system display metrics, e.g. 3.0 at 480 dpi.
     */
    public static final float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ring is circular, so it would not match the rounded-rectangle shape.
        setHasCircle(false);
    }


    @Override
    protected void drawCustomShape(Canvas canvas, int vw, int vh, Paint paint) {
        RectF rectF = new RectF(0,0,vw,vh);
        canvas.drawRoundRect(rectF,5*DP,5*DP,paint);
    }
}
