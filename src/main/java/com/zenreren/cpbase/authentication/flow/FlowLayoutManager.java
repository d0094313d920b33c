/*
 * A RecyclerView layout manager that places every item in left-to-right rows on each layout pass
 * and scrolls only vertically. onLayoutChildren lays out all children and records the total
 * content height. scrollVerticallyBy clamps scrolling against that height and tracks an offset,
 * which the next layout pass applies again.
 */
package com.zenreren.cpbase.authentication.flow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：子项从左到右排列，一行放不下时换行
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Pixels scrolled down from the top, kept between 0 and totalHeight minus the view height.
     */
    private int verticalScrollOffset = 0;
    private int totalHeight = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalScrollOffset = 0;
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int maxRight = getWidth() - getPaddingRight();
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds an item, so an item wider than the row sits
            // alone on its own line; e.g. in a 300px row, widths 120, 120 and 120 put the third
            // item on a new line, since 240 + 120 > 300.
            if (left + w > maxRight && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Subtracting the scroll offset keeps the current scroll position when a relayout
            // happens.
            layoutDecorated(child, left + lp.leftMargin, top + lp.topMargin - verticalScrollOffset,
                    left + w - lp.rightMargin, top + h - lp.bottomMargin - verticalScrollOffset);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
        totalHeight = top + lineHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // E.g. 1000px of content in a 400px view gives maxOffset 600; at offset 550, a dy of 100
        // is cut to 50.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        if (verticalScrollOffset + dy < 0) {
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > maxOffset) {
            travel = maxOffset - verticalScrollOffset;
        }
        verticalScrollOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
