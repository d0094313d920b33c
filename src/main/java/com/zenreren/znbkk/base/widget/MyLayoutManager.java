/*
 * RecyclerView layout manager that lays out every item on each layout pass and wraps to a new row
 * when the next item would cross the right padding edge. onLayoutChildren records the content
 * height in totalHeight. scrollVerticallyBy clamps the offset against that height and shifts the
 * children that are already laid out. Positions are computed with the stored offset subtracted, so
 * a relayout keeps the current scroll position.
 */
package com.zenreren.znbkk.base.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式排列的列表布局：条目从左到右排列，一行放不下时换到下一行；内容超出高度时可上下滚动
 */
public class MyLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Current scroll distance from the top, from 0 to the maxOffset computed while scrolling.
     */
    private int verticalOffset;
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every view is scrapped, so each pass starts from an empty layout and places all
        // positions again.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int cw = w + lp.leftMargin + lp.rightMargin;
            int ch = h + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds an item, so an item wider than the row gets a
            // row of its own instead of wrapping forever. With 300 px rows and 120 px items, the
            // third item would end at 360, so it starts a new row.
            if (x + cw > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Subtracting verticalOffset places the items at the current scroll position rather
            // than at the top.
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + cw, y + ch - verticalOffset);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Height of all rows plus top and bottom padding; it bounds the scrolling.
        totalHeight = y + lineHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With totalHeight 900 and a view height of 600, the offset can reach 300; content shorter
        // than the view gives 0, so there is no scrolling.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int consumed = dy;
        // Clamps the offset at the ends: at offset 280 with dy 50 and a maximum of 300, only 20 is
        // consumed.
        if (verticalOffset + dy < 0) {
            consumed = -verticalOffset;
        } else if (verticalOffset + dy > maxOffset) {
            consumed = maxOffset - verticalOffset;
        }
        verticalOffset += consumed;
        // The children move opposite to the offset: scrolling down by 20 shifts the content up by
        // 20.
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
