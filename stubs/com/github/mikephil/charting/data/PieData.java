// Stand-in for MPAndroidChart 3.1 (not served):  the single slice set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData() {
        super();
    }

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public void setDataSet(PieDataSet dataSet) {
        mDataSets.clear();
        mDataSets.add(dataSet);
        notifyDataChanged();
    }

    /**
     * On an empty PieData this stub returns null, and getYValueSum returns 0. MPAndroidChart reads
     * index 0 and throws instead, and its getDataSet returns IPieDataSet.
     */
    public PieDataSet getDataSet() {
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }

    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSet();
        if (set == null) return 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        return sum;
    }
}
