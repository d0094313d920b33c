/*
 * Callback contract: one method takes an int key value, the other signals confirm.
 */
package com.zenreren.englishtrain.listener;

public interface OnKeyClickListener {

    void onSpellKeyClick(int value);

    void onConfirmClick();
}
