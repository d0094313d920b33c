/*
 * Draws one bar chart of average study times from the shared AiStudyManager.avgStudyTimeInfoList,
 * choosing the entry by the "index" argument. The series is reversed on a copy, and each bar sits
 * at an integer x with its date as the label. An empty series is drawn as a single transparent bar
 * so the axes still appear.
 */
package com.zenreren.teacher.aiStudy.fragment.barChart;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.aiStudy.bean.AvgSTInfo;
import com.zenreren.teacher.widget.renderer.SuddleBarChartRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AvgStudyTimeBarChartSubFragment extends Fragment {
    private List<AvgSTInfo.AvgSTInfoModel> avgSTInfoModel;
    private BarChart chart;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tea_follow_fragment_student_answer_statistics_bar_chart, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("1008", "onViewCreated" + "学生作答统计图");
        List<AvgSTInfo> avgStudyTimeInfoList = AiStudyManager.avgStudyTimeInfoList;
        // Without the shared list or arguments, the view stays inflated but the chart is left
        // unconfigured.
        if (avgStudyTimeInfoList == null || getArguments() == null) {
            return;
        }
        int index = getArguments().getInt("index");
        // get(index) needs at least index + 1 elements, so the week tab, which passes 1, needs
        // two.
        avgSTInfoModel = avgStudyTimeInfoList.get(index).getAvgSTInfoModel();
        // A null series is treated like an empty one and gets the placeholder next.
        if (avgSTInfoModel == null) {
            avgSTInfoModel = new ArrayList<>();
        }
        // with no data a transparent placeholder bar keeps the axes drawn
        boolean isNoData = false;
        if (avgSTInfoModel.size() == 0) {
            avgSTInfoModel = new ArrayList<>();
            avgSTInfoModel.add(new AvgSTInfo.AvgSTInfoModel("", 10));
            isNoData = true;
        }
        // Reverses a copy, so the bean's own list keeps the server's order for every later call of
        // onViewCreated.
        avgSTInfoModel = new ArrayList<>(avgSTInfoModel);
        Collections.reverse(avgSTInfoModel);
        chart = view.findViewById(R.id.chart1);
        // Bars grow over 500 ms along each axis, and dragging and scaling are off, so every bar
        // stays in view.
        chart.animateXY(500, 500);
        chart.getDescription().setEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setRenderer(new SuddleBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));

        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setWordWrapEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        // Forces exactly five evenly spaced labels from 0 up to the top of the axis.
        leftAxis.setLabelCount(5, true);
        leftAxis.enableGridDashedLine(5, 5, 0);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGridColor(0xFFE1E1E1);
        leftAxis.setAxisLineColor(0xFFE1E1E1);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Half a slot of padding on each side centres the bars at integer x, so 7 entries give an
        // axis from -0.5 to 6.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(avgSTInfoModel.size() - 0.5f);
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(0);//labels倾斜

        xAxis.setYOffset(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xFFE1E1E1);
        xAxis.setYOffset(5);
        List<String> xAxisValue = new ArrayList<>();

        // Label i is the date of entry i, which IndexAxisValueFormatter looks up by the bar's x
        // value, and the placeholder's label is empty.
        for (int i = 0; i < avgSTInfoModel.size(); i++) {
            xAxisValue.add(avgSTInfoModel.get(i).getDateInfo());
        }
        // With no data, the left axis is pinned to 0..10, so the transparent placeholder of value
        // 10 fills the full height and the grid is still drawn.
        if (isNoData) {
            xAxis.setLabelCount(6);
            leftAxis.setLabelCount(6);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(10f);

        } else {
            // One label per entry, so seven dates give seven labels.
            xAxis.setLabelCount(xAxisValue.size());
        }


        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValue));

        new CombinedData();

        // set data
        chart.setData(generateBarData(isNoData));
        chart.invalidate();
    }

    private LineData generateLineData() {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();
        for (int index = 0; index < avgSTInfoModel.size(); index++) {
            entries.add(new Entry(index + 0.01f, avgSTInfoModel.get(index).getAvgStudyTime()));
        }
        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setColor(0xFF2DBCFF);
        set.setLineWidth(1);
        set.setCircleColor(0xFF2DBCFF);
        set.setCircleHoleRadius(5f);
        set.setCircleHoleColor(Color.WHITE);
        set.setCircleRadius(4 + 2);
        set.setFillColor(Color.WHITE);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setCubicIntensity(1f);
        set.setDrawValues(true);
        set.setValueTextSize(10);
        set.setValueTextColor(Color.TRANSPARENT);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }


    /**
     * Builds one bar per entry at an x equal to its index, with value text size 0 and highlighting
     * off, so no numbers or tap feedback appear.
     */
    private BarData generateBarData(boolean isNoData) {
        ArrayList<BarEntry> entries1 = new ArrayList<>();

        for (int i = 0; i < avgSTInfoModel.size(); i++) {
            entries1.add(new BarEntry(i, avgSTInfoModel.get(i).getAvgStudyTime()));
        }
        BarDataSet set1 = new BarDataSet(entries1, "Bar 1");
        // In the no-data case the bar is transparent, leaving only the axes and grid visible.
        set1.setColor(isNoData ? Color.TRANSPARENT : 0xFF4CC6FF);
        set1.setHighLightColor(Color.TRANSPARENT);//点击变换色
        set1.setHighlightEnabled(false);//设置Highlight是否可用
        set1.setValueTextSize(0);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        // The width grows with the count to match the axis span of size units, so each bar takes
        // about 5% of the chart width. For example, 7 entries give a width of 0.35 across an axis
        // 7 units wide, and a single entry gives 0.05.
        float barWidth1 = 0.05f * avgSTInfoModel.size();
        BarData d = new BarData(set1);
        d.setBarWidth(Math.max(0.05f, barWidth1));

        return d;
    }

}
