/*
 * Shows a donut pie chart of four score-band counts (excellent, good, commonly, range), read from
 * the static FollowListManager.histroyGradeScoreInfo, plus a two-column legend grid. onViewCreated
 * finds the chart and grid and inflates the empty-page stub when the info is null or all four
 * counts are zero. It then calls initPiechart for styling and initPieChartData for the entries.
 * initPieChartData fills the legend through initLead and adds four entries whose order must match
 * both the colour list and the legend rows. The fragment keeps no state beyond its two view
 * references.
 */
package com.zenreren.teacher.follow.chart;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.data.HistroyGradeScoreInfo;
import com.zenreren.teacher.follow.FollowListManager;
import com.zenreren.teacher.follow.chart.bean.LeadBean;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * @describe : 历次作业答对率统计
 */
public class HistoryRateChartFragment extends Fragment {
    /**
     * Its four slices are, in order, the excellent, good, commonly and range counts.
     */
    private PieChart pieChart;
    /**
     * A two-column grid that serves as the chart's legend, because initPiechart turns the built-in
     * legend off.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tea_follow_fragment_history_rate_chart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("1008", "onViewCreated历次作业答对率统计图");
        pieChart = view.findViewById(R.id.piechart);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The data comes from a static field, so the fragment shows whatever was stored there
        // before its view was created; nothing in this fragment reloads it afterwards.
        HistroyGradeScoreInfo histroyGradeScoreInfo = FollowListManager.histroyGradeScoreInfo;
        //异常空页面判断
        if (histroyGradeScoreInfo == null) {
            ViewStub viewStub = view.findViewById(R.id.viewStub_history_rate_empty);
            // A ViewStub is removed from the hierarchy once inflated, so a null here means the
            // empty page is already showing or the layout has no stub.
            if (viewStub != null) {
                viewStub.inflate();
            }
        } else {
            // An all-zero record also counts as empty: counts 0, 0, 0, 0 show the empty page,
            // while 0, 0, 0, 2 do not.
            if (histroyGradeScoreInfo.getExcellentCount() == 0&&histroyGradeScoreInfo.getGoodCount() == 0
                    &&histroyGradeScoreInfo.getCommonlyCount() == 0&&histroyGradeScoreInfo.getRangeCount() ==0
            ) {
                ViewStub viewStub = view.findViewById(R.id.viewStub_history_rate_empty);
                if (viewStub != null) {
                    viewStub.inflate();
                }
            }
        }
        // Chart styling runs even on the empty path, but data and legend are filled only for
        // non-null info, because initPieChartData returns early on null.
        initPiechart();
        initPieChartData(histroyGradeScoreInfo);
    }

    /**
     * The rows follow the slice order used in initPieChartData (excellent, good, commonly, range),
     * so legend and slices line up only while both lists keep that order.
     */
    private void initLead() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        List<LeadBean> leadBeanList = new ArrayList<>();

        leadBeanList.add(new LeadBean("优秀", "得分率≥85%", R.drawable.tea_shape_lead_blue));
        leadBeanList.add(new LeadBean("良好", "得分率≥70%", R.drawable.tea_shape_lead_green));
        leadBeanList.add(new LeadBean("合格", "得分率≥60%", R.drawable.tea_shape_lead_yellow));
        leadBeanList.add(new LeadBean("待提高", "得分率<60%", R.drawable.tea_shape_lead_red));

