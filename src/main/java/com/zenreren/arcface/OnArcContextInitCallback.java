/*
 * Reports on the init thread whether engine activation and initialization succeeded.
 */
package com.zenreren.arcface;

public interface OnArcContextInitCallback {
    void onArcContextInit();

    void onArcContextInitError();
}
