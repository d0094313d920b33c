/*
 * Classifies a RecyclerView by its layout manager, so callers can tell plain lists from grids and
 * vertical lists from horizontal ones.
 */
package com.vellavex.x.mvvm_lib.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 是否为线性列表（GridLayoutManager 虽继承 LinearLayoutManager，按网格算）
 */
internal fun isLinearLayout(parent: RecyclerView): Boolean {
    val layoutManager = parent.layoutManager
    // The grid check is needed because GridLayoutManager is a subclass of LinearLayoutManager.
    return layoutManager is LinearLayoutManager && layoutManager !is GridLayoutManager
}

/**
 * 线性列表是否为竖直方向
 */
internal fun isLinearVertical(parent: RecyclerView): Boolean {
    val layoutManager = parent.layoutManager
    // Grids are not excluded here: a vertical GridLayoutManager returns true, and a missing layout
    // manager returns false.
    return layoutManager is LinearLayoutManager && layoutManager.orientation == RecyclerView.VERTICAL
}
