/*
 * Draws a text range as a label on a coloured rounded rectangle, with its own text colour and
 * extra horizontal room for padding on both sides.
 */
package zenreren.com.learningbaselib.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景的文字(如音标前的 "美"/"英" 标签)
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text width plus 0.6 times the text size, which is 0.3 of padding on
        // each side to match draw; e.g. 40px of text at a 20px size takes 52px. fm is left
        // untouched, so the line height stays that of the surrounding text.
        return (int) (paint.measureText(text, start, end) + paint.getTextSize() * 0.6f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float padding = paint.getTextSize() * 0.3f;
        float width = paint.measureText(text, start, end);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The box runs from the font's ascent to its descent around the baseline y, and its width
        // must equal getSize's result or the label overlaps the text that follows.
        RectF rect = new RectF(x, y + fm.ascent, x + width + padding * 2, y + fm.descent);
        paint.setColor(bgColor);
        // The corner radius is a quarter of the box height.
        float radius = rect.height() / 4;
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // The paint is shared with the rest of the text, so its original colour is restored for
        // the spans and text drawn after this one.
        paint.setColor(oldColor);
    }
}
