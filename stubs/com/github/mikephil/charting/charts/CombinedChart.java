// Stand-in for MPAndroidChart 3.1 (not served):  bars and lines in one chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData> implements BarDataProvider {
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;
    private boolean mHighlightFullBarEnabled = false;
    private DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    private BarChartRenderer mBarRenderer;
    private LineChartRenderer mLineRenderer;

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mBarRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mLineRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        // Only bar and line data are drawn here, and bubble, candle and scatter entries in the
        // draw order are skipped; only the bar renderer gets initBuffers and drawValues, while the
        // library handles every kind.
        mRenderer = new DataRenderer(mAnimator, mViewPortHandler) {
            @Override
            public void initBuffers() {
                mBarRenderer.initBuffers();
            }

            @Override
            public void drawData(Canvas c) {
                for (DrawOrder order : mDrawOrder) {
                    if (order == DrawOrder.BAR) mBarRenderer.drawData(c);
                    else if (order == DrawOrder.LINE) mLineRenderer.drawData(c);
                }
            }

            @Override
            public void drawValues(Canvas c) {
                mBarRenderer.drawValues(c);
            }
        };
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) mDrawOrder = order;
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }
}
