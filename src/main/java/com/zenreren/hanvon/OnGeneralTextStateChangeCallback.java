package com.zenreren.hanvon;

public interface OnGeneralTextStateChangeCallback extends OnGeneralTextCallback {
    /**
     * Adds a manager-creation notice; deny is true when a requested permission was refused.
     */
    void onManagerCreated(boolean deny);
}
