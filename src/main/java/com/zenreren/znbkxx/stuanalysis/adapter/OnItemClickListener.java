/*
 * Callback that receives the adapter position of a clicked list row.
 */
package com.zenreren.znbkxx.stuanalysis.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
