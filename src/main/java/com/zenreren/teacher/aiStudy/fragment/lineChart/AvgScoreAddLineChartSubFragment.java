/*
 * Draws one line chart of average increase values for the period chosen by its "index" argument,
 * taken from the entry at that position of the static list in AiStudyManager. onViewCreated fills
 * avgSTInfoModel from that entry, configures the chart, legend and axes, then hands the result of
 * generateLineData to the chart. generateLineData reads avgSTInfoModel, so it depends on that
 * field being filled first. When the period has no points, a single entry with value 10 is added
 * and drawn in transparent colors over a fixed 0 to 10 axis, so an empty grid appears instead of a
 * blank view.
 */
package com.zenreren.teacher.aiStudy.fragment.lineChart;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.aiStudy.bean.AvgCIIncreaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生认知积分统计曲线图
 */
public class AvgScoreAddLineChartSubFragment extends Fragment {

    private LineChart chart;

    /**
     * Points for the current period in x order; after onViewCreated it is never null and holds at
     * least one entry.
     */
    private List<AvgCIIncreaseInfo.AvgCIIncreaseModel> avgSTInfoModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tea_fragment_line_chart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("1008","onViewCreated学生作答统计图");

        List<AvgCIIncreaseInfo> avgCognitiveIntegralIncreaseInfoList = AiStudyManager.avgCognitiveIntegralIncreaseInfoList;
        // Without the shared list or arguments the method stops here, leaving chart unassigned and
        // nothing drawn.
        if (avgCognitiveIntegralIncreaseInfoList == null || getArguments() == null) {
            return;
        }

        int anInt = getArguments().getInt("index");

        // Throws if the shared list holds fewer than anInt + 1 entries; for example, index 2 needs
        // three entries.
        AvgCIIncreaseInfo avgCIIncreaseInfo = avgCognitiveIntegralIncreaseInfoList.get(anInt);
        avgSTInfoModel = avgCIIncreaseInfo.getAvgCIIncreaseModel();
        if (avgSTInfoModel == null) {
            avgSTInfoModel = new ArrayList<>();
        }
        boolean isEmptyData = false;
        // An empty period gets one entry with value 10 and is flagged, so the axis setup and
        // colors below still have a point to lay out.
        if (avgSTInfoModel.size() == 0) {
            isEmptyData = true;
            avgSTInfoModel = new ArrayList<>();
            avgSTInfoModel.add(new AvgCIIncreaseInfo.AvgCIIncreaseModel("", 10));
        }

        chart = view.findViewById(R.id.chart1);
        // Animates both axes over 500 ms each once data is set.
        chart.animateXY(500, 500);

        // no description text
        chart.getDescription().setEnabled(false);

        // disable dragging
        chart.setDragEnabled(false);

        // disable scaling
        chart.setScaleEnabled(false);

        // set an alternative background color
        chart.setBackgroundColor(Color.WHITE);

        chart.setDrawGridBackground(false);

        // legend is hidden
        Legend l = chart.getLegend();
        // The legend is off, so the alignment settings below only matter if it is enabled again.
        l.setEnabled(false);

        l.setWordWrapEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        //右侧Y轴（不显示）
        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis is shown, and the data set below binds to it.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        // get the left Y-axis
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        //指定要绘制的标签数量，强制使用准确的数量
        leftAxis.setLabelCount(5, true);
        //设置虚线
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        //是否绘制0线 （0线是加粗的）
        leftAxis.setDrawZeroLine(false);
        //设置表格格条颜色
        leftAxis.setGridColor(0xFFE1E1E1);
        leftAxis.setAxisLineColor(0xFFE1E1E1);

        //底部X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Pads half a slot on each side so points at 0..n-1 are not drawn on the edges; with 3
        // points the axis spans -0.5 to 2.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(avgSTInfoModel.size() - 0.5f);
        // One step per point, so labels fall on whole indices.
        xAxis.setGranularity(1);
        xAxis.setLabelRotationAngle(0);
        //x轴刻度值 与 x轴的距离
        xAxis.setYOffset(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xFFE1E1E1);
        // Replaces the 0 set above, leaving a 5f gap between the labels and the axis.
        xAxis.setYOffset(5f);

        List<String> labels = new ArrayList<>();
        // labels[i] is the date text of point i, and the formatter shows it at axis position i.
        for (int i = 0; i < avgSTInfoModel.size(); i++) {
            labels.add(avgSTInfoModel.get(i).getDateInfo());
        }
        if (isEmptyData) {
            //设置刻度线的数量
            leftAxis.setLabelCount(6);
            // The fixed 0 to 10 range puts the lone value-10 entry at the top edge of an otherwise
            // empty grid.
            leftAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(10);
        } else {
            //设置刻度显示的个数
            xAxis.setLabelCount(labels.size());
        }
        // Installed after the label count is chosen; axis positions outside 0..n-1 get an empty
        // label.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        // 设置数据
        LineData lineData = generateLineData(isEmptyData);
        chart.setData(lineData);
        chart.invalidate();
        // Disabled and not clickable, so the chart only displays data.
        chart.setEnabled(false);
        chart.setClickable(false);
    }

    /**
     * Builds one filled, curved line from avgSTInfoModel; this must run after onViewCreated has
     * filled that field.
     */
    private LineData generateLineData(boolean isEmptyData) {
        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();

        for (int index = 0; index < avgSTInfoModel.size(); index++) {
            // x is index + 0.01f, just right of the label position; for example, the third point
            // sits at 2.01.
            entries.add(new Entry(index + 0.01f, avgSTInfoModel.get(index).getAvgCognitiveIntegralIncrease()));
        }

        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setFillDrawable(getResources().getDrawable(R.drawable.tea_shape_chart_line_fill_bg));
        set.setDrawFilled(true);
        //是否绘制原点
        set.setDrawCircles(true);
        //设置线颜色
        set.setColor(isEmptyData ? Color.TRANSPARENT : 0xFFFFA944);
        set.setLineWidth(1f);
        //设置按压时，高亮线的颜色
        set.setHighLightColor(Color.TRANSPARENT);
        //设置原点颜色
        set.setCircleColor(isEmptyData ? Color.TRANSPARENT : 0xFFFFA944);
        //设置原点孔径半径
        set.setCircleHoleRadius(3f);
        //设置原点孔的颜色
        set.setCircleHoleColor(Color.WHITE);
        set.setCircleRadius(4f);
        //设置线曲线
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setCubicIntensity(1f);
        //是否绘制每个点的值信息
        set.setDrawValues(true);
        //字体大小
        set.setValueTextSize(10f);
        // Values are drawn because setDrawValues is true, but in a transparent color, so no
        // numbers appear on the chart.
        set.setValueTextColor(Color.TRANSPARENT);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;
    }

    /**
     * Bar form of the same points, placed at whole-number x with a bar width of 0.15 and value
     * text of size 0.
     */
    private BarData generateBarData() {
        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int index = 0; index < avgSTInfoModel.size(); index++) {
            entries.add(new BarEntry(index, avgSTInfoModel.get(index).getAvgCognitiveIntegralIncrease()));
        }

        BarDataSet set = new BarDataSet(entries, "Bar 1");
        //设置数据的颜色
        set.setColor(0xFF4CC6FF);
        //是否绘制点的数值
        set.setValueTextSize(0f);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData d = new BarData(set);
        d.setBarWidth(0.15f);
        return d;
    }
}
