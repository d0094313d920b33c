/*
 * Callback that reports the list position of a removed selected node.
 */
package com.zenreren.ai.mark.common.widget;

public interface OnSelectedNodeRemoveListener {
    void onSelectedNodeRemove(int index);
}
