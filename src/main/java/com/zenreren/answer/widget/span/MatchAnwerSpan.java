/*
 * Replacement span that draws its own string, mText, in place of the covered characters, coloured
 * and underlined by line type. getSize reports the text width plus optional half-character gaps.
 * draw places the text after the leading gap and draws any line across that whole width. The
 * setters should run before layout, so that the width and the drawing agree. answerPointIndex is
 * only stored and returned.
 */
package com.zenreren.answer.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 题干中作答点的文字：按线型画出文字和下划线。
 * <p>
 * 线型：1 答错(红色)，2 作答空(灰色下划线)，3 下划线文字，4 学生答案(蓝色)。
 * startFill/endFill 为 true 时在前/后留出一个字宽的空白。
 */
public class MatchAnwerSpan extends ReplacementSpan {

    private static final int COLOR_WRONG = Color.parseColor("#FF5A5A");
    private static final int COLOR_LINE = Color.parseColor("#999999");
    private static final int COLOR_ANSWER = Color.parseColor("#0099FF");

    protected final Context context;
    /**
     * Copy of the constructor's paint; draw overwrites it from the paint it receives each time,
     * then recolours it.
     */
    protected final Paint textPaint;
    private String mText = "";
    /**
     * Defaults to type 2, the underlined blank, when no setter is called.
     */
    private int drawableLineType = 2;
    private boolean underLine;
    private boolean startFill;
    private boolean endFill;
    private int answerPointIndex;

    public MatchAnwerSpan(Context context, Paint paint) {
        this.context = context;
        this.textPaint = new Paint(paint);
    }

    public void setmText(String mText) {
        this.mText = mText == null ? "" : mText;
    }

    public void setDrawableLineType(int drawableLineType) {
        this.drawableLineType = drawableLineType;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public void setStartFill(boolean startFill) {
        this.startFill = startFill;
    }

    public void setEndFill(boolean endFill) {
        this.endFill = endFill;
    }

    public int getAnswerPointIndex() {
        return answerPointIndex;
    }

    public void setAnswerPointIndex(int answerPointIndex) {
        this.answerPointIndex = answerPointIndex;
    }

    private float fillWidth(Paint paint) {
        // Each gap is half the measured width of one CJK character; e.g. a 32px character gives a
        // 16px gap.
        return paint.measureText("字") / 2f;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        float width = paint.measureText(mText);
        if (startFill) width += fillWidth(paint);
        if (endFill) width += fillWidth(paint);
        // Rounded up so the reserved width is never narrower than the drawn text.
        return (int) Math.ceil(width);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        textPaint.set(paint);
        // Types 2 and 3 keep the colour of the passed paint; only their line differs.
        switch (drawableLineType) {
            case 1:
                textPaint.setColor(COLOR_WRONG);
                break;
            case 4:
                textPaint.setColor(COLOR_ANSWER);
                break;
            default:
                break;
        }
        float left = x + (startFill ? fillWidth(paint) : 0);
        canvas.drawText(mText, left, y, textPaint);
        // Types 2 and 3 always get a line; other types only after setUnderLine(true).
        if (underLine || drawableLineType == 2 || drawableLineType == 3) {
            Paint linePaint = new Paint(textPaint);
            // Thickness is a sixteenth of the text size, at least 1px; 32px text gives a 2px line.
            linePaint.setStrokeWidth(Math.max(1f, paint.getTextSize() / 16f));
            if (drawableLineType == 2) linePaint.setColor(COLOR_LINE);
            // The line sits halfway between the baseline and the descent and spans the full
            // getSize width, including any gaps.
            float lineY = y + paint.descent() / 2f;
            canvas.drawLine(x, lineY, x + getSize(paint, text, start, end, null), lineY, linePaint);
        }
    }
}
