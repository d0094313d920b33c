/*
 * Draws a pie chart of fractions, each non-zero slice in a fixed colour and with a slightly
 * smaller radius than the slice before it, labelled with its percentage. notifyData replaces the
 * fractions, builds the label strings, adjusts the last non-zero label so the displayed values
 * total 100 and returns those labels with a percent sign; onDraw reads the same fields. onMeasure
 * keeps the view square when its height is not fixed. The defaults give a five-slice chart before
 * any data arrives.
 */
package com.zenreren.ai.test.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Util;

public class PercentView extends View {
    /**
     * FACTOR is the share of the full radius each later slice loses; TOTAL converts a fraction to
     * degrees.
     */
    private static final float FACTOR = 0.08f;
    private static final int TOTAL = 360;

    /**
     * Colour is chosen by the fraction's index in mPercent, so this table must have an entry for
     * every index that is drawn.
     */
    private int[] mColor = new int[]{
            Color.parseColor("#13b1ec"),
            Color.parseColor("#38b530"),
            Color.parseColor("#1ce7e0"),
            Color.parseColor("#fbaa36"),
            Color.parseColor("#f85958")
    };
    private float[] mPercent = new float[]{0.25f, 0.20f, 0.15f, 0.20f, 0.20f};
    private String[] mPercentString = new String[]{"25", "20", "15", "20", "20"};
    private Paint mPaint = new Paint();
    private RectF mOval;

    public PercentView(Context context) {
        this(context, null, 0);
    }

    public PercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mOval = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthWith = MeasureSpec.getSize(widthMeasureSpec);

        // A width of at most some size is turned into exactly that size, so a wrap_content width
        // takes all the offered space.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthWith, MeasureSpec.EXACTLY);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // height follows the width so the chart stays square
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthWith, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Fractions are expected to sum to about 1 (0.25 means 25%); zero entries get no label string,
     * and their returned label is "0%".
     */
    public String[] notifyData(float[] percent) {
        mPercent = percent;

        int len = percent.length;
        mPercentString = new String[len];
        int maxPosition = 0;

        float last = 0;
        float sum = 0;

        for (int i = 0; i < len; i++) {
            float f = percent[i];

            if (f != 0) {
                // The formatted text is parsed back, so sum adds the values as displayed rather
                // than the raw fractions.
                mPercentString[i] = Util.format1point(f * 100);
                last = Float.parseFloat(mPercentString[i]);
                sum += last;
                maxPosition = i;
            }
        }

        // the last non-zero entry absorbs the rounding difference so the total is 100
        if (sum > 100)
            mPercentString[maxPosition] = Util.format1point(last - (sum - 100));
        else if (sum > 0 && sum < 100)
            mPercentString[maxPosition] = Util.format1point(last + (100 - sum));

        postInvalidate();
        // The returned copy appends a percent sign to each label and turns entries never set above
        // into "0%".
        String[] s = new String[len];

        for (int i = 0; i < len; i++) {
            String text = mPercentString[i];
            if (text == null)
                text = "0%";
            else
                text = text + "%";

            s[i] = text;
        }

        return s;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPercent == null)
            return;

        int width = getWidth();
        int height = getHeight();

        // The pie fits the shorter side; its centre is at (radius, radius), so in a non-square
        // view it sits against the left or top edge.
        int target = width >= height ? height : width;
        float radius = target / 2f;
        float offsetDistance = radius * FACTOR;
        // Canvas angles run clockwise from three o'clock, so -90 starts the first slice at twelve
        // o'clock.
        float startAngle = -90;
        float sweepAngle = 0;

        // circleNum counts drawn slices only, so zero fractions neither draw nor shrink later
        // slices.
        int circleNum = -1;

        mPaint.setTextSize(10 * Constant.SP);
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        float dy = -fontMetrics.ascent - (-fontMetrics.ascent + fontMetrics.descent) / 2f;
        float percentTextWidth = 0;

        for (int i = 0; i < mPercent.length; i++) {
            float v = mPercent[i];

            if (v == 0) {
                continue;
            }

            sweepAngle = v * TOTAL;
            float stopAngle = startAngle + sweepAngle;
            circleNum++;
            // each further slice is drawn with a slightly smaller radius
            float tempRadius = radius - circleNum * offsetDistance;
            // The oval stays centred on (radius, radius): radius 100 gives the third drawn slice a
            // tempRadius of 84 and bounds from 16 to 184.
            float offsetFromEdge = radius - tempRadius;
            mOval.left = offsetFromEdge;
            mOval.top = offsetFromEdge;
            mOval.right = radius + tempRadius;
            mOval.bottom = radius + tempRadius;

            mPaint.setColor(mColor[i]);
            canvas.drawArc(mOval, startAngle, sweepAngle, true, mPaint);
            float centerAngle = startAngle + sweepAngle / 2;
            startAngle = stopAngle;

            // Slices under 30 degrees, a fraction below 1/12, get no label.
            if (sweepAngle < 30)
                continue;

            double angle = centerAngle * Math.PI / 180;
            // The label sits on the slice's bisector at two thirds of its radius, shifted left by
            // half its width and down by dy to centre it.
            float startX = radius + (float) ((tempRadius / 3 * 2) * Math.cos(angle));
            float startY = radius + (float) ((tempRadius / 3 * 2) * Math.sin(angle));

            String percentText = mPercentString[i];
            percentText = percentText + "%";
            percentTextWidth = mPaint.measureText(percentText) / 2;
            startX = startX - percentTextWidth;
            startY = startY + dy;
            // A full-circle slice places its label at the pie's centre instead.
            if (sweepAngle == TOTAL){
                startX = radius - percentTextWidth;
                startY = radius + dy;
            }

            mPaint.setColor(Color.WHITE);
            canvas.drawText(percentText, startX, startY, mPaint);
        }
    }
}
