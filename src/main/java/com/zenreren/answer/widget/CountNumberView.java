/*
 * Text view that counts a number up from 0 to a target over one second and reformats the text on
 * every animation frame. It can also switch itself to a bundled font asset.
 */
package com.zenreren.answer.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 数字从 0 滚动到目标值的文本，如得分、得分率
 */
public class CountNumberView extends AppCompatTextView {

    private static final long DURATION = 1000;

    public CountNumberView(Context context) {
        super(context);
    }

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param format 数字的格式，如 "%1$01.1f"
     */
    public void showNumberWithAnimation(float number, final String format) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, number);
        animator.setDuration(DURATION);
        // The animated value is passed as a float and is the only format argument. The format must
        // therefore use a float conversion such as %f. A %d conversion makes String.format throw
        // IllegalFormatConversionException.
        animator.addUpdateListener(animation -> setText(String.format(Locale.CHINA, format, (float) animation.getAnimatedValue())));
        animator.start();
    }

    public void showNumberWithAnimation(int number, String format) {
        // Integer targets are widened to float, so the same float format rules apply.
        showNumberWithAnimation((float) number, format);
    }

    /**
     * 使用数字字体
     */
    public void setDinBoldTtf() {
        try {
            // If the asset cannot be loaded, createFromAsset throws a RuntimeException. The catch
            // then falls back to the platform's default bold typeface.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Condensed Bold.ttf"));
        } catch (RuntimeException e) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