        LeadAdapter adapter = new LeadAdapter(leadBeanList);
        recyclerView.setAdapter(adapter);
    }

    private void initPiechart() {
        // -90 degrees equals 270, so the first (excellent) slice starts at the top of the ring.
        pieChart.setRotationAngle(-90);
        pieChart.animateXY(500, 500);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setEnabled(true);
        // The minimum height is 150 passed through ToolsUtils.dip2px with the chart's own context.
        pieChart.setMinimumHeight(ToolsUtils.dip2px(pieChart.getContext(), 150));
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.GRAY);
        pieChart.setEntryLabelTextSize(10f);
        pieChart.setDragDecelerationEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        // The hole radius is a percentage of the chart radius, so 65 leaves a coloured ring 35% of
        // the radius wide.
        pieChart.setHoleRadius(65);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextSize(18);
        pieChart.setCenterTextColor(Color.RED);
        // A transparent-circle radius of 0 lies inside the 65% hole, so the colour and alpha set
        // below have no ring to paint.
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        Legend legend = pieChart.getLegend();
        // With the built-in legend disabled, the settings below only take effect if it is turned
        // back on.
        legend.setEnabled(false);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setForm(Legend.LegendForm.DEFAULT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setFormSize(6f); // set the size of the legend forms/shapes
        legend.setTextSize(8f);
        legend.setFormToTextSpace(4f);
        legend.setDrawInside(true);
        legend.setWordWrapEnabled(false);
        legend.setTextColor(Color.BLACK);
    }

    private void initPieChartData(HistroyGradeScoreInfo histroyGradeScoreInfo) {
        // getContext() is null while the fragment is detached, and both the dip conversions and
        // the asset loading below need it.
        if (histroyGradeScoreInfo == null || getContext() == null) {
            return;
        }
        initLead();
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // The centre text is a single styled space, so the centre of the ring shows no visible
        // text while the spans set a grey colour and a 14dp size.
        SpannableString sOne = new SpannableString(" ");
        sOne.setSpan(new ForegroundColorSpan(0xFF989898), 0, sOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sOne.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(getContext(), 14)
                , false), 0, sOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(sOne);
        pieChart.setCenterTextSizePixels(ToolsUtils.dip2px(getContext(), 18));
        pieChart.setCenterText(spannableString);
        // Typeface.createFromAsset throws when the asset cannot be loaded; the catch keeps the
        // default typeface so the chart still renders.
        try {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "wr_font3.ttf");
            pieChart.setCenterTextTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Description description = pieChart.getDescription();
        // The description is disabled, so the text, size and colour set below are not drawn.
        description.setEnabled(false);
        description.setText(" ");
        description.setTextSize(13);
        description.setTextColor(0xFF989898);

        // total is used only to detect the all-zero case for the last entry.
        int total = histroyGradeScoreInfo.getExcellentCount()
                + histroyGradeScoreInfo.getGoodCount()
                + histroyGradeScoreInfo.getCommonlyCount()
                + histroyGradeScoreInfo.getRangeCount();

        // with no data at all, a single placeholder slice keeps the ring visible
        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(histroyGradeScoreInfo.getExcellentCount(), ""));
        pieEntries.add(new PieEntry(histroyGradeScoreInfo.getGoodCount(), ""));
        pieEntries.add(new PieEntry(histroyGradeScoreInfo.getCommonlyCount(), ""));
        // Counts 0, 0, 0, 0 become entries 0, 0, 0, 1, so the whole ring takes the fourth colour;
        // any non-zero count leaves the real range count in place.
        pieEntries.add(new PieEntry(total == 0 ? 1f : histroyGradeScoreInfo.getRangeCount(), ""));

        PieDataSet dataSet = new PieDataSet(pieEntries, null);
        // Colours are applied by entry index, so the first colour belongs to the excellent slice
        // and the last to the range slice.
        dataSet.setColors(0xFF2CA4F4, 0xFF4FD64C, 0xFFFFCD80, 0xFFFF8A8A);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setDrawIcons(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // This later call overrides the 10f set above, so the selection shift in effect is 5f.
        dataSet.setSelectionShift(5f);

        PieData piechartData = new PieData(dataSet);
        // Every value is formatted as an empty string, so no numbers appear on the slices even
        // though value drawing is enabled; the entry labels are empty too.
        piechartData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        piechartData.setDrawValues(true);
        piechartData.setValueTextSize(12f);
        List<Integer> colors = new ArrayList<>();
        colors.add(0xFF22D7BB);
        colors.add(0xFF6F6FF4);
        piechartData.setValueTextColors(colors);
        pieChart.setData(piechartData);
        // invalidate redraws the chart with the data just set.
        pieChart.invalidate();
    }


}
