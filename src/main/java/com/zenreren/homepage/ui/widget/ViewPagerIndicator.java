/*
 * Draws num equal dots in a centred row and colours the one at index selected. setViewPager adds a
 * page listener that maps each selected page to position modulo num. setNum changes the count and
 * falls back to dot 0 if the old index no longer exists.
 */
package com.zenreren.homepage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Dots under the rolling message pager. The pager's pages repeat endlessly, so the lit dot is the
 * current page modulo the number of messages.
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int num;
    private int selected;
    private int normalColor = 0xFFD8D8D8;
    private int selectedColor = 0xFF2C7BE5;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
    }

    /**
     * Each call adds one more listener to the pager. The listener reads num through the view, so
     * it also follows a later setNum.
     */
    public void setViewPager(ViewPager viewPager, int num) {
        this.num = num;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (ViewPagerIndicator.this.num > 0) {
                    // Example: with 4 messages, page 9 lights dot 9 % 4 = 1.
                    selected = position % ViewPagerIndicator.this.num;
                    invalidate();
                }
            }
        });
        if (num > 0) {
            selected = viewPager.getCurrentItem() % num;
        }
        requestLayout();
        invalidate();
    }

    public void setNum(int num) {
        this.num = num;
        // Keeps selected within 0..num−1. With num 0 it becomes 0 and onDraw draws nothing.
        if (selected >= num) {
            selected = 0;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is num dots plus num − 1 gaps. For 3 dots at density 2: 3·12 + 2·12 = 60 px, plus
        // padding.
        int width = (int) (num * radius * 2 + Math.max(0, num - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (num <= 0) {
            return;
        }
        float total = num * radius * 2 + (num - 1) * spacing;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < num; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
