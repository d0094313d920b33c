/*
 * Lays items out in a line and, once attached, lets a PagerSnapHelper settle every scroll on one
 * centered item. When scrolling stops, the adapter position of the snapped item is compared with
 * the last one reported, and the listener hears only about changes.
 */
package com.zenreren.proengtrain.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 分页控制器：一页一项、停下时对齐居中，停在新的一页时回调其位置
 */
class GalleryLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private val mSnapHelper = PagerSnapHelper()

    private var mChangeListener: ((Int) -> Unit)? = null

    /**
     * Starts at NO_POSITION so the first settled page is always reported.
     */
    private var mLastPosition = RecyclerView.NO_POSITION

    fun setChangeListener(listener: (Int) -> Unit) {
        mChangeListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // PagerSnapHelper refuses to attach when another fling listener is already set. In that
        // case the existing listener is left in place and no snapping is added.
        if (view.onFlingListener == null) {
            mSnapHelper.attachToRecyclerView(view)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // findSnapView returns null when no child is laid out, and then nothing is reported.
            val snapView = mSnapHelper.findSnapView(this) ?: return
            val position = getPosition(snapView)
            if (position != mLastPosition) {
                mLastPosition = position
                mChangeListener?.invoke(position)
            }
        }
    }
}
