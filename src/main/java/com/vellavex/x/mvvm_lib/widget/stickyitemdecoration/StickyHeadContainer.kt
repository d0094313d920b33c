/*
 * Holds a copy of the group header view. StickyItemDecoration tells it which header position to
 * show and how far to push it up. The data callback runs only when that position changes; reset
 * clears the remembered position and the offset.
 */
package com.vellavex.x.mvvm_lib.widget.stickyitemdecoration

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 吸顶头部容器：布局中放一个与分组头相同的视图，列表滚动时由 StickyItemDecoration 更新其数据与位置
 */
class StickyHeadContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mLastPosition = -1
    private var mDataCallback: ((Int) -> Unit)? = null

    /**
     * 吸顶的分组头变化时回调其在列表中的位置，由调用方刷新头部内容
     */
    fun setDataCallback(callback: (Int) -> Unit) {
        mDataCallback = callback
    }

    fun onDataChange(position: Int) {
        // Repeated calls for the same position are skipped, so the content is refreshed once per
        // change of group.
        if (position != mLastPosition) {
            mLastPosition = position
            mDataCallback?.invoke(position)
        }
    }

    /**
     * 被下一个分组头顶起
     */
    fun scrollChild(offset: Int) {
        for (i in 0 until childCount) {
            // Moves the children rather than the container, so the container's own bounds stay
            // where they are.
            getChildAt(i).translationY = offset.toFloat()
        }
    }

    fun reset() {
        // After reset, the next onDataChange fires the callback even for the position shown
        // before.
        mLastPosition = -1
        scrollChild(0)
    }
}
