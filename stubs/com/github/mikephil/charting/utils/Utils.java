// Stand-in for MPAndroidChart 3.1 (not served):  dp conversion and label drawing helpers.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Utils {

    public static void init(Context context) {
    }

    /** The device's API level. */
    public static int getSDKInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        // Ignores text and returns the font's whole line height; the library measures the bounds
        // of the given text instead, which are smaller for a string such as "A".
        return (int) (paint.descent() - paint.ascent());
    }

    /** Draws text with its anchor (0..1 of its width/height) at x, y, rotated by angleDegrees. */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        float width = paint.measureText(text);
        float lineHeight = paint.descent() - paint.ascent();
        float ax = anchor == null ? 0.5f : anchor.x;
        float ay = anchor == null ? 0f : anchor.y;
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        c.save();
        c.translate(x, y);
        if (angleDegrees != 0f) {
            c.rotate(angleDegrees);
        }
        c.drawText(text, -width * ax, -lineHeight * ay - paint.ascent(), paint);
        c.restore();
        paint.setTextAlign(align);
    }
}
