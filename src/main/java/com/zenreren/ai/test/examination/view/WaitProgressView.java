/*
 * Draws a horizontal progress bar: a grey background over the whole view and, on top, a
 * green-to-orange gradient filled from the left to the fraction last given to notifyProgress.
 */
package com.zenreren.ai.test.examination.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WaitProgressView extends View {

    private static final int COLOR_BG = Color.parseColor("#e5e5e5");

    private double mProgress;
    private Paint mPaint;
    private LinearGradient mGradient;

    public WaitProgressView(Context context) {
        this(context, null);
    }

    public WaitProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        prepareDraw();
    }

    private void prepareDraw() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mGradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mPaint.setColor(COLOR_BG);
        canvas.drawRect(0, 0, width, height, mPaint);
        // The gradient spans the width at the first draw and is rebuilt after a size change.
        if (mGradient == null) {
            mGradient = new LinearGradient(0, 0, width, 0, new int[]{0xff44DA6F, 0xffFF4200}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        }
        mPaint.setShader(mGradient);
        // The gradient spans the full width, so the bar shows only its left part: at progress 0.5
        // on a 400-pixel view the fill covers 0 to 200 and ends at the midpoint colour.
        canvas.drawRect(0, 0, (float) (width * mProgress), height, mPaint);
        // Cleared so the next background fill uses the plain colour.
        mPaint.setShader(null);
    }

    /**
     * Clamps into 0 to 1, so 1.3 draws a full bar and -0.2 an empty one; postInvalidate lets this
     * be called off the UI thread.
     */
    public void notifyProgress(double progress) {
        if (progress > 1) {
            progress = 1;
        }
        if (progress < 0) {
            progress = 0;
        }
        mProgress = progress;
        postInvalidate();
    }
}
