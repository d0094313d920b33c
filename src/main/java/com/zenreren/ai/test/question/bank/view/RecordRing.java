/*
 * Draws a circular progress ring: a gray track circle plus a colored arc for the progress
 * fraction, clockwise from the top, over a blurred outer glow. The glow is drawn in draw() before
 * super.draw, so it sits beneath the onDraw content. Both use the smaller side of the view as the
 * square size, inset by RADIUS to leave room for the glow. setProgress clamps the value to 0..1
 * and requests a redraw.
 */
package com.zenreren.ai.test.question.bank.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.ai.test.base.lib.Constant;

public class RecordRing extends View {
    private Paint mPaint;
    private float mProgress;
    private Paint mBgPaint;
    private RectF mOval;
    private static final int COLOR_P = Color.parseColor("#54d6d2");
    private static final int COLOR_BG = Color.parseColor("#dddddd");
    private static final int COLOR_SHADOW = Color.parseColor("#b4e9e8");
    private static final float RADIUS = 5f * Constant.DP;

    public RecordRing(Context context) {
        this(context, null);
    }

    public RecordRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepareDraw();
    }

    private void prepareDraw() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setDither(true);
        mBgPaint.setColor(COLOR_SHADOW);
        // BlurMaskFilter is not applied under hardware acceleration, so the view uses a software
        // layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int widthOrHeight = (w < h) ? w : h;
        // This is integer division, so an odd side such as 51 gives r = 25.
        float r = widthOrHeight / 2;
        float radius = RADIUS;
        float x = widthOrHeight / 2f;
        // blurred shadow around the ring
        mBgPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER));
        // The glow circle sits RADIUS inside the edge so that its outer blur fits within the view.
        canvas.drawCircle(x, x, r - radius, mBgPaint);
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float widthOrHeight = (w < h) ? w : h;
        float strokeW = 4f * Constant.DP, halfStrokeW = strokeW / 2f;//strokeW 圆圈边厚度
        float r = widthOrHeight / 2f, sr = r - RADIUS;//r 外圆半径，sr 中间圆圈半径
        float center = widthOrHeight / 2f;

        // start the arc at the top
        canvas.rotate(-90f, center, center);

        if (mOval == null) {
            mOval = new RectF();
        }
        // The inset places the stroke's outer edge on sr. For example, with side 100, RADIUS 10
        // and stroke 8, the oval spans 14..86, and the outer edge is at 36 + 4 = 40.
        mOval.left = RADIUS + halfStrokeW;
        mOval.top = RADIUS + halfStrokeW;
        mOval.right = widthOrHeight - halfStrokeW - RADIUS;
        mOval.bottom = widthOrHeight - halfStrokeW - RADIUS;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeW);
        mPaint.setColor(COLOR_BG);
        canvas.drawOval(mOval, mPaint);

        // At zero progress only the track is drawn.
        if (mProgress == 0) return;
        float degree = 360f * mProgress, offset = 0f;
        if (mProgress < 1f) {
            // shift the arc so the round cap does not overshoot the start
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // offset is the angle half the stroke spans on the stroke's centerline. For example, a
            // half stroke of 4 on a radius of 36 gives 4 / (72π) × 360 ≈ 6.4°.
            offset = (float) (halfStrokeW / (2d * (sr - halfStrokeW) * Math.PI) * 360d);
            if (degree > offset) {
                degree = degree - offset;
            } else {
                // Tiny progress is drawn as a 0.1° arc, so the round caps still show as a dot.
                degree = 0.1f;
            }
        } else {
            // A full ring uses flat caps and no offset, so its ends meet cleanly at the top.
            mPaint.setStrokeCap(Paint.Cap.BUTT);
        }
        mPaint.setColor(COLOR_P);
        canvas.drawArc(mOval, offset, degree, false, mPaint);
    }

    /**
     * Clamps the value to 0..1; postInvalidate allows calls from any thread.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        mProgress = progress;
        postInvalidate();
    }

}
