/*
 * Runs on a timer, tick by tick, to carry a fling on after the finger lifts. Each tick moves the
 * wheel's scroll offset by a hundredth of the current velocity and then slows that velocity by 20
 * toward zero. When the wheel does not loop, reaching either end pins the offset there and turns
 * the velocity into a short rebound. Every tick posts message 1000 to the wheel's handler. Once
 * the speed is 20 or less, it calls cancelFuture and posts 2000 instead.
 */
package com.zenreren.ai.test.base.view.wheel3d.timer;

import com.zenreren.ai.test.base.view.wheel3d.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {

    private final float mFirstVelocityY;
    private float mCurrentVelocityY;
    private final WheelView mWheelView;

    public InertiaTimerTask(WheelView wheelView, float initialVelocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = initialVelocityY;
        // Integer.MAX_VALUE marks that the first run has not yet taken the starting velocity.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // Clamps the starting speed to 2000 in either direction, so -3500 becomes -2000.
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        // Speeds of 20 or less end the fling, since one more step of 20 would carry it past zero.
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Velocity 2000 moves the offset by 20 per tick, and a positive velocity lowers the
        // offset.
        int dy = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = -mWheelView.getInitPosition() * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that limit becomes the offset from before this
            // step, so a near overshoot stops where it was.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }
            // Past an end, pins the offset and sets the velocity to 40 or -40. The decay below
            // cuts this to ±20, so the next tick ends the fling.
            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        } else {
            mCurrentVelocityY = mCurrentVelocityY - 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
