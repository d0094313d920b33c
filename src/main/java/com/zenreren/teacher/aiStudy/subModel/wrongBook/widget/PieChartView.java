/*
 * Draws a ring, or a full pie when the inner ratio is 0. Each item takes an arc in proportion to
 * its count, clockwise from 12 o'clock and in the order the items were added. The ring is one
 * thick stroke, and a fixed gap angle separates the arcs.
 */
package com.zenreren.teacher.aiStudy.subModel.wrongBook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形饼图：每种类型按数量占一段圆环，段与段之间留出间隔角度，环内半径为外半径的比例
 */
public class PieChartView extends View {

    /**
     * List order is draw order, clockwise from the top.
     */
    private final List<ItemType> itemTypes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    /**
     * 扇形之间的间隔角度
     */
    private float cell = 0;
    /**
     * 内半径占外半径的比例，0为实心饼图
     */
    private float innerRadius = 0;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Doesn't redraw; the caller calls `invalidate()` after changing items, gap or radius.
     */
    public void addItemType(ItemType itemType) {
        itemTypes.add(itemType);
    }

    public void clearItemType() {
        itemTypes.clear();
    }

    public void setCell(float cell) {
        this.cell = cell;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Summed as a float so each item's share below is fractional, not an integer division.
        float total = 0;
        for (ItemType itemType : itemTypes) {
            total += itemType.count;
        }
        // With no items, or all counts at 0, nothing is drawn, and there is no division by zero.
        if (total <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The outer radius comes from the smaller content side, so the ring fits inside the
        // padding.
        float outer = Math.min(width, height) / 2f;
        float inner = outer * innerRadius;
        // 用描边画圆环：笔宽为内外半径之差，路径取两者中间
        float strokeWidth = outer - inner;
        // For example, outer 100 with `innerRadius` 0.6 gives inner 60, stroke 40 and path radius
        // 80, so the stroke covers radii 60 to 100.
        float radius = inner + strokeWidth / 2f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setStrokeWidth(strokeWidth);
        // 只有一种类型时不留间隔
        float gap = itemTypes.size() > 1 ? cell : 0;
        // For example, three items with gap 4 leave 348°; counts 1, 2 and 3 (total 6) then sweep
        // 58°, 116° and 174°.
        float sweepTotal = 360f - gap * itemTypes.size();
        // Canvas angles start at 3 o'clock and run clockwise, so -90 starts at the top.
        float startAngle = -90f;
        for (ItemType itemType : itemTypes) {
            float sweep = sweepTotal * itemType.count / total;
            paint.setColor(itemType.color);
            // Shifting each arc by half a gap puts half of every gap on each side, so the gaps
            // stay even, including the one at the top.
            canvas.drawArc(rectF, startAngle + gap / 2f, sweep, false, paint);
            startAngle += sweep + gap;
        }
    }

    /**
     * 饼图的一种类型：名称、数量、颜色
     */
    public static class ItemType {
        /**
         * Only `count` and `color` are used for drawing.
         */
        public String type;
        public int count;
        public int color;

        public ItemType(String type, int count, int color) {
            this.type = type;
            this.count = count;
            this.color = color;
        }
    }
}
