/*
 * A ReplacementSpan that draws its text in a given color, with a 1 dp line under it along the
 * bottom of the line, as wide as the text.
 */
package com.zenreren.lessonPlan.preview.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BottomLineSpan extends ReplacementSpan{

    private int mLineColor;

    /**
     * One density-independent pixel in screen pixels, taken from the system display metrics.
     */
    private final static float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1f, Resources.getSystem().getDisplayMetrics());

    public BottomLineSpan(int lineColor) {
        this.mLineColor = lineColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Returns the text width and leaves the font metrics untouched, so the span keeps the line
        // height of the surrounding text.
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {

        int oldColor = paint.getColor();

        paint.setColor(mLineColor);
        canvas.drawText(text, start, end, x, y, paint);
        float lineY = bottom;
        float lineRight = x + paint.measureText(text,start,end);
        paint.setStrokeWidth(DP);
        canvas.drawLine(x,lineY,lineRight,lineY,paint);

        // Restores the color so text drawn after the span with the shared Paint keeps its own
        // color.
        paint.setColor(oldColor);
    }
}
