/*
 * Draws a centred row of page markers for a `ViewPager2`, with a rounded bar for the current page
 * and dots for the rest. `setViewPager` sets the page count and registers one shared callback that
 * updates `current` and redraws. Attach and detach register and unregister that callback again, so
 * it is only registered while the view is in a window. Sizes are fixed in dp and turned into
 * pixels once in the constructor.
 */
package com.zenreren.teacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 的页面指示器：未选中的页为小圆点，选中的页为一段圆角短线，居中绘制
 */
public class Vp2Indicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    /**
     * 页数
     */
    private int count;
    /**
     * 当前选中页
     */
    private int current;
    /**
     * Pixel sizes; they are final because they are set only in the constructor.
     */
    private final float dotRadius;
    private final float lineWidth;
    private final float spacing;
    private int selectedColor = 0xFF0099FF;
    private int normalColor = 0xFFD8D8D8;
    private ViewPager2 viewPager;
    /**
     * A single instance, so every unregister call removes exactly what was registered.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    public Vp2Indicator(Context context) {
        this(context, null);
    }

    public Vp2Indicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Vp2Indicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, density 2 gives a 6 px dot radius, a 28 px bar and 12 px spacing.
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        lineWidth = 14 * density;
        spacing = 6 * density;
    }

    /**
     * 绑定ViewPager2
     *
     * @param viewPager 要指示的ViewPager2
     * @param count     页数
     */
    public void setViewPager(ViewPager2 viewPager, int count) {
        // Drops the callback from any earlier pager, so it stops moving this indicator.
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.viewPager = viewPager;
        // The count comes from the caller, not from the pager's adapter, so the caller keeps the
        // two equal.
        this.count = count;
        this.current = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Measured width depends on `count`, so a new layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    private float contentWidth() {
        if (count <= 0) {
            return 0;
        }
        // One bar plus (count-1) dots and (count-1) gaps; at density 2 with 4 pages that is 28 +
        // 3·12 + 3·12 = 100 px.
        return lineWidth + (count - 1) * (dotRadius * 2) + (count - 1) * spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The height is the dot diameter, which is also the bar's thickness.
        int height = resolveSize((int) Math.ceil(dotRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single page, or none, draws nothing, although one page still measures as one bar wide.
        if (count <= 1) {
            return;
        }
        // Centred in the full view width; padding only enters the measurement.
        float left = (getWidth() - contentWidth()) / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // If `current` is out of range no bar is drawn, and every page shows as a dot.
            if (i == current) {
                paint.setColor(selectedColor);
                rectF.set(left, centerY - dotRadius, left + lineWidth, centerY + dotRadius);
                canvas.drawRoundRect(rectF, dotRadius, dotRadius, paint);
                // The bar is wider than a dot, so the next marker moves by the bar width.
                left += lineWidth + spacing;
            } else {
                paint.setColor(normalColor);
                canvas.drawCircle(left + dotRadius, centerY, dotRadius, paint);
                left += dotRadius * 2 + spacing;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Unregistering first stops a double registration when `setViewPager` already
            // registered the callback.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
            // The page may have changed while detached, so the selection is read again.
            current = viewPager.getCurrentItem();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewPager != null) {
            // Only the callback is released; `viewPager` is kept, so attaching again restores it.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }
}
