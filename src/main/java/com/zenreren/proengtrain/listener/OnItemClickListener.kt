/*
 * Reports a click on the whole list item at a given position.
 */
package com.zenreren.proengtrain.listener

interface OnItemClickListener {

    fun onItemClick(position: Int)
}
