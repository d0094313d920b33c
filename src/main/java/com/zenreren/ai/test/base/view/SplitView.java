/*
 * Draws the split handle: a white shape with rounded top corners, a blurred grey halo around it,
 * and a small light-grey pill in its middle. The shape starts RADIUS below the top edge so the
 * halo above it stays inside the view.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenreren.ai.test.base.lib.Constant;

/**
 * desp:分割view
 *
 */

public class SplitView extends View {

    private Paint mPaint;
    private static final int COLOR_SHADOW = Color.parseColor("#bbbbbb");

    /**
     * 宽45dp
     */
    private static final float W = 45 * Constant.DP;
    private static final float H = 6 * Constant.DP;
    private Path mPath;
    private float[] mRadii;
    private RectF mRectF;
    private static final float CORNER = 15 * Constant.DP;
    private static final float RADIUS = 8 * Constant.DP;
    private static final int COLOR_SMALL = Color.parseColor("#e5e5e5");
    private BlurMaskFilter mBlurMaskFilter;

    public SplitView(Context context) {
        this(context, null);
    }

    public SplitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
        mBlurMaskFilter=new BlurMaskFilter(RADIUS, BlurMaskFilter.Blur.OUTER);
        // BlurMaskFilter is not drawn under hardware acceleration, so this view renders in
        // software.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int vw = getWidth();
        int vh = getHeight();
        if (mRadii == null) {
            // Radii come as x/y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners; only the two top corners are rounded.
            mRadii = new float[]{CORNER, CORNER, CORNER, CORNER, 0, 0, 0, 0};
        }
        if (mRectF == null) {
            mRectF = new RectF();
        }
        //扩展出圆角
        mRectF.set(0, RADIUS, vw, vh);
        mPath.reset();
        mPath.addRoundRect(mRectF, mRadii, Path.Direction.CCW);
        mPath.close();
        // OUTER blur paints only outside the shape, giving the halo; the second unfiltered pass
        // fills the shape itself white.
        mPaint.setColor(COLOR_SHADOW);
        //模糊处理
        mPaint.setMaskFilter(mBlurMaskFilter);
        canvas.drawPath(mPath, mPaint);
        mPaint.setColor(Color.WHITE);
        //底部阴影显示
        mPaint.setMaskFilter(null);
        canvas.drawPath(mPath, mPaint);

        //绘制上面的那条圆角矩阵
        mPaint.setColor(COLOR_SMALL);
        float left = (vw - W) / 2f;
        // The pill is centred on the shape's vertical middle. Example: with vh equal to 40 dp the
        // rect spans 8–40 dp, so the centre is 24 dp and the pill top is 21 dp.
        float top = mRectF.centerY();
        top -= H / 2f;
        canvas.drawRoundRect(left, top, left + W, top + H, H / 2f, H / 2f, mPaint);
    }


}
