/*
 * Shows a loading indicator of three inflated images that bob up and down in a staggered,
 * endlessly repeating wave. initView builds and starts one animator per image and keeps them in
 * mAnimators. Detaching cancels them all, and attaching starts again any that are not running.
 */
package com.zenreren.wordtrian.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenreren.wordtrian.R;

public class WaveLoadView extends LinearLayout {
    /**
     * Length in milliseconds of each rise, fall and rest phase; the start delays stagger the
     * images by half a phase each.
     */
    private final int animationTime = 300;
    private ObjectAnimator[] mAnimators;

    public WaveLoadView(Context context) {
        super(context);
        initView(context);
    }

    public WaveLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaveLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //填充视图
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wtr_wave_load_view_layout, this);
        //设置动画
        ImageView mCircleImageViewRed = this.findViewById(R.id.img_circle_1);
        ImageView mCircleImageViewGreen = this.findViewById(R.id.img_circle_2);
        ImageView mCircleImageViewYellow = this.findViewById(R.id.img_circle_3);

        // The four keyframes are spaced evenly over 900 ms, so each image rises 30px in 300 ms,
        // falls back in 300 ms and rests for 300 ms.
        ObjectAnimator animatorRed = ObjectAnimator.ofFloat(mCircleImageViewRed, "translationY", 0, -30, 0, 0);
        animatorRed.setDuration(animationTime * 3);
        animatorRed.setRepeatCount(ObjectAnimator.INFINITE);
        animatorRed.setRepeatMode(ValueAnimator.RESTART);
        animatorRed.start();

        ObjectAnimator animatorGreen = ObjectAnimator.ofFloat(mCircleImageViewGreen, "translationY", 0, -30, 0, 0);
        animatorGreen.setDuration(animationTime * 3);
        animatorGreen.setRepeatCount(ObjectAnimator.INFINITE);
        animatorGreen.setRepeatMode(ValueAnimator.RESTART);
        // The start delay applies only before the first cycle, and RESTART repeats carry no delay,
        // so the 150 ms offset persists as a phase shift.
        animatorGreen.setStartDelay(animationTime / 2);
        animatorGreen.start();

        ObjectAnimator animatorYellow = ObjectAnimator.ofFloat(mCircleImageViewYellow, "translationY", 0, -30, 0, 0);
        animatorYellow.setDuration(animationTime * 3);
        animatorYellow.setRepeatCount(ObjectAnimator.INFINITE);
        animatorYellow.setRepeatMode(ValueAnimator.RESTART);
        animatorYellow.setStartDelay(animationTime);
        animatorYellow.start();

        mAnimators = new ObjectAnimator[]{animatorRed, animatorGreen, animatorYellow};
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ObjectAnimator animator : mAnimators) {
            // A start after a cancel applies each start delay again, so the stagger is rebuilt on
            // reattach.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (ObjectAnimator animator : mAnimators) {
            // Cancelling stops the infinite repeats while the view is off the window.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
