// Stand-in for MPAndroidChart 3.1 (not served):  the polygons of a radar chart, with the spoke labels.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class RadarData extends ChartData<RadarDataSet> {
    private List<String> mLabels;

    public RadarData() {
        super();
    }

    public RadarData(RadarDataSet... dataSets) {
        super(dataSets);
    }

    public RadarData(List<RadarDataSet> dataSets) {
        super(dataSets);
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setLabels(String... labels) {
        mLabels = Arrays.asList(labels);
    }

    public List<String> getLabels() {
        return mLabels;
    }
}
