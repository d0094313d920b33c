/*
 * Makes a TextView's text look bolder by having its paint fill and also stroke glyph outlines with
 * a half-pixel stroke.
 */
package com.zenreren.teacher.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * 选中加粗textview
 *
 */

public class TxtBoldUtils {
    /**
     * 加载加粗字体
     *
     * @param textView
     */
    public static void loadTextViewBold(TextView textView) {
        TextPaint tp = textView.getPaint();
        tp.setStrokeWidth(0.5f);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
    }

}
