/*
 * Shows dimension scores as a radar chart with one spoke per Dimension, in list order.
 * onViewCreated looks up the chart view, so setRadarChart must be called after it. Each call
 * clears the chart, restyles it and builds a single filled data set whose values are parsed from
 * each dimension's string data on a fixed 0–100 scale.
 */
package com.zenreren.englishtrain.view.fragment.chartFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.Dimension;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 雷达图Fragment
 */

public class RadarChartFragment extends BaseFragment {
    protected RadarChart radarChart;

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_radar_chart;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radarChart = (RadarChart) view.findViewById(R.id.radarchart);

    }

    /**
     * 设置雷达
     */
    public void setRadarChart(List<Dimension> dimensionList) {
        // Clearing first means each call replaces the earlier data and does not stack on top of
        // it.
        radarChart.clear();
        radarChart.setBackgroundResource(R.color.transparent);
        radarChart.getDescription().setEnabled(false);
        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(Color.parseColor("#ffffffff"));
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(Color.WHITE);
        radarChart.setWebAlpha(100);
        radarChart.setRotationEnabled(false);
        radarChart.getLegend().setEnabled(false);
        radarChart.animateXY(1400, 1400, Easing.EaseInOutQuad);
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(Color.WHITE);

        YAxis yAxis = radarChart.getYAxis();
        // Forcing five labels spreads them evenly over the axis range, at 0, 25, 50, 75 and 100,
        // while the labels themselves are hidden below.
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(12f);
        // The range is fixed at 0–100 rather than taken from the data, so a score of 50 reaches
        // the same ring whatever the other scores are.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);
        ArrayList<RadarEntry> entries = new ArrayList<>();
        for (Dimension detailScore : dimensionList) {
            // parseFloat throws on a null or non-numeric string, so one bad dimension value aborts
            // the whole chart build; an empty list adds no entries.
            entries.add(new RadarEntry(Float.parseFloat(detailScore.getDimensionData())));
        }
        RadarDataSet radarDataSet = new RadarDataSet(entries, "Listen Train");
        radarDataSet.setColor(Color.WHITE);
        radarDataSet.setFillColor(Color.parseColor("#91d0f2"));
        radarDataSet.setDrawFilled(true);
        radarDataSet.setFillAlpha(180);
        radarDataSet.setLineWidth(1f);
        radarDataSet.setDrawHighlightCircleEnabled(false);
        radarDataSet.setDrawHighlightIndicators(false);
        // Whole values drop the decimal part: 85.0 shows as "85", while 85.5 stays "85.5".
        radarDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int intValue = (int) value;
                if (value == intValue) {
                    return "" + intValue;
                } else {
                    return "" + value;
                }
            }
        });
        RadarData data = new RadarData(radarDataSet);
        data.setValueTextSize(12f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.WHITE);
        // setData stores the new data, and invalidate requests a redraw so it appears.
        radarChart.setData(data);
        radarChart.invalidate();

    }

}
