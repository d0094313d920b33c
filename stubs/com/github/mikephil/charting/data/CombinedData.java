// Stand-in for MPAndroidChart 3.1 (not served):  bar and line data drawn in one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * This stub holds only line and bar data, while the library's CombinedData also takes scatter,
 * candle and bubble data.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    @Override
    protected void calcMinMax() {
        if (mDataSets == null) return;
        mDataSets.clear();
        if (mLineData != null) mDataSets.addAll(mLineData.getDataSets());
        if (mBarData != null) mDataSets.addAll(mBarData.getDataSets());
        super.calcMinMax();
        if (mBarData != null && mBarData.getDataSetCount() > 0) {
            float half = mBarData.getBarWidth() / 2f;
            mXMin = Math.min(mXMin, mBarData.getXMin() - half);
            mXMax = Math.max(mXMax, mBarData.getXMax() + half);
        }
    }
}
