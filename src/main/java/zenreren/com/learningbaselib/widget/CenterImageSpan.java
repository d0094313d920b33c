/*
 * ImageSpan that draws its drawable centered on the text's vertical midpoint; only draw is
 * overridden, so line height still comes from ImageSpan.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片(词性、释义标记)
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Text midpoint minus half the drawable height, e.g. y 100, ascent -40, descent 10, height
        // 30 gives 100 - 15 - 15 = 70.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
