/*
 * On each RecyclerView draw pass, finds the header of the group that the first visible item
 * belongs to and hands its position to StickyHeadContainer. It then works out how far the next
 * header pushes the pinned header up, and passes that offset to the container's children and to
 * the listener. With no adapter or no LinearLayoutManager nothing happens. With no header at or
 * above the first visible item, the listener hears onInVisible.
 */
package com.vellavex.x.mvvm_lib.widget.stickyitemdecoration

import android.graphics.Canvas
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 分组头吸顶：列表滚动时找到当前所在分组的头（viewType 为 stickyHeadType 的项），
 * 交给 StickyHeadContainer 显示，下一个分组头到达时把它顶上去
 */
class StickyItemDecoration(
    private val mStickyHeadContainer: StickyHeadContainer,
    private val mStickyHeadType: Int
) : RecyclerView.ItemDecoration() {

    private var mListener: OnStickyChangeListener? = null

    fun setOnStickyChangeListener(listener: OnStickyChangeListener) {
        mListener = listener
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val adapter = parent.adapter ?: return
        // GridLayoutManager also passes this check, being a LinearLayoutManager.
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || adapter.itemCount == 0) {
            mListener?.onInVisible()
            return
        }

        // 当前分组的头：从第一个可见项往前找
        var stickyPosition = -1
        var i = firstVisible
        // Walks back from the first visible position until it meets an item of the sticky type;
        // finding none means the list starts before any header.
        while (i >= 0) {
            if (adapter.getItemViewType(i) == mStickyHeadType) {
                stickyPosition = i
                break
            }
            i--
        }
        if (stickyPosition == -1) {
            mListener?.onInVisible()
            return
        }
        mStickyHeadContainer.onDataChange(stickyPosition)

        // 下一个分组头进入吸顶区域时把吸顶头顶上去
        var offset = 0
        // The container's laid-out height. Before layout it is 0, the range below is then empty,
        // and the offset stays 0.
        val headHeight = mStickyHeadContainer.height
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position > stickyPosition && position != RecyclerView.NO_POSITION
                && adapter.getItemViewType(position) == mStickyHeadType
            ) {
                // Example: with a header height of 40 and the next header's top at 25, the offset
                // is -15, so the pinned header slides up 15px. At a top of 0 or less, or of 40 or
                // more, the offset stays 0.
                if (child.top in 1 until headHeight) {
                    offset = child.top - headHeight
                }
                // Only the first later header found among the children is considered.
                break
            }
        }
        mStickyHeadContainer.scrollChild(offset)
        mListener?.onScrollable(offset)
    }
}
