/*
 * Draws a rounded progress bar 10dp tall. It first paints a background pill. For progress above
 * zero it adds a fill from mProgressColor_S to mProgressColor_E over that percentage of the width,
 * with semi-transparent diagonal stripes sliding across it. notify clamps the value to 100 and
 * redraws. A 500 ms linear animator that repeats forever, started by a post from the constructor,
 * moves mValue from 0 to MOVE_DISTANCE to shift the stripes. Fill and stripes share an offscreen
 * layer cut at the fill width, and SRC_ATOP keeps the stripes on painted fill only.
 */
package com.zenreren.ai.test.examination.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zenreren.ai.test.base.lib.Constant;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * @功能 ：进度条
 */
public class ProgressView extends View {

    /**
     * One dp in pixels, from the system display metrics; it sets the fixed 10dp height.
     */
    private static final float DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
            Resources.getSystem().getDisplayMetrics());
    private int mProgress ;
    private ValueAnimator mValueAnimator;
    private float mValue;
    private Path mPath;
    private int mProgressBgColor;
    private int mProgressColor_S;
    private Paint mPaint;
    private int mProgressColor_E;
    /**
     * Stripe unit: 3dp truncated to whole pixels. Stripes repeat every SMALL*3.
     */
    private static int SMALL = (int) (3* Constant.DP);
    private int mSmallColor;
    /**
     * Six units is exactly two stripe periods, so jumping from MOVE_DISTANCE back to 0 on restart
     * leaves the pattern in the same place and the motion looks continuous.
     */
    private static final float MOVE_DISTANCE = SMALL * 6f;
    private static final int MAX = 100;
    private RectF mBgRect;
    private RectF mTempRect;
    private RectF mOvalTempRect;

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepareDraw();
    }

    /**
     * 准备绘制数据
     */
    private void prepareDraw() {
        mBgRect = new RectF();
        mOvalTempRect = new RectF();
        mTempRect = new RectF();
        mPath = new Path();
        mProgressBgColor = Color.WHITE;
        mProgressColor_S = Color.parseColor("#0bcefe");
        mProgressColor_E = Color.parseColor("#0f7bff");
        mSmallColor = Color.parseColor("#aa59dcff");
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // The animator starts from the message queue after construction and runs whatever the
        // progress.
        post(new Runnable() {
            @Override
            public void run() {
                starMove();
            }
        });
    }

    /**
     * 设置进度条背景色
     * @param progressBgColor
     */
    public void setBgColor(int progressBgColor) {
        mProgressBgColor = progressBgColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode_w = MeasureSpec.getMode(widthMeasureSpec);
        int w = 0;
        // wrap_content (AT_MOST) becomes EXACTLY at the offered size, so the bar fills the
        // available width. Other width modes pass through, while the height is always forced to
        // 10dp.
        switch (mode_w) {
            case MeasureSpec.AT_MOST:
                w = MeasureSpec.getSize(widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                break;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (DP*10), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = height/2.0f;
        mPaint.setStyle(Paint.Style.FILL);
        mBgRect.left = 0;
        mBgRect.top = 0;
        mBgRect.right = width;
        mBgRect.bottom = height;
        mPaint.setColor(mProgressBgColor);
        canvas.drawRoundRect(mBgRect,radius,radius, mPaint);
        // At zero progress only the background is drawn, and the layer and stripes are skipped.
        if (mProgress == 0){
            return;
        }
        // Right edge of the fill in pixels; e.g. progress 40 on a 500 px bar gives 200.
        float core = mProgress * 1.0f / MAX * width;

        // The layer is bounded to the fill width, so stripes past core are dropped and SRC_ATOP
        // composes against the fill alone.
        int saveCount = canvas.saveLayer(0, 0, core, height, null, Canvas.ALL_SAVE_FLAG);
        // 1. 画进度
        LinearGradient lg = new LinearGradient(0,0,core,0,mProgressColor_S, mProgressColor_E, Shader.TileMode.CLAMP);
        mPaint.setShader(lg);

        // A fill no wider than the radius is a circular segment cut from the left cap. E.g. radius
        // 10 and core 5 give acos(0.5) = 60°. That is an arc from 120° sweeping 120°, whose chord
        // sits at x = 5.
        if (core <= radius) {
            double angle = Math.acos((radius - core) / radius) * 180 / Math.PI;
            mOvalTempRect.left = 0;
            mOvalTempRect.top = 0;
            mOvalTempRect.right = radius*2;
            mOvalTempRect.bottom = radius*2;
            canvas.drawArc(mOvalTempRect, (float) (180 - angle), (float) (2 * angle), false, mPaint);
        }else if (core > radius && core < radius*2){
            mOvalTempRect.left = 0;
            mOvalTempRect.top = 0;
            mOvalTempRect.right = radius*2;
            mOvalTempRect.bottom = radius*2;
            mTempRect.left = radius;
            mTempRect.top = 0;
            mTempRect.right = core;
            mTempRect.bottom = height;
            mPath.reset();
            mPath.addArc(mOvalTempRect,90,180);
            mPath.addRect(mTempRect, Path.Direction.CW);
            canvas.drawPath(mPath,mPaint);
        }else {
            mOvalTempRect.left = 0;
            mOvalTempRect.top = 0;
            mOvalTempRect.right = core;
            mOvalTempRect.bottom = height;
            canvas.drawRoundRect(mOvalTempRect,radius,radius, mPaint);
        }

        // 2. 在进度上绘制移动的斜纹
        mPaint.setShader(null);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        mPath.reset();
        mPaint.setColor(mSmallColor);
        // Starting MOVE_DISTANCE left of zero leaves no gap at the left edge for any animated
        // offset.
        float move = mValue -MOVE_DISTANCE;
        float half = SMALL / 2f;
        boolean loop = true;
        // Each stripe is a parallelogram, SMALL wide at the bottom around move and slanting right
        // to between move+3*SMALL and move+4*SMALL at the top. The loop draws at least one stripe
        // and stops once the next start passes core.
        while (loop){
            mPath.moveTo(move-half,height);
            mPath.lineTo(move+half,height);
            mPath.lineTo(SMALL *4+move,0);
            mPath.lineTo(SMALL*3+move,0);
            move+=SMALL*3;
            if (move > core){
                loop = false;
            }
        }
        canvas.drawPath(mPath,mPaint);
        // The xfermode is cleared so the next frame's background is drawn normally.
        mPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    public void notify(int process){
        // Negative values are ignored; values above MAX are clamped to 100.
        if (process < 0){
            return;
        }
        mProgress = process>MAX?MAX:process;
        postInvalidate();
    }

    private void starMove() {
        mValueAnimator = ObjectAnimator.ofFloat(0,MOVE_DISTANCE);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mValueAnimator.setDuration(500);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(-1);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mValueAnimator != null){
            mValueAnimator.cancel();
        }
    }

    /**
     * Stays null until the posted starMove has run.
     */
    public ValueAnimator getAnimator() {
        return mValueAnimator;
    }
}
