/*
 * Builds a horizontal row of text segments, one per SegmentedControlItem, sharing the width
 * equally inside a rounded, blue-bordered white frame. items and segments stay index-aligned:
 * addItems appends items and creates views only for the new ones. updateSegments repaints every
 * segment from selectedPosition. A click sets selectedPosition, repaints, then passes the item and
 * its index to the listener; cleanSelectState sets -1 so that no segment matches.
 */
package com.zenreren.homepage.view;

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
 * A row of equal segments in a rounded frame; one is selected at a time (the first at start).
 * A click selects the segment and reports it; cleanSelectState leaves none selected.
 */
public class SegmentedControlView extends LinearLayout implements ISegmentedControl {
    private static final int SELECTED_COLOR = 0xFF2C7BE5;

    private final List<SegmentedControlItem> items = new ArrayList<>();
    private final List<TextView> segments = new ArrayList<>();
    private OnSegItemClickListener onSegItemClickListener;
    /**
     * Starts at 0, so the first segment added is shown as selected. -1 means none is selected.
     */
    private int selectedPosition = 0;
    private final float density;

    public SegmentedControlView(Context context) {
        this(context, null);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(4 * density);
        frame.setStroke((int) density, SELECTED_COLOR);
        frame.setColor(Color.WHITE);
        setBackground(frame);
        int pad = (int) density;
        setPadding(pad, pad, pad, pad);
    }

    public void addItems(List<SegmentedControlItem> list) {
        items.addAll(list);
        // Starting at segments.size() means a later addItems call builds views only for the items
        // it added, so view i stays paired with item i.
        for (int i = segments.size(); i < items.size(); i++) {
            // Copied to a final local so that each click listener keeps its own index.
            final int position = i;
            TextView segment = new TextView(getContext());
            segment.setGravity(Gravity.CENTER);
            segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int v = (int) (6 * density);
            segment.setPadding(v, v, v, v);
            segment.setText(items.get(i).getName());
            segment.setOnClickListener(view -> {
                selectedPosition = position;
                updateSegments();
                if (onSegItemClickListener != null) {
                    onSegItemClickListener.onItemClick(items.get(position), position);
                }
            });
            // Width 0 with weight 1 gives every segment an equal share of the row.
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            segments.add(segment);
        }
        updateSegments();
    }

    public void setOnSegItemClickListener(OnSegItemClickListener onSegItemClickListener) {
        this.onSegItemClickListener = onSegItemClickListener;
    }

    public void cleanSelectState() {
        selectedPosition = -1;
        updateSegments();
    }

    private void updateSegments() {
        for (int i = 0; i < segments.size(); i++) {
            TextView segment = segments.get(i);
            boolean selected = i == selectedPosition;
            // The selected segment has white text on the blue fill. The others have blue text on a
            // transparent background, so the white frame shows through.
            segment.setTextColor(selected ? Color.WHITE : SELECTED_COLOR);
            segment.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getName(int position) {
        return items.get(position).getName();
    }

    @Override
    public SegmentedControlItem getItem(int position) {
        return items.get(position);
    }

    public interface OnSegItemClickListener {
        void onItemClick(SegmentedControlItem item, int position);
    }
}
