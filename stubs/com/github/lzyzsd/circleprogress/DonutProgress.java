// Stand-in for DonutProgress of circle-progress (not served): a ring whose finished arc grows
// clockwise from the top with progress / max, and the percentage in its middle. Used from layout
// XML too; it reads no custom attributes.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    private float progress = 0;
    private int max = 100;
    private int finishedStrokeColor = 0xFF42A5F5;
    private final int unfinishedStrokeColor = 0xFFE0E0E0;
    private int textColor = 0xFF42A5F5;
    private final float strokeWidth;
    private final float textSize;
    private final String suffixText = "%";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeCap(Paint.Cap.ROUND);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (100 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - strokeWidth) / 2f;
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        unfinishedPaint.setColor(unfinishedStrokeColor);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        canvas.drawOval(ringRect, unfinishedPaint);

        float sweep = getProgressAngle();
        if (sweep > 0) {
            finishedPaint.setColor(finishedStrokeColor);
            finishedPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(ringRect, -90, sweep, false, finishedPaint);
        }

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        String text = getPercent() + suffixText;
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, textPaint);
    }

    private float getProgressAngle() {
        return max <= 0 ? 0 : Math.min(1f, progress / max) * 360f;
    }

    private int getPercent() {
        return max <= 0 ? 0 : (int) (Math.min(1f, progress / max) * 100);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        // The percentage text also takes this colour, unlike the library, where this setter
        // changes only the finished arc and the text has its own setTextColor.
        this.textColor = finishedStrokeColor;
        invalidate();
    }
}
