/*
 * Draws one dot per page, centred in the view, with a radius between 3 and 4 dp. onPageScrolled
 * records the page being left and how far the pager has moved off it. onDraw uses that offset to
 * shrink that dot and grow the next one, and onPageSelected resets the offset so the chosen dot is
 * drawn full size. setCircleCount must come before measuring, and notifyDataSetChanged remeasures
 * after the count changes.
 */
package com.zenreren.homepage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Row of dots for a MagicIndicator: one per page, centred; the selected dot is drawn larger and in
 * the selected colour, and grows while the pager scrolls towards it.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private int circleCount;
    private int normalCircleColor = 0xFFCCCCCC;
    private int selectedCircleColor = 0xFF0099FF;
    private final float minRadius;
    private final float maxRadius;
    private final float circleSpacing;
    private int currentIndex;
    private int scrollIndex;
    private float scrollOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 4 * density;
        circleSpacing = 8 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits every dot at its largest size plus the gaps. For 3 dots at density 2: 3·16 + 2·16 =
        // 80 px, plus padding.
        int width = (int) (circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (maxRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) {
            return;
        }
        float total = circleCount * maxRadius * 2 + (circleCount - 1) * circleSpacing;
        // Centre of the first dot, which places the whole row in the middle of whatever width the
        // view was given.
        float startX = (getWidth() - total) / 2 + maxRadius;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            float fraction = 0f;
            // Fraction runs from 0 (smallest, normal colour) to 1 (largest). At density 2, with
            // scrollIndex 1 and scrollOffset 0.3, dot 1 gets 0.7, so radius 6 + 1.4 = 7.4 in the
            // selected colour. Dot 2 gets 0.3, so radius 6.6 in the normal colour.
            if (i == scrollIndex) {
                fraction = 1 - scrollOffset;
            } else if (i == (scrollIndex + 1) % circleCount) {
                fraction = scrollOffset;
            }
            paint.setColor(fraction >= 0.5f ? selectedCircleColor : normalCircleColor);
            float radius = minRadius + (maxRadius - minRadius) * fraction;
            canvas.drawCircle(startX + i * (maxRadius * 2 + circleSpacing), centerY, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount <= 0) {
            return;
        }
        scrollIndex = position % circleCount;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount <= 0) {
            return;
        }
        currentIndex = position % circleCount;
        scrollIndex = currentIndex;
        scrollOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
