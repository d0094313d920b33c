/*
 * Item decoration that clips all RecyclerView drawing to a rounded rectangle with four separate
 * corner radii, so items are cut at the corners as they scroll.
 */
package com.zenreren.ai.mark.mark.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给 RecyclerView 的内容加圆角（左上、右上、右下、左下分别设置），滚动的内容也按圆角裁剪
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {

    private final RecyclerView mRecyclerView;
    private final RectF mRect = new RectF();
    private final Path mPath = new Path();
    private float[] mRadii = new float[8];

    public RecyclerViewCornerRadius(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Path takes an x and a y radius for each corner, in the order top-left, top-right,
        // bottom-right, bottom-left, so each value is written twice.
        mRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        // Redraws at once, so the new radii apply without waiting for a scroll.
        mRecyclerView.invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        mRect.set(0, 0, parent.getWidth(), parent.getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // The decoration's onDraw runs before the children are drawn on the same canvas, so this
        // clip also applies to every item. The rectangle is the full view size, padding included.
        c.clipPath(mPath);
    }
}
