/*
 * Grid decoration that shares the gap between the cells of a row so every cell gives up the same
 * width, and puts space above every row but the first.
 */
package com.zenreren.znbkk.base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表等间距：每列左右留白相同，行间距为 space
 */
public class EvenItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int column;

    public EvenItemDecoration(int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no offsets.
        if (position < 0) {
            return;
        }
        int col = position % column;
        // Example: space 30, 3 columns: column 0 gets left 0, right 20; column 1 left 10, right
        // 10; column 2 left 20, right 0, so each cell gives up 20 and each gap is 30.
        outRect.left = col * space / column;
        outRect.right = space - (col + 1) * space / column;
        if (position >= column) {
            outRect.top = space;
        }
    }
}
