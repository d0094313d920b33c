/*
 * Reports which child view inside the item at a position was clicked.
 */
package com.zenreren.proengtrain.listener

import android.view.View

interface OnItemChildClickListener {

    fun onItemChildClick(view: View, position: Int)
}
