/*
 * Draws an image span so its middle lines up with the middle of the text's ascent-to-descent band.
 */
package com.zenreren.englishtrain.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * ImageSpan drawn vertically centred on the text line rather than on the baseline.
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text middle is y plus (ascent + descent) / 2, where ascent is negative, and half of
        // bounds.bottom is taken as half the image height. For example, y=100, ascent=-30,
        // descent=10 and bottom=20 give (110+70)/2 - 10 = 80, so the image spans 80 to 100 around
        // 90.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore undo the translate, so whatever is drawn next starts from the original
        // origin.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
