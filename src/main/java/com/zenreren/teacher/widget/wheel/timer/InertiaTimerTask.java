/*
 * Timer task that animates a wheel's fling. On the first run the starting velocity is capped at
 * ±2000. While the speed exceeds 20, each run moves the total scroll by a hundredth of the
 * velocity, moves the velocity 20 closer to zero, and sends message 1000 to the wheel's handler to
 * redraw. On a non-looping wheel, passing an end clamps the scroll to that end and sets the
 * velocity to ±40 so the wheel moves back inward.
 */
package com.zenreren.teacher.widget.wheel.timer;

import com.zenreren.teacher.widget.wheel.WheelView;

import java.util.TimerTask;

/**
 * Inertia timer task
 */
public final class InertiaTimerTask extends TimerTask {

    private float mCurrentVelocityY;
    private final float mFirstVelocityY;
    private final WheelView mWheelView;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        // Integer.MAX_VALUE marks that the first run has not yet set the starting velocity.
        mCurrentVelocityY = Integer.MAX_VALUE;
        mWheelView = wheelView;
        mFirstVelocityY = velocityY;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        // Once the speed is 20 or less, the timer is cancelled and message 2000 asks the wheel to
        // settle.
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            // 2000: smooth scroll message
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // For example, a velocity of 2000 gives a step of 20, which is subtracted from the total
        // scroll.
        int i = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - (float)i);

        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that limit becomes the scroll value from before
            // this step, which is the current value plus i.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + i;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + i;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int)top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int)bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        } else {
            mCurrentVelocityY = mCurrentVelocityY - 20F;
        }

        // 1000: invalidate view message
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
