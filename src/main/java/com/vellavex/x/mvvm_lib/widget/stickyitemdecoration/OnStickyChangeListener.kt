package com.vellavex.x.mvvm_lib.widget.stickyitemdecoration

/**
 * 吸顶头部状态变化
 */
interface OnStickyChangeListener {
    /**
     * 吸顶头部可见，offset 为被下一个分组头顶起的距离（<= 0）
     */
    fun onScrollable(offset: Int)

    /**
     * 当前没有需要吸顶的分组头
     */
    fun onInVisible()
}
