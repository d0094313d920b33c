/*
 * Fakes bold text on a TextView by also stroking each glyph's outline with a thin 0.3-pixel line.
 */
package com.zenreren.answer.util;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

public class TxtBoldUtils {

    //用于加粗TextView
    public static void loadTextBold(TextView text) {
        TextPaint tp = text.getPaint();
        tp.setStrokeWidth((float) 0.3);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
    }

}
