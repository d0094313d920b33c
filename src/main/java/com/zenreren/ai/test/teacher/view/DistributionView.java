/*
 * Plots one or two series of (x, y) points as smoothed curves over labelled axes. notifyData
 * stores the lists, widens the shared axis bounds to cover every point of both, rounds them and
 * requests a redraw; onDraw then reads those bounds to lay out the axes, tick labels and curves.
 * The first list is required and drawn in blue; the second is optional and drawn in orange after
 * it. One Paint is reused for lines, text and curves, so each drawing stage sets its own style,
 * stroke width and colour before use.
 */
package com.zenreren.ai.test.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.teacher.bean.NormalDistribution;

import java.util.ArrayList;

public class DistributionView extends View {
    /**
     * Axis bounds shared by notifyData and onDraw; they start at zero and are never reset, so the
     * x range always includes zero, only widens across calls, and the y maximum is at least zero.
     */
    private double mMinXSize;
    private double mMaxXSize;
    private double mMaxYSize;
    private Paint mPaint = new Paint();

    private ArrayList<NormalDistribution> mStandardDistribution;
    private ArrayList<NormalDistribution> mNormalDistribution;

    public DistributionView(Context context) {
        this(context, null, 0);
    }

    public DistributionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // CornerPathEffect rounds each corner of a drawn path with a radius of 200, turning the
        // polyline through the sample points into a smooth curve.
        mPaint.setPathEffect(new CornerPathEffect(200f));
    }

    /**
     * A null first list leaves the view unchanged; a null second list is allowed, and then only
     * the first series is drawn.
     */
    public void notifyData(ArrayList<NormalDistribution> st, ArrayList<NormalDistribution> cl) {
        if (st == null)
            return;

        mStandardDistribution = st;
        mNormalDistribution = cl;

        for (int i = 0; i < st.size(); i++) {
            NormalDistribution nd = st.get(i);
            double x = nd.getX();
            double y = nd.getY();

            if (mMinXSize > x)
                mMinXSize = x;

            if (mMaxXSize < x)
                mMaxXSize = x;

            if (mMaxYSize < y)
                mMaxYSize = y;
        }

        if (cl != null) {
            for (int i = 0; i < cl.size(); i++) {
                NormalDistribution nd = cl.get(i);
                double x = nd.getX();
                double y = nd.getY();

                if (mMinXSize > x)
                    mMinXSize = x;

                if (mMaxXSize < x)
                    mMaxXSize = x;

                if (mMaxYSize < y)
                    mMaxYSize = y;
            }
        }

        // Bounds are rounded outward to whole numbers so every integer tick fits, e.g. a minimum
        // of -2.6 becomes -3 and a maximum of 2.4 becomes 3.
        if (mMinXSize > 0)
            mMinXSize = Math.ceil(mMinXSize);
        else
            mMinXSize = Math.floor(mMinXSize);

        if (mMaxXSize > 0)
            mMaxXSize = Math.ceil(mMaxXSize);
        else
            mMaxXSize = Math.floor(mMaxXSize);

        // round the y maximum up to one decimal place
        mMaxYSize = Math.ceil(mMaxYSize * 10) / 10;

        // postInvalidate schedules onDraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStandardDistribution == null)
            return;

        int width = getWidth();
        int height = getHeight();


        float txtSize = 10 * Constant.SP;
        mPaint.setTextSize(txtSize);
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // dy is half of ascent minus descent, so text drawn at a centre line plus dy is vertically
        // centred on that line.
        float dy = -fontMetrics.ascent - (-fontMetrics.ascent + fontMetrics.descent) / 2f;

        float suggestTextWidth = mPaint.measureText("0.00");
        // xEnd is the pixel row of the horizontal axis, leaving 1.5 text heights below it for x
        // labels; yEnd is the top of the vertical axis, and xStart leaves room for y labels about
        // as wide as "0.00".
        float xEnd = height - txtSize * 1.5f;
        float xStart = suggestTextWidth;
        float yEnd = txtSize / 2;
        float sRight = width - suggestTextWidth / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Constant.DP);
        mPaint.setColor(Color.parseColor("#979797"));
        canvas.drawLine(xStart, yEnd, xStart, xEnd, mPaint);
        canvas.drawLine(xStart, xEnd, sRight, xEnd, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(Color.parseColor("#616161"));
        float yHeight = xEnd - yEnd;
        // One y label per 0.1 up to mMaxYSize, e.g. a maximum of 0.4 gives labels 0.1 to 0.4,
        // spaced a quarter of the axis height apart.
        int count = (int) (mMaxYSize * 10);
        float h = yHeight / count;
        float y = 0;
        for (int i = 1; i <= count; i++) {
            float v = i / 10f;
            y = xEnd - i * h + dy;
            canvas.drawText(String.valueOf(v), 0, y, mPaint);
        }

        // sRight becomes the plot width from xStart to the right end of the axis, used for both
        // tick spacing and curve mapping.
        sRight -= xStart;
        // The x labels are vertically centred in the band below the axis.
        yEnd = height - txtSize * 1.5f / 2 + dy;
        // One label per integer from min to max, e.g. -3 to 3 gives 7 labels spaced sRight / 6
        // apart, each centred on its tick by subtracting half its text width.
        count = (int) (mMaxXSize - mMinXSize) + 1;
        h = sRight / (count - 1);
        for (int i = 0; i < count; i++) {
            String s = String.valueOf(((int) mMinXSize) + i);
            float txtWidth = mPaint.measureText(s);
            float x = xStart + i * h - txtWidth / 2;

            canvas.drawText(s, x, yEnd, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Constant.DP*1.5f);
        count = mStandardDistribution.size();
        float[] xS = new float[count];
        float[] yS = new float[count];
        for (int i=0;i<count;i++){
            NormalDistribution nd = mStandardDistribution.get(i);
            double x = nd.getX();
            double yy = nd.getY();

            // Linear map into the plot: with bounds -3 to 3, x = 0 lands at xStart + sRight / 2; y
            // is measured up from the axis row and scaled so mMaxYSize reaches the top.
            xS[i] = (float) ((x - mMinXSize) / (mMaxXSize - mMinXSize) * sRight) + xStart;
            yS[i] = xEnd - (float)(yy / mMaxYSize * yHeight);
        }
        Path pa = new Path();
        pa.moveTo(xS[0],yS[0]);
        for (int i=1;i<count;i++)
            pa.lineTo(xS[i],yS[i]);
        mPaint.setColor(Color.parseColor("#11aeed"));
        canvas.drawPath(pa,mPaint);

        // The second series uses the same bounds and reuses the Path, which is reset before its
        // outline is built.
        if (mNormalDistribution==null)
            return;
        count = mNormalDistribution.size();
        xS = new float[count];
        yS = new float[count];
        for (int i=0;i<count;i++){
            NormalDistribution nd = mNormalDistribution.get(i);
            double x = nd.getX();
            double yy = nd.getY();

            xS[i] = (float) ((x - mMinXSize) / (mMaxXSize - mMinXSize) * sRight) + xStart;
            yS[i] = xEnd - (float)(yy / mMaxYSize * yHeight);
        }
        pa.reset();
        pa.moveTo(xS[0],yS[0]);
        for (int i=1;i<count;i++)
            pa.lineTo(xS[i],yS[i]);
        mPaint.setColor(Color.parseColor("#f0902e"));
        canvas.drawPath(pa,mPaint);
    }
}
