/*
 * Extends the removal callback with a jump to a node by its own index.
 */
package com.zenreren.ai.mark.common.widget;

public interface OnSelectedNodeChangeListener extends OnSelectedNodeRemoveListener {
    void onJumpTo(int index);
}
