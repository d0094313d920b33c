/*
 * ImageView that can overlay a spinning arc while work is in progress and can take its height from
 * a width-to-height ratio. startProgress and stopProgress toggle the inProgress flag that onDraw
 * reads. While the flag is set, each draw shades the image, draws a 270-degree arc, advances its
 * start angle and schedules the next frame, so the animation keeps itself going until
 * stopProgress. setImageSizeScale stores the ratio that onMeasure applies.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片上传中显示转圈进度的 ImageView
 */
public class ProgressImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean inProgress;
    /**
     * Start angle of the arc in degrees, kept in the range 0 to 350 by the 10-degree step in
     * onDraw.
     */
    private float angle;
    private int scaleWidth;
    private int scaleHeight;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#0099FF"));
    }

    public void startProgress() {
        inProgress = true;
        invalidate();
    }

    public void stopProgress() {
        inProgress = false;
        invalidate();
    }

    /**
     * 按宽高比例显示(如 752:460)
     */
    public void setImageSizeScale(int width, int height) {
        scaleWidth = width;
        scaleHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scaleWidth > 0 && scaleHeight > 0) {
            int w = getMeasuredWidth();
            // Height follows width; e.g. a measured width of 376 with the 752:460 ratio gives 376
            // * 460 / 752 = 230, with integer division truncating any remainder.
            setMeasuredDimension(w, w * scaleHeight / scaleWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inProgress) return;
        canvas.drawColor(0x66000000);
        // Radius is an eighth of the shorter side, so the arc spans a quarter of it and sits
        // centred in the view.
        float r = Math.min(getWidth(), getHeight()) / 8f;
        arc.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawArc(arc, angle, 270, false, paint);
        // At 10 degrees per frame, one full turn takes 36 frames.
        angle = (angle + 10) % 360;
        // Schedules the next frame; the loop ends once inProgress is false, because onDraw then
        // returns before posting again.
        postInvalidateDelayed(16);
    }
}
