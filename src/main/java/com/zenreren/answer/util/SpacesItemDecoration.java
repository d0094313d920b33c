/*
 * Gives every list item `space` pixels of offset on its right and bottom, while left and top are
 * not set.
 */
package com.zenreren.answer.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的间距：每项右边和下边留出 space
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Items in the last column and last row also get the offset, so the list ends with that
        // gap.
        outRect.right = space;
        outRect.bottom = space;
    }
}
