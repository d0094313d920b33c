/*
 * Gives every list item the same offsets on all four sides, read from a map keyed by the four
 * public constants.
 */
package com.zenreren.znbkk.base.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * 列表条目间距：按 TOP_SPACE、BOTTOM_SPACE、LEFT_SPACE、RIGHT_SPACE 给出各边间距（px），未给出的边为 0
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_SPACE = "top_space";
    public static final String BOTTOM_SPACE = "bottom_space";
    public static final String LEFT_SPACE = "left_space";
    public static final String RIGHT_SPACE = "right_space";

    private final Map<String, Integer> spaceValues;

    public SpacesItemDecoration(Map<String, Integer> spaceValues) {
        // The map is kept by reference, so later changes to it take effect the next time offsets
        // are computed.
        this.spaceValues = spaceValues;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.top = value(TOP_SPACE);
        outRect.bottom = value(BOTTOM_SPACE);
        outRect.left = value(LEFT_SPACE);
        outRect.right = value(RIGHT_SPACE);
    }

    private int value(String key) {
        Integer v = spaceValues.get(key);
        // A missing key or a null value gives 0. For example, a map holding only TOP_SPACE = 10
        // yields a top of 10 and 0 on the other sides.
        return v == null ? 0 : v;
    }
}
