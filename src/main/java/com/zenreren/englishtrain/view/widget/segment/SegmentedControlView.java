/*
 * Draws a row of text segments inside a rounded green border: the selected segment is filled green
 * with white text, and the others show green text. addItems builds one equal-width TextView per
 * item. A tap runs setSlectedIndex and then the listener, and updateStyle recolours every child
 * from selectedIndex.
 */
package com.zenreren.englishtrain.view.widget.segment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equal segments, one of them selected. Tapping a segment selects it and calls the
 * listener with the item and its index.
 */
public class SegmentedControlView extends LinearLayout {

    public interface OnSegItemClickListener {
        void onItemClick(SegmentedControlItem item, int index);
    }

    /**
     * The leading ff makes the colour opaque; it is used for the border, for unselected text and
     * for the selected fill.
     */
    private static final int COLOR_SELECTED = 0xff29c17d;

    private final List<SegmentedControlItem> items = new ArrayList<>();
    /**
     * Defaults to 0, so the first segment shows as selected right after addItems.
     */
    private int selectedIndex;
    private OnSegItemClickListener onSegItemClickListener;

    public SegmentedControlView(Context context) {
        this(context, null);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(dp(4));
        border.setStroke((int) dp(1), COLOR_SELECTED);
        setBackground(border);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void addItems(List<SegmentedControlItem> list) {
        // Items are appended, not replaced, and all children are rebuilt; a second call shows the
        // first list followed by the second.
        items.addAll(list);
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A final copy of i lets each click handler report its own segment.
            final int index = i;
            TextView textView = new TextView(getContext());
            textView.setText(items.get(i).getName());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setOnClickListener(v -> {
                // The selection is restyled before the listener runs.
                setSlectedIndex(index);
                if (onSegItemClickListener != null) {
                    onSegItemClickListener.onItemClick(items.get(index), index);
                }
            });
            // Width 0 with weight 1 splits the row's width equally among the segments.
            addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateStyle();
    }

    /**
     * There is no range check: an index outside the children leaves every segment unselected.
     */
    public void setSlectedIndex(int index) {
        selectedIndex = index;
        updateStyle();
    }

    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        onSegItemClickListener = listener;
    }

    private void updateStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because addItems adds only TextViews as children.
            TextView textView = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            textView.setTextColor(selected ? Color.WHITE : COLOR_SELECTED);
            textView.setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
        }
    }
}
