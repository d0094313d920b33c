/*
 * Reserves space for and paints dividers between RecyclerView items for linear, grid and
 * staggered-grid layout managers. getItemOffsets reserves mDividerWidth pixels to the right of
 * and/or below each item, and leaves that edge at zero for items that isLastColumn or isLastRaw
 * place at the trailing side. onDraw paints mDividerDrawable as strips along the right and/or
 * bottom edges of each attached child, using the child's bounds plus its margins. Both paths read
 * the same width and drawable, which are fixed at construction.
 */
package com.vellavex.x.mvvm_lib.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * dividerWidth is in pixels, and color only matters when drawable is null because a supplied
 * drawable takes precedence.
 */
class RecyclerItemDecoration(
    dividerWidth: Int = -1,
    @ColorInt color: Int = Color.BLACK,
    drawable: Drawable? = null
) : RecyclerView.ItemDecoration() {
    private val mDividerDrawable: Drawable
    /**
     * Thickness in pixels, used by getItemOffsets for spacing and by the draw methods for strip
     * size.
     */
    private val mDividerWidth: Int
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // A vertical list gets a strip below each item and a horizontal list gets one to its
        // right, while every other case gets both.
        if (isLinearLayout(parent)) {
            if (isLinearVertical(parent)) {
                drawLinearHorizontal(c, parent)
            } else {
                drawLinearVertical(c, parent)
            }
        } else {
            drawGridVertical(c, parent)
            drawGridHorizontal(c, parent)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        //是否是最后一列
        val isLastColumn = isLastColumn(parent, position)
        // Items in the trailing column or row get no offset on that side, so no divider space is
        // left after the content.
        val realXOffset = if (isLastColumn) 0 else mDividerWidth
        val isLastRaw = isLastRaw(parent, position)
        val realYOffset = if (isLastRaw) 0 else mDividerWidth

        // The indexed assignments call Rect.set(left, top, right, bottom), so a vertical list
        // reserves only bottom space, a horizontal list only right space, and a grid both.
        if (isLinearLayout(parent)) {
            if (isLinearVertical(parent)) {
                //linear vertical
                outRect[0, 0, 0] = realYOffset
            } else {
                //linear horizontal
                outRect[0, 0, realXOffset] = 0
            }
        } else {
            //grid layout
            outRect[0, 0, realXOffset] = realYOffset
        }
    }

    /**
     * Counts how many items the final row holds. For example, 10 items in 3 spans gives remain 1,
     * so only position 9 qualifies, while 9 items gives skip 3, so positions 6 to 8 qualify.
     */
    private fun isLastRaw(parent: RecyclerView, position: Int): Boolean {
        val layoutManager = parent.layoutManager
        val itemCount = parent.adapter?.itemCount ?: 0
        var remain: Int
        val cols: Int
        // GridLayoutManager extends LinearLayoutManager, so this check must come before the linear
        // branch, or grids would be handled as lists.
        if (layoutManager is GridLayoutManager) {
            cols = layoutManager.spanCount
            remain = itemCount % cols
            val skip = if (remain == 0) cols else remain
            if (position < itemCount - skip) {
                return false
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            cols = layoutManager.spanCount
            val orientation = layoutManager.orientation
            if (orientation == RecyclerView.VERTICAL) {
                remain = itemCount % cols
                val skip = if (remain == 0) cols else remain
                if (position < itemCount - skip) {
                    return false
                }
            } else {
                // Here the row is taken from position modulo span count, so with 3 spans positions
                // 2, 5 and 8 count as the last row.
                val lastRaw = (position + 1) % cols
                if (lastRaw != 0) {
                    return false
                }
            }
        } else if (layoutManager is LinearLayoutManager) {
            if (itemCount != position + 1) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    private fun isLastColumn(parent: RecyclerView, position: Int): Boolean {
        val layoutManager = parent.layoutManager
        val itemCount = parent.adapter?.itemCount ?: 0
        // Columns repeat every spanCount positions, so with 3 spans positions 2, 5 and 8 are
        // last-column items.
        if (layoutManager is GridLayoutManager) {
            val cols = layoutManager.spanCount
            return (position + 1) % cols == 0
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val cols = layoutManager.spanCount
            val orientation = layoutManager.orientation
            return if (orientation == RecyclerView.VERTICAL) {
                (position + 1) % cols == 0
            } else {
                // In horizontal staggered grids the roles swap, and the final column is the
                // trailing group of items, sized the same way as in isLastRaw.
                val remain = itemCount % cols
                val skip = if (remain == 0) cols else remain
                position >= itemCount - skip
            }
        } else if (layoutManager is LinearLayoutManager) {
            return itemCount == (position + 1)
        }
        return false
    }

    private fun drawGridHorizontal(canvas: Canvas, parent: RecyclerView) {
        for (child in parent.children) {
            val lp = child.layoutParams as RecyclerView.LayoutParams
            // The strip extends past the child's right edge by mDividerWidth so it also fills the
            // corner where the vertical strip meets it.
            mDividerDrawable.setBounds(child.left - lp.leftMargin, child.bottom + lp.bottomMargin, child.right + lp.rightMargin + mDividerWidth, child.bottom + lp.bottomMargin + mDividerWidth)
            mDividerDrawable.draw(canvas)
        }
    }

    private fun drawGridVertical(canvas: Canvas, parent: RecyclerView) {
        for (child in parent.children) {
            val lp = child.layoutParams as RecyclerView.LayoutParams
            mDividerDrawable.setBounds(child.right + lp.rightMargin, child.top - lp.topMargin, child.right + lp.rightMargin + mDividerWidth, child.bottom + lp.bottomMargin)
            mDividerDrawable.draw(canvas)
        }
    }

    private fun drawLinearHorizontal(canvas: Canvas, parent: RecyclerView) {
        for (child in parent.children) {
            val lp = child.layoutParams as RecyclerView.LayoutParams
            // This is a strip of mDividerWidth height directly under the child's bottom margin, as
            // wide as the child plus its side margins.
            mDividerDrawable.setBounds(child.left - lp.leftMargin, child.bottom + lp.bottomMargin, child.right + lp.rightMargin, child.bottom + lp.bottomMargin + mDividerWidth)
            mDividerDrawable.draw(canvas)
        }
    }

    private fun drawLinearVertical(canvas: Canvas, parent: RecyclerView) {
        for (child in parent.children) {
            val lp = child.layoutParams as RecyclerView.LayoutParams
            mDividerDrawable.setBounds(child.right + lp.rightMargin, child.top - lp.topMargin, child.right + lp.rightMargin + mDividerWidth, child.bottom + lp.bottomMargin)
            mDividerDrawable.draw(canvas)
        }
    }

    init {
        mDividerDrawable = drawable ?: ColorDrawable(color)
        // A zero or negative width falls back to the drawable's intrinsic width, or one pixel when it has none.
        mDividerWidth = if (dividerWidth <= 0) mDividerDrawable.intrinsicWidth.coerceAtLeast(1) else dividerWidth
    }
}
