/*
 * Shows the scanner image and moves it down a circle of diameter mSize once per second, repeating
 * without end, while narrowing it to the circle's width at each height. startAnimation makes it
 * visible and starts the loop; clearAnimation hides it and stops the loop.
 */
package com.zenreren.ai.test.examination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenreren.ai.test.examination.R;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 扫描控件:从上往下移动，循环播放
 */
public class RecognitionScanner extends AppCompatImageView {

    private ValueAnimator mAnimator;
    /**
     * Circle diameter in pixels; setData must set it before startAnimation is called.
     */
    private int mSize;

    public RecognitionScanner(Context context) {
        this(context, null);
    }

    public RecognitionScanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognitionScanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setImageResource(R.mipmap.ai_exam_ready_scanner);
        setVisibility(INVISIBLE);
    }

    public void setData(int size) {
        mSize = size;
    }

    public void startAnimation() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = (float) animation.getAnimatedValue();
                    // Moves the view so its top goes from 0 to mSize minus its own height, which
                    // keeps it inside the circle at the end of each pass.
                    setTranslationY((mSize - getHeight()) * factor);

                    // 按当前高度处圆的弦长设置X轴的缩放比例
                    float r = mSize / 2f;
                    // The scale follows the chord width: f is the distance from the centre line as
                    // a fraction of r, and the scale is sqrt(1 - f*f), so factor 0.25 gives f =
                    // 0.5 and a scale of about 0.87, factor 0.5 gives 1, and factors 0 and 1 give
                    // 0.
                    float f = factor < 0.5f ? 0.5f - factor: factor - 0.5f;
                    f = f / 0.5f;
                    float l = f * r;
                    float x = (float) Math.sqrt(r * r - l * l);
                    float scale = x / r;

                    setScaleX(scale);
                }
            });
        }

        if (!mAnimator.isRunning()) {
            setVisibility(VISIBLE);
            mAnimator.start();
        }
    }

    /**
     * Replaces View.clearAnimation: it stops this ValueAnimator and hides the view, leaving the
     * last translation and scale in place until the next start.
     */
    public void clearAnimation() {
        if (mAnimator != null) {
            setVisibility(INVISIBLE);
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
