/*
 * Draws a combined chart of submit-rate bars and a score-rate line, both on a fixed 0–100 left
 * axis. The data comes from a shared list in `FollowListManager` that `getStatisticInfoList`
 * picks, so subclasses can change the source. With no data, one transparent placeholder bar and a
 * blank label keep the axes and grid drawn, and the line is left out.
 */
package com.zenreren.teacher.follow.chart.sub;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;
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
import com.zenreren.teacher.entity.data.StuAnsStatisticInfo;
import com.zenreren.teacher.follow.FollowListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe : 学生作答统计（按月）：柱状为学生提交率，折线为学生得分率
 */
public class StudentAnswerStatisticsMonthFragment extends Fragment {

    /**
     * A copy taken in `onViewCreated`; later changes to the shared list appear only after the view
     * is created again.
     */
    private List<StuAnsStatisticInfo> statisticInfoList;
    private CombinedChart chart;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tea_follow_fragment_student_answer_statistics_chart, container, false);
    }

    /**
     * 统计数据，由AITaskFollowListPresenter请求后放在FollowListManager中
     */
    protected List<StuAnsStatisticInfo> getStatisticInfoList() {
        // The static list may be null; `onViewCreated` then treats it as empty.
        return FollowListManager.stuAnsStatisticInfoListForMonth;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("1008", "onViewCreated" + "学生作答统计图");
        statisticInfoList = new ArrayList<>();
        if (getStatisticInfoList() != null) {
            statisticInfoList.addAll(getStatisticInfoList());
        }
        //无数据时用一根透明的占位柱子撑起坐标轴
        boolean isNoData = false;
        if (statisticInfoList.size() == 0) {
            isNoData = true;
        }
        chart = view.findViewById(R.id.chart1);
        // Animates both axes over 500 ms.
        chart.animateXY(500, 500);
        chart.getDescription().setEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        // Bars are drawn before the line, so the line sits on top of the bars.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});

        Legend l = chart.getLegend();
        l.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        // All data sets use the left axis, so the right axis is hidden.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        //提交率和得分率都是百分比
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        // Forcing 6 labels across 0–100 gives steps of 20: 0, 20, 40, 60, 80, 100.
        leftAxis.setLabelCount(6, true);
        leftAxis.enableGridDashedLine(5, 5, 0);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGridColor(0xFFE1E1E1);
        leftAxis.setAxisLineColor(0xFFE1E1E1);

        // The placeholder bar takes one slot when there is no data.
        int count = isNoData ? 1 : statisticInfoList.size();
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Half a unit on each side centres every bar in its slot; for example, 4 items give -0.5
        // to 3.5, with bars at 0 to 3.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(count - 0.5f);
        // A granularity of 1 keeps labels at whole indexes, which `IndexAxisValueFormatter` maps
        // to `xAxisValue`.
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xFFE1E1E1);
        xAxis.setYOffset(5);
        List<String> xAxisValue = new ArrayList<>();
        for (StuAnsStatisticInfo info : statisticInfoList) {
            xAxisValue.add(info.getDateInfo());
        }
        if (isNoData) {
            // A blank label for the single placeholder slot.
            xAxisValue.add("");
        }
        xAxis.setLabelCount(xAxisValue.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValue));

        CombinedData data = new CombinedData();
        data.setData(generateBarData(isNoData));
        // Without data only the bar data is set, so there is no empty line data set.
        if (!isNoData) {
            data.setData(generateLineData());
        }
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * 得分率折线
     */
    private LineData generateLineData() {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();
        for (int index = 0; index < statisticInfoList.size(); index++) {
            // X is the item index and matches the bar at the same index; Y is plotted on the 0–100
            // axis.
            entries.add(new Entry(index, statisticInfoList.get(index).getScoreRate()));
        }
        LineDataSet set = new LineDataSet(entries, "得分率");
        set.setColor(0xFFFFA725);
        set.setLineWidth(1);
        set.setCircleColor(0xFFFFA725);
        set.setCircleHoleColor(Color.WHITE);
        set.setCircleRadius(4);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }

    /**
     * 提交率柱状
     */
    private BarData generateBarData(boolean isNoData) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        if (isNoData) {
            // A full-height bar made transparent below; it gives the chart non-empty data, so axes
            // and grid still render.
            entries.add(new BarEntry(0, 100));
        } else {
            for (int i = 0; i < statisticInfoList.size(); i++) {
                entries.add(new BarEntry(i, statisticInfoList.get(i).getSubmitRate()));
            }
        }
        BarDataSet set = new BarDataSet(entries, "提交率");
        set.setColor(isNoData ? Color.TRANSPARENT : 0xFF4CC6FF);
        set.setHighLightColor(Color.TRANSPARENT);
        // Highlighting is turned off, so taps don't highlight the placeholder or the real bars.
        set.setHighlightEnabled(false);
        // Size 0 hides the value text above each bar.
        set.setValueTextSize(0);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData d = new BarData(set);
        // Each bar is 0.35 of an x unit wide, centred on its index.
        d.setBarWidth(0.35f);
        return d;
    }
}
