/*
 * Draws a run of text on a rounded rectangle filled with a diagonal gradient, then draws the text
 * on top in its own color. The gradient fades from a copy of the given color with a fixed alpha to
 * the color itself. getSize reserves the text width plus 4dp, and draw builds the box from that
 * same width, so the layout slot and the drawn background line up.
 */
package com.zenreren.lessonPlan.preview.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class RoundBgColorSpan extends ReplacementSpan {

    /**
     * 1dp在当前设备中等于多少px
     */
    private static final float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());

    /**
     * 矩形背景的渐变颜色的起始色
     */
    private int mStartColor;
    /**
     * 矩形背景的渐变颜色的结束色
     */
    private int mEndColor;
    /**
     * 文字颜色
     */
    private int mTextColor;

    public RoundBgColorSpan(int startColor, int textColor) {
        // The fixed hex byte 95 goes in the alpha position ahead of the six RGB digits. For
        // example, 0xFF336699 gives #95336699, so the start and end colors differ only in alpha.
        mStartColor = Color.parseColor("#95" + toHexEncoding(startColor));
        mEndColor = startColor;
        mTextColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The extra 4dp is 2dp of padding on each side of the text. fm is never written, so the
        // span leaves the line's font metrics as the paint set them.
        return (int) (paint.measureText(text, start, end) + 4 * DP);
    }

    /**
     * The paint is shared with the rest of the line, so its shader and color are both put back
     * before returning; otherwise text after the span would be drawn with this span's gradient or
     * text color.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 记录原颜色
        int oldColor = paint.getColor();

        // 绘制圆角矩形
        RectF rectF = new RectF();
        // 矩形距离行首的距离
        rectF.left = x;
        // 矩形顶部为该行的顶部
        rectF.top = top;
        // 矩形距离行首的距离 + 文字宽度 + 4dp边距
        rectF.right = x + paint.measureText(text, start, end) + 4 * DP;
        // 矩形的高度有系统文字top和bottom的高度决定
        rectF.bottom = bottom;

        // The gradient runs from the rectangle's top-left corner to its bottom-right corner.
        // MIRROR tiling only matters outside those two points, which the rectangle never reaches.
        LinearGradient linearGradient = new LinearGradient(
                rectF.left, rectF.top, rectF.right, rectF.bottom,
                mStartColor, mEndColor, Shader.TileMode.MIRROR
        );
        paint.setShader(linearGradient);
        canvas.drawRoundRect(rectF, 2 * DP, 2 * DP, paint);
        // 重置shader，不然会影响文字的颜色
        paint.setShader(null);

        // 绘制文字
        paint.setColor(mTextColor);
        // 文字左侧留出2dp边距
        canvas.drawText(text, start, end, x + 2 * DP, y, paint);

        // 重置颜色
        paint.setColor(oldColor);
    }

    /**
     * Builds six lowercase hex digits from the RGB channels and drops the alpha. Each channel is
     * padded to two digits; for example, red 10 becomes "a" and then "0a", so 0x0A0B0C yields
     * "0a0b0c".
     */
    private String toHexEncoding(int color) {
        StringBuffer buf = new StringBuffer();
        String R, G, B;
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //判断取出的RGB值是否只有1位，如果是则在前面补零。
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        return buf.append(R).append(G).append(B).toString();
    }
}
