/*
 * Replaces a span's characters with a fixed label: a rounded block in bgColor holding white 11sp
 * text. getSize reserves the text width, padding on both sides and a right margin. draw centres
 * the block vertically between the line's top and bottom, ignoring the host paint and the replaced
 * characters.
 */
package com.zenreren.talk.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * A small label (e.g. "置顶") drawn as white text on a rounded coloured block in front of a text.
 */
public class IconTextSpan extends ReplacementSpan {

    private final int bgColor;
    private final String text;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private final float rightMargin;
    private final float radius;

    public IconTextSpan(Context context, int bgColorResId, String text) {
        this.bgColor = ContextCompat.getColor(context, bgColorResId);
        this.text = text;
        float density = context.getResources().getDisplayMetrics().density;
        // 3dp padding, a 4dp gap after the block and a 2dp corner radius, all converted to pixels.
        padding = 3 * density;
        rightMargin = 4 * density;
        radius = 2 * density;
        bgPaint.setColor(bgColor);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        // Only the width is reported; fm is left untouched, so the line keeps the surrounding
        // text's height. At density 2, a 40 px label reserves 40 + 12 + 8 = 60 px.
        return (int) (textPaint.measureText(text) + padding * 2 + rightMargin);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        float width = textPaint.measureText(text) + padding * 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float centerY = (top + bottom) / 2f;
        // The block is the text height plus half the padding above and below, and ends before the
        // right margin, which stays empty.
        RectF rect = new RectF(x, centerY - textHeight / 2 - padding / 2, x + width, centerY + textHeight / 2 + padding / 2);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // The baseline is placed so the glyphs centre on centerY, the same centre as the block.
        canvas.drawText(text, x + padding, centerY - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
