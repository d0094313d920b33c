/*
 * Delivers a recognize outcome on the task thread; failures carry no detail.
 */
package com.zenreren.arcface;

public interface OnArcRecognizeCallback {
    void onArcRecognizeSucceed(ArcRecognizeResult result);

    void onArcRecognizeFail();
}
