/*
 * Single-line text view that lowers its font size in 1px steps until the text fits the width
 * inside the padding. It never goes below 8px or above the size it had when constructed. The size
 * is worked out in onMeasure on a copy of the paint, and the view is measured again only when the
 * size changes.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行显示，文字过长时缩小字号以完整显示
 */
public class SingleLineZoomTextView extends AppCompatTextView {

    /**
     * Upper limit, read once from the text size the constructor's style gives.
     */
    private float maxTextSize;

    public SingleLineZoomTextView(Context context) {
        this(context, null);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (available <= 0) return;
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        // E.g. at 40px with text measuring 320px in a 300px space, the size drops 1px at a time
        // until the width is at most 300 or the size reaches 8.
        while (size > 8 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // Measures again so the height follows the new font size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
