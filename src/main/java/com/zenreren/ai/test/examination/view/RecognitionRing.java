/*
 * Draws a circular progress ring made of a flat full circle as the track, a gradient arc that
 * grows clockwise from twelve o'clock, and a small dot marking the start while the sweep is in
 * progress. startAnimation drives the sweep angle mFactor from 0 to 360 degrees over one second
 * and calls the play-complete listener when the animator ends. reset puts the angle back to 0
 * before the next run.
 */
package com.zenreren.ai.test.examination.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zenreren.ai.test.base.lib.Constant;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 圆形进度条（带一个小圆点）
 */
public class RecognitionRing extends View {
    /**
     * RecognitionLayout also uses this constant to inset the camera and the badge, so those insets
     * match the ring's default stroke.
     */
    public static final float STROKE_WIDTH = 4 * Constant.DP;
    private static final int COLOR_0 = Color.parseColor("#57d8fd");
    private static final int COLOR_1 = Color.parseColor("#e0ffd4");
    private static final int COLOR_2 = Color.parseColor("#18a900");

    private Paint mPaint;
    private float mStrokeWidth = STROKE_WIDTH;
    private RectF mOval;
    private ValueAnimator mAnimator;
    /**
     * Current sweep in degrees, from 0 to 360; it stays at 360 after a run until reset is called.
     */
    private float mFactor;

    public RecognitionRing(Context context) {
        this(context, null);
    }

    public RecognitionRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognitionRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecognitionRing(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    public void setStrokeWidth(float width) {
        // Takes effect on the next draw, since nothing is invalidated here.
        mStrokeWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Uses the smaller side, so in a non-square view the circle sits in the top-left square.
        if (width < height) {
            height = width;
        }
        // 半径
        float R = height / 2;
        // 先画底圈
        float w = mStrokeWidth;
        // Radius r leaves half a stroke inside the bounds so the stroke is not cut off; R comes
        // from integer division, so an odd side of 101 gives R = 50.
        float w2 = w / 2f;
        float pad = height;
        float half = pad / 2f;
        float r = R - w2;
        mPaint.setShader(null);
        mPaint.setColor(COLOR_0);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(w);

        canvas.drawCircle(half, half, r, mPaint);
        // 画渐变的圈
        canvas.rotate(-90, half, half);

        if (mOval == null) {
            mOval = new RectF();
        }
        // The oval matches the track circle of radius r, inset by half a stroke on each side.
        mOval.left = w2;
        mOval.top = w2;
        mOval.right = pad - w2;
        mOval.bottom = pad - w2;

        // After the -90 degree rotation, angle 0 is twelve o'clock; the gradient runs from COLOR_1
        // at the start to COLOR_2 at mFactor/360 of a turn (0.5 at 180 degrees), so the whole
        // colour change spans only the drawn part.
        SweepGradient gradient = new SweepGradient(half, half, new int[] {COLOR_1, COLOR_2},
                new float[]{0, mFactor / 360f});
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(w);
        mPaint.setShader(gradient);

        canvas.drawArc(mOval, 0, mFactor, false, mPaint);

        // 画起点处的小圆点
        if (mFactor > 0 && mFactor < 360) {
            // Drawn only strictly between 0 and 360 degrees, so the dot is hidden before a run and
            // once the ring closes.
            mPaint.setShader(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_0);
            // This box straddles the right edge of the rotated canvas, which is the top of the
            // view where the arc starts, and a 180-degree fill draws a half-disc there.
            mOval.left = pad - w - 1;
            mOval.top = half - w2 - 1;
            mOval.right = pad + 1;
            mOval.bottom = half + w2 + 1;

            canvas.drawArc(mOval, 180, 180, false, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mAnimator != null) {
            // Stops the animator so its updates no longer invalidate a detached view.
            mAnimator.cancel();
        }
    }

    public void startAnimation() {
        // The animator and both listeners are created once and reused by later runs.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0, 360);
            mAnimator.setDuration(1000);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFactor = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mListener != null) {
                        mListener.onPlayComplete();
                    }
                }
            });
        }

        // A call while a sweep is running is ignored; each new start runs from 0 again.
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    public void clearAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    public void reset() {
        // Clears the sweep without touching the animator; the layout calls this before a new scan.
        mFactor = 0;
        postInvalidate();
    }

    public void setPlayCompleteListener(OnPlayCompleteListener listener) {
        mListener = listener;
    }

    private OnPlayCompleteListener mListener;

    public interface OnPlayCompleteListener {
        void onPlayComplete();
    }
}
