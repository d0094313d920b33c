/*
 * Draws a spinning ring loader, and only while its animator runs. Each frame rotates the canvas by
 * the current angle. It then strokes a circle whose two halves each fade from white to green
 * through sweep gradients, and puts two small green dots at the stroke ends. startAnimation lazily
 * builds a 3-second linear animator from 0 to 360 that repeats forever; each update stores the
 * angle and requests a redraw. clearAnimation and detaching from the window cancel it, after which
 * onDraw draws nothing.
 */
package com.zenreren.ai.test.examination.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zenreren.ai.test.base.lib.Constant;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * @功能 ：识别加载时动画
 */
public class CheckView extends View {

    private static final int COLOR_WHITE = Color.WHITE;
    private static final int COLOR_GREEN = Color.parseColor("#24cc54");
    private static final int COLOR_GRAY_LIGHT = Color.parseColor("#ecefed");

    private Paint mPaint;
    /**
     * Current rotation in degrees, 0 to 360, written by the animator listener and read in onDraw.
     */
    private float mFactor;
    private ValueAnimator mAnimator;
    private RectF mOval ;
    private SweepGradient mSg1 ;
    private SweepGradient mSg2 ;


    public CheckView(Context context) {
        this(context,null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // The view stays blank before startAnimation and after a cancel, since no animator is
        // running.
        if (mAnimator == null || !mAnimator.isRunning()){
            return ;
        }
        int width = getWidth();
        int height = getHeight();
        int min ;
        if (width < height){
            min = width;
        }else {
            min = height;
        }
        // The oval is inset by half the stroke so the whole stroke stays inside the min-by-min
        // square; e.g. a 2dp stroke gives an oval from 1dp to min minus 1dp.
        float strokeWidth = 2 * Constant.DP;
        float half = strokeWidth/2;
        float core = min /2.0f;
        // The pivot is the center of the top-left min-by-min square, which is not the view center
        // when the view is not square.
        canvas.rotate(mFactor,core, core);
        if (mOval == null){
            mOval = new RectF();
        }
        mOval.left = half;
        mOval.top = half;
        mOval.right = min - half;
        mOval.bottom = min -half ;

        // Both gradients are built once with the center from the first frame, so a later size
        // change keeps the old center.
        if (mSg1 == null){
            // Sweep positions run clockwise from 3 o'clock. mSg1 goes white to green over the 0°
            // to 180° arc. mSg2 stays white until 180° and reaches green at 360°. Each half arc
            // therefore fades from white into green.
            mSg1 = new SweepGradient(core,core,new int[]{COLOR_WHITE,COLOR_GREEN},new float[]{0.0f,0.5f});
        }
        if (mSg2 == null){
            mSg2 = new SweepGradient(core,core,new int[]{COLOR_WHITE,COLOR_GREEN},new float[]{0.5f,1.0f});
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setShader(mSg1);
        canvas.drawArc(mOval,0, 180,false, mPaint);
        mPaint.setShader(mSg2);
        canvas.drawArc(mOval,180,180,false, mPaint);
        mPaint.setShader(null);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_GREEN);
        // The dots have radius half and sit at the 0° and 180° ends, (min-half, core) and (half,
        // core), where each arc ends green.
        canvas.drawCircle(half,core,half,mPaint);
        canvas.drawCircle(min-half,core,half,mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null){
            mAnimator.cancel();
        }
    }

    public void startAnimation(){
        // The animator is built once; later calls only restart it when it is not running.
        if (mAnimator == null){
            mAnimator = ObjectAnimator.ofFloat(0,360);
            mAnimator.setDuration(3000);
            // A repeat count of -1 is ValueAnimator.INFINITE.
            mAnimator.setRepeatCount(-1);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFactor = (float) animation.getAnimatedValue();
                    // postInvalidate schedules the redraw that reads the new mFactor.
                    postInvalidate();
                }
            });
        }
        if (!mAnimator.isRunning()){
            mAnimator.start();
        }
    }

    @Override
    public void clearAnimation() {
        if (mAnimator != null){
            mAnimator.cancel();
        }
    }
}
