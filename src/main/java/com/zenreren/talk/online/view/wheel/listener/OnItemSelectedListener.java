package com.zenreren.talk.online.view.wheel.listener;

/**
 * Called with the index the wheel settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
