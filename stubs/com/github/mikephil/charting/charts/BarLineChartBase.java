// Stand-in for MPAndroidChart 3.1 (not served):  charts with x and y axes: axis ranges, transformers, axis renderers, grid and simple drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Paint mGridBackgroundPaint;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    /**
     * These flags are only stored: touch here handles taps alone, so the library's panning and
     * zooming never happen.
     */
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected int mMaxVisibleCount = 100;
    protected float mVisibleXRangeMaximum = Float.NaN;
    protected float mVisibleXRangeMinimum = Float.NaN;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public XAxisRenderer getXAxisRenderer() {
        return mXAxisRenderer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /**
     * This body is empty here, while the library keeps this flag and moves the highlight while
     * dragging.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
    }

    /**
     * This only redraws, as fitScreen and zoom do, while the library changes the viewport.
     */
    public void moveViewToX(float xValue) {
        invalidate();
    }

    public void fitScreen() {
        invalidate();
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
        invalidate();
    }

    protected float dataXMin() {
        return mData.getXMin();
    }

    protected float dataXMax() {
        return mData.getXMax();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        if (mRenderer != null) mRenderer.initBuffers();
        calcMinMax();
    }

    protected void calcMinMax() {
        if (mData == null || mData.getEntryCount() == 0) return;
        mXAxis.calculate(dataXMin(), dataXMax());
        // Both axes get one y range over all data sets, not one per axis dependency as in the
        // library, and if no set has entries the range falls back to 0..1.
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (yMin > yMax) {
            yMin = 0f;
            yMax = 1f;
        }
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    protected void prepareTransformers() {
        float left = getExtraLeftOffset();
        float right = getExtraRightOffset();
        float top = getExtraTopOffset();
        float bottom = getExtraBottomOffset();
        Paint p = new Paint();
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            p.setTextSize(mAxisLeft.getTextSize());
            // The width comes from the label of the axis maximum, not from the longest label as in
            // the library.
            left += p.measureText(mAxisLeft.getFormattedLabel(mAxisLeft.mAxisMaximum)) + mAxisLeft.getXOffset() * 2;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()
                && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            p.setTextSize(mAxisRight.getTextSize());
            right += p.measureText(mAxisRight.getFormattedLabel(mAxisRight.mAxisMaximum)) + mAxisRight.getXOffset() * 2;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            p.setTextSize(mXAxis.getTextSize());
            float h = Utils.calcTextHeight(p, "A") + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) top += h;
            else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += h;
            else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
                bottom += h;
            }
        }
        // Each side gets at least 10 dp here, against the library's default of 15 dp, and the
        // legend takes no room.
        float min = Utils.convertDpToPixel(10f);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right), Math.max(min, bottom));
        float xMin = mXAxis.mAxisMinimum;
        float xRange = mXAxis.mAxisRange;
        // A visible maximum here only narrows the mapped x span from the axis minimum, while the
        // library caps zoom-out; the visible minimum is never read.
        if (!Float.isNaN(mVisibleXRangeMaximum) && mVisibleXRangeMaximum > 0 && mVisibleXRangeMaximum < xRange) {
            xRange = mVisibleXRangeMaximum;
        }
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, xRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mLeftAxisTransformer.setInverted(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(xMin, xRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mRightAxisTransformer.setInverted(mAxisRight.isInverted());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        calcMinMax();
        prepareTransformers();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        boolean limitsBehind = mAxisLeft.isDrawLimitLinesBehindDataEnabled();
        if (limitsBehind) drawLimitLines(canvas);
        if (mRenderer != null) {
            int save = canvas.save();
            canvas.clipRect(mViewPortHandler.getContentRect());
            mRenderer.drawData(canvas);
            canvas.restoreToCount(save);
            mRenderer.drawValues(canvas);
        }
        if (!limitsBehind) drawLimitLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawDescription(canvas);
        // The renderer draws no highlight indicator here, only the marker, and the marker is
        // placed with the left axis's transformer whatever axis the set uses.
        if (mIndicesToHighlight != null) {
            float[] pt = new float[]{mIndicesToHighlight.getX(), mIndicesToHighlight.getY()};
            getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pt);
            mIndicesToHighlight.setDraw(pt[0], pt[1]);
            drawMarkers(canvas, pt[0], pt[1]);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        mXAxisRenderer.renderLimitLines(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        // The nearest entry is chosen by pixel x alone, with no distance cap, while the library's
        // highlighter also weighs the y distance.
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] pt = new float[]{e.getX(), e.getY()};
                trans.pointValuesToPixel(pt);
                float d = Math.abs(pt[0] - x);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }
}
