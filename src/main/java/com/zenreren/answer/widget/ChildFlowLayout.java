/*
 * A ViewGroup that places children left to right and wraps to a new line when the next child,
 * margins included, would pass the available width. onMeasure and onLayout apply the same wrapping
 * rule, so positions match the measured size. Children come from addView or setAdapter, and
 * bindClicks rewires every child's click to the listener with its index whenever a child is added
 * or the listener changes. Layout params are converted to MarginLayoutParams so margins can be
 * read.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.answer.view.adapter.FlowAdapter;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换行。可由 FlowAdapter 提供子视图，点击子视图回调其位置。
 */
public class ChildFlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener onItemClickListener;
    private FlowAdapter<?> adapter;

    public ChildFlowLayout(Context context) {
        this(context, null);
    }

    public ChildFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Rebinds the existing children; passing null clears their listeners and makes them
        // non-clickable.
        bindClicks();
    }

    public FlowAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        this.adapter = adapter;
        // The adapter replaces all current children; each added view triggers onViewAdded, so
        // clicks are bound as the views arrive.
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Rebinding every child on each add keeps positions right when a view is inserted before
        // others, since that shifts every later index.
        bindClicks();
    }

    private void bindClicks() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child's position is captured at bind time, so it is the child's index as of the
            // latest rebind.
            final int position = i;
            final View child = getChildAt(i);
            if (onItemClickListener == null) {
                child.setOnClickListener(null);
                child.setClickable(false);
            } else {
                child.setOnClickListener(v -> onItemClickListener.onItemClick(position, child));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The usable width excludes padding; with an UNSPECIFIED width there is no limit, so all
        // children fit on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChildWithMargins subtracts the parent's padding and the child's margins
            // itself, so no used space is passed.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps when the child would overflow, but never before the first child of a line, so
            // a child wider than maxWidth gets a line of its own. For example, with maxWidth 300
            // and children 120, 120, 120, the lines are 240 and 120, usedWidth is 240, and
            // totalHeight is the two line heights added together.
            if (lineWidth + cw > maxWidth && lineWidth > 0) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Closes the last line, which the loop never flushes.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY uses the given size; AT_MOST shrinks to the widest line plus padding, but not
        // past the limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), widthSize == 0 ? Integer.MAX_VALUE : widthSize);
        // UNSPECIFIED overrides the line above with the content width.
        if (widthMode == MeasureSpec.UNSPECIFIED) width = usedWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize caps the content height at an AT_MOST limit and uses the given size under
        // EXACTLY.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With x starting at the left padding, comparing x + cw against this edge equals
        // onMeasure's test against the width minus both paddings.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure: wrap only if something is already on this line.
            if (x + cw > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Places the child inside its margins at its measured size.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the layout_margin attributes from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other params are rejected, so addView converts them with
        // generateLayoutParams(LayoutParams) and keeps margins when present.
        return p instanceof MarginLayoutParams;
    }
}
