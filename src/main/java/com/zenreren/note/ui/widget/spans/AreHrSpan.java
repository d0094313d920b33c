/*
 * A replacement span that draws a horizontal rule and writes itself out as an hr tag. Both the
 * width it reserves in the layout and the length of the drawn line come from mScreenWidth. That
 * width must be set by the constructor or the setter before layout. Left at zero, the span takes
 * no room and draws a zero-length line.
 */
package com.zenreren.note.ui.widget.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class AreHrSpan extends ReplacementSpan implements ARE_Span {
    private static final float scale = 1f;
    private int mScreenWidth;


    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }


    public AreHrSpan() {

    }

    public AreHrSpan(final int mScreenWidth) {
        super();
        this.mScreenWidth = mScreenWidth;

    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm) {
        // scale is 1, so the reserved width equals mScreenWidth, e.g. 1080 gives 1080.
        return (int) (mScreenWidth * scale);
    }

    // 在行的垂直中间画一条水平线
    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int baseline, final int bottom, final Paint paint) {

        paint.setStrokeWidth(1f);
        // The middle of the line box, e.g. top 10 and bottom 30 give y 20.
        final int y2 = top + (bottom - top) / 2;
        // The start offset works out to zero, so the line runs from x to x plus the full width.
        canvas.drawLine(x + (int) (mScreenWidth * 0.0f / 2), y2,
                x + (int) (mScreenWidth * scale), y2, paint);
    }

    @Override
    public String getHtml() {
        return "<hr />";
    }


}
