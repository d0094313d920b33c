/*
 * Item decoration that puts one pixel gap above the first item and below every item, so
 * neighbouring items are separated by a single gap rather than two.
 */
package com.zenreren.znbkk.base.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目上下间距（dp）：第一项顶部与每项底部各留出该间距
 */
public class CustomTopBottomDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public CustomTopBottomDecoration(float spaceDp) {
        // dp times system density plus 0.5, then truncated, rounds to the nearest pixel: 5 dp at
        // density 2.75 is 13.75, plus 0.5 gives 14.
        space = (int) (spaceDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
