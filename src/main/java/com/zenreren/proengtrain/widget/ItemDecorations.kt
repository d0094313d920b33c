/*
 * These helpers classify a RecyclerView's layout manager for the divider decoration: any manager
 * that is neither a grid nor a staggered grid counts as linear.
 */
package com.zenreren.proengtrain.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

internal fun RecyclerView.isLinearLayout() = layoutManager !is GridLayoutManager
        && layoutManager !is StaggeredGridLayoutManager

internal fun RecyclerView.isLinearVertical(): Boolean {
    return isLinearLayout() && (layoutManager as LinearLayoutManager).orientation == RecyclerView.VERTICAL
}
