/*
 * Draws dividers between RecyclerView items and reserves room for them. getItemOffsets asks
 * isLastColumn and isLastRaw whether an item sits on the right or bottom edge, and otherwise gives
 * it a right or bottom gap of mDividerWidth. onDraw then paints the shared drawable beside each
 * attached child, picking the linear or grid painters by layout manager. Lists get one divider
 * direction and grids get both.
 */
package com.zenreren.proengtrain.widget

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
 * RecyclerView分割绘制
 * 1.GridLayoutManager的横向、纵向分割
 * 2.LinearLayoutManager的垂直、水平分割
 */
class RecyclerItemDecoration(
    dividerWidth: Int = -1,
    @ColorInt color: Int = Color.BLACK,
    drawable: Drawable? = null
) :
    RecyclerView.ItemDecoration() {

    /**
     * Either the supplied drawable or a ColorDrawable of the given colour; the same instance is
     * re-bounded and drawn for every divider.
     */
    private val mDividerDrawable: Drawable
    /**
     * Thickness in pixels of both the reserved gap and each painted strip; both init branches keep
     * it at zero or above.
     */
    private val mDividerWidth: Int

    init {
        // When a drawable is passed, it takes priority and the color argument goes unused.
        mDividerDrawable = drawable ?: ColorDrawable(color)
        // A non-positive width falls back to the drawable's intrinsic width; a ColorDrawable
        // reports -1 there, so colour-only construction without dividerWidth gives 0.
        mDividerWidth = if (dividerWidth <= 0) {
            mDividerDrawable.intrinsicWidth.coerceAtLeast(0)
        } else {
            dividerWidth
        }
    }

    /**
     * ItemDecoration.onDraw runs before the item views are drawn, so the dividers sit beneath
     * them.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.isLinearLayout()) {
            // A vertical list stacks its items, so it needs horizontal lines below each item; a
            // horizontal list needs vertical lines to the right.
            if (parent.isLinearVertical())// 垂直线性方向
                drawLinearHorizontal(c, parent)
            else // 水平线性方向
                drawLinearVertical(c, parent)
        } else {
            drawGridVertical(c, parent)
            drawGridHorizontal(c, parent)
        }
    }


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        //根据下标判断是否在最后一列/行，最后一列/行不需要加分割线
        val childPosition = parent.getChildAdapterPosition(view)
        // Example: in a vertical grid with 3 spans and 7 items, position 5 is in the last column,
        // so its right gap is 0. Position 6 is in the last row, because 7 % 3 = 1 leaves only
        // positions from 6 up, so its bottom gap is 0.
        val paddingRight = if (isLastColumn(parent, childPosition)) 0 else mDividerWidth
        val paddingBottom = if (isLastRaw(parent, childPosition)) 0 else mDividerWidth

        // Only the right and bottom sides, which face the next item, get space; left and top stay
        // flush.
        if (!parent.isLinearLayout()) {
            outRect.set(0, 0, paddingRight, paddingBottom)
        } else {
            if (parent.isLinearVertical()) { // 垂直线性方向
                outRect.set(0, 0, 0, paddingBottom)
            } else { // 水平线性方向
                outRect.set(0, 0, paddingRight, 0)
            }
        }

    }

    /**
     * Decides whether a position lies in the bottom row. Vertical grids use the item count;
     * horizontal grids fill each column top-down, so every spanCount-th position is at the bottom.
     * A list counts only its final item, and unknown managers count none.
     */
    private fun isLastRaw(parent: RecyclerView, position: Int): Boolean {
        val layoutManager = parent.layoutManager
        val itemCount = parent.adapter?.itemCount ?: 0
        // This check has to come before the LinearLayoutManager one, because GridLayoutManager
        // extends it and grids would otherwise take the list branch.
        if (layoutManager is GridLayoutManager) { //如果是普通网格布局
            val cols = layoutManager.spanCount
            val mod = itemCount % cols
            // Example: 10 items in 4 spans gives mod 2, so positions 8 and 9 form the last row;
            // with 8 items, last becomes 4, so positions 4 to 7 do.
            val last = if (mod != 0) mod else cols
            if (layoutManager.orientation == RecyclerView.VERTICAL) {
                if (position < itemCount - last) {
                    return false
                }
            } else if ((position + 1) % cols != 0) {
                return false
            }
        } else if (layoutManager is StaggeredGridLayoutManager) { //如果是交错网格布局
            val cols = layoutManager.spanCount
            if (layoutManager.orientation == RecyclerView.VERTICAL) { // 垂直
                val mod = itemCount % cols
                val last = if (mod != 0) mod else cols
                if (position < itemCount - last) {
                    return false
                }
            } else { // 水平
                if ((position + 1) % cols != 0) {
                    return false
                }
            }
        } else if (layoutManager is LinearLayoutManager) {// 如果是线性布局，垂直(水平)
            // 最后一行(列)
            if (itemCount != position + 1) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * @return 判断是否是最后一列/行，只有最后一列/行不画
     */
    private fun isLastColumn(parent: RecyclerView, position: Int): Boolean {
        val layoutManager = parent.layoutManager
        val itemCount = parent.adapter?.itemCount ?: 0
        if (layoutManager is GridLayoutManager) { //如果是普通网格布局
            val cols = layoutManager.spanCount
            // In a vertical grid with 4 spans, positions 3, 7 and 11 form the right-hand column.
            if (layoutManager.orientation == RecyclerView.VERTICAL) return (position + 1) % cols == 0
            val mod = itemCount % cols
            // Example: 7 items in 3 horizontal spans fill columns 0 to 2, 3 to 5 and 6, so only
            // position 6 is in the last column.
            return position >= itemCount - (if (mod != 0) mod else cols)
        } else if (layoutManager is StaggeredGridLayoutManager) { //如果是交错网格布局
            val cols = layoutManager.spanCount
            if (layoutManager.orientation == RecyclerView.VERTICAL) { // 垂直
                return (position + 1) % cols == 0
            } else { // 水平
                val mod = itemCount % cols
                val last = if (mod != 0) mod else cols
                return position >= itemCount - last
            }
        } else if (layoutManager is LinearLayoutManager) {// 如果是线性布局，垂直(水平)
            // 最后一行(列)
            return itemCount == position + 1
        }
        return false
    }

    /**
     * 绘制网格水平分割线
     */
    private fun drawGridHorizontal(canvas: Canvas, parent: RecyclerView) {
        // Each bottom strip spans the child's side margins plus mDividerWidth past its right edge,
        // which fills the corner where it meets the vertical strip.
        parent.children.forEach {
            val params = it.layoutParams as RecyclerView.LayoutParams
            //水平分割线
            mDividerDrawable.setBounds(
                it.left - params.leftMargin,
                it.bottom + params.bottomMargin,
                it.right + params.rightMargin + mDividerWidth,
                it.bottom + params.bottomMargin + mDividerWidth
            )
            mDividerDrawable.draw(canvas)
        }
    }

    /**
     * 绘制网格垂直分割线
     */
    private fun drawGridVertical(canvas: Canvas, parent: RecyclerView) {
        // A strip of mDividerWidth beyond the child's right margin, as tall as the child plus its
        // vertical margins.
        parent.children.forEach {
            val params = it.layoutParams as RecyclerView.LayoutParams
            //垂直分割线
            mDividerDrawable.setBounds(
                it.right + params.rightMargin,
                it.top - params.topMargin,
                it.right + params.rightMargin + mDividerWidth,
                it.bottom + params.bottomMargin
            )
            mDividerDrawable.draw(canvas)
        }
    }

    // 绘制线性水平方向-marginBottom
    private fun drawLinearHorizontal(canvas: Canvas, parent: RecyclerView) {
        // Only attached children are visited, so dividers are painted just for laid-out items;
        // each strip lies under the bottom margin and spans the full width including margins.
        parent.children.forEach {
            val params = it.layoutParams as RecyclerView.LayoutParams
            mDividerDrawable.setBounds(
                it.left - params.leftMargin,
                it.bottom + params.bottomMargin,
                it.right + params.rightMargin,
                it.bottom + params.bottomMargin + mDividerWidth
            )
            mDividerDrawable.draw(canvas)
        }
    }

    // 绘制线性垂直方向-marginRight
    private fun drawLinearVertical(canvas: Canvas, parent: RecyclerView) {
        // Mirrors drawLinearHorizontal: a strip right of each child's right margin, covering its
        // height and its vertical margins.
        parent.children.forEach {
            val params = it.layoutParams as RecyclerView.LayoutParams
            mDividerDrawable.setBounds(
                it.right + params.rightMargin,
                it.top - params.topMargin,
                it.right + params.rightMargin + mDividerWidth,
                it.bottom + params.bottomMargin
            )
            mDividerDrawable.draw(canvas)
        }
    }


}
