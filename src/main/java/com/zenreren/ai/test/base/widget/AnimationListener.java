/*
 * Implements every Animation.AnimationListener callback as a no-op, so callers can subclass it and
 * override only the callbacks they need.
 */
package com.zenreren.ai.test.base.widget;

import android.view.animation.Animation;

/**
 * 只需关心部分回调时使用的 Animation.AnimationListener
 */
public class AnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
