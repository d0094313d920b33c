/*
 * Callback that receives the index of a selected item.
 */
package com.zenreren.ai.test.base.view.wheel3d.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
