/*
 * Draws a loading ring inside the square set by the smaller of the view's width and height,
 * anchored at the top-left corner. startAnimation creates one repeating animator whose updates
 * store an angle in mFactor and request a redraw. onDraw checks whether that animator is running
 * to choose between a rotating gradient ring and a static plain ring. clearAnimation and detaching
 * from the window cancel the animator, so the next draw shows the static ring again.
 */
package com.zenreren.ai.test.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.zenreren.ai.test.base.lib.Constant;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class HelperView extends View {

    private static final int COLOR_0 = -1;
    private static final int COLOR_1 = Color.parseColor("#91d391");
    private static final int COLOR_2 = Color.parseColor("#eedee3e6");

    private Paint mPaint;
    private Paint mBgPaint;
    private RectF mOval;
    private SweepGradient mSg1;
    private SweepGradient mSg2;

    /**
     * Current rotation in degrees, from 0 to 360. The animator's update listener writes it and
     * onDraw reads it.
     */
    private float mFactor;
    private ValueAnimator mAnimator;

    public HelperView(Context context) {
        this(context, null);
    }

    public HelperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HelperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int min = w < h ? w : h;
        float r = min / 2;
        float strokeWidth = 4 * Constant.DP;
        // Half the stroke width. Insetting the oval by this amount keeps the whole stroke inside
        // the min-by-min square, so a 4dp stroke gives a 2dp inset on each side.
        float padding = strokeWidth / 2;
        float center = min / 2f;
        if (mAnimator != null && mAnimator.isRunning()) {
            // Rotating the canvas, rather than the gradients, turns the arcs and the end caps
            // together.
            canvas.rotate(mFactor, center, center);

            if (mOval == null) {
                mOval = new RectF();
            }
            mOval.left = padding;
            mOval.top = padding;
            mOval.right = min - padding;
            mOval.bottom = min - padding;
            // Both gradients are built once, using the center from the first animated draw, and
            // are reused on later draws.
            if (mSg1 == null) {
                // Sweep gradient angles start at the positive x axis and run clockwise. Positions
                // 0 to 0.5 therefore cover the 0 to 180 degree arc drawn first, which fades from
                // COLOR_0 at its start to COLOR_1 at its end.
                mSg1 = new SweepGradient(center, center, new int[] {COLOR_0, COLOR_1}, new float[] {0, 0.5f});
            }
            if (mSg2 == null) {
                // The same fade over positions 0.5 to 1, so the second half-arc, from 180 to 360
                // degrees, also runs from COLOR_0 to COLOR_1.
                mSg2 = new SweepGradient(center, center, new int[] {COLOR_0, COLOR_1}, new float[] {0.5f, 1});
            }

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setShader(mSg1);
            canvas.drawArc(mOval, 0, 180, false, mPaint);
            mPaint.setShader(mSg2);
            canvas.drawArc(mOval, 180, 180, false, mPaint);

            mPaint.setShader(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_1);
            // Round caps of radius padding (half the stroke) at 180 and 0 degrees, where each arc
            // ends in COLOR_1. Without them the stroke ends would be butt-ended.
            canvas.drawCircle(padding, center, padding, mPaint);
            canvas.drawCircle(min - padding, center, padding, mPaint);
        } else {
            mPaint.setShader(null);
            mPaint.setColor(COLOR_2);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            // A radius of r minus padding puts the outer edge of the stroke on the edge of the
            // square.
            canvas.drawCircle(center, center, r - padding, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // Cancelling here stops the endlessly repeating animator from posting redraws to a
            // view that has left the window.
            mAnimator.cancel();
        }
    }

    public void startAnimation() {
        if (mAnimator == null) {
            // One full turn, 0 to 360 degrees, every 3000 ms. The linear interpolator keeps the
            // speed constant, and the turn repeats until the animator is cancelled.
            mAnimator = ObjectAnimator.ofFloat(0, 360);
            mAnimator.setDuration(3000);
            mAnimator.setRepeatCount(Animation.INFINITE);
            mAnimator.setRepeatMode(Animation.RESTART);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFactor = (float) animation.getAnimatedValue();
                    // Posts the redraw request instead of invalidating directly.
                    postInvalidate();
                }
            });
        }
        // Calling this again while the animator runs leaves the current rotation untouched.
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    /**
     * Overrides View.clearAnimation so it also stops the rotation. The animator object is kept, so
     * startAnimation can start it again.
     */
    @Override
    public void clearAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
