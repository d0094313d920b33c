package com.example.memberVip.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表各项之间的间距(dp)，最后一项后面不留
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacingDp;

    public SpacingItemDecoration(int spacingDp) {
        this.spacingDp = spacingDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int spacing = (int) (spacingDp * view.getResources().getDisplayMetrics().density + 0.5f);
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.right = spacing;
        }
    }
}
