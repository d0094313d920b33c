/*
 * Shows one class's mark statistics for a preview homework: six summary cards, a four-band score
 * distribution bar chart and a per-student score list. onViewCreated creates the presenter and
 * requests data. The presenter then calls back showLoadingPg, followed by loadingSuccess or
 * loadingFailure, and reloadRequest repeats the request. loadingSuccess fills the three sections
 * in order from the same TaskMarkStatisticsClassInfo object, finding every view through
 * convertView. Scrolling the page drives a debounced fade on the host
 * PreviewStatisticsAnalysisActivity through the shared disposable field, and tapping a submitted
 * student opens that student's result screen.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.homework;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.model.GradientColor;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationRankInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationStuResultInfo;
import com.zenreren.teacher.preview.entry.param.TaskMarkStatisticsClassInfo;
import com.zenreren.teacher.preview.ui.analysis.PreviewStatisticsAnalysisActivity;
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.result.PreviewHomeworkResultActivity;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.TxtBoldUtils;
import com.zenreren.teacher.widget.markerView.TeaMarkerView;
import com.zenreren.teacher.widget.renderer.SuddleBarChartRenderer;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;

public class PreviewHomeworkDetailsFragment extends BaseFragment implements IPreviewHomeworkDetailsView{

    /**
     * Placeholder shown when no student has submitted. It stays null until showEmptyLayout
     * inflates it, so other methods check it before hiding it.
     */
    private FrameLayout emptyLayout;

    /**
     * Created in onViewCreated and null before that, which reloadRequest guards against.
     */
    private PreviewHomeworkDetailsPresenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_homework_details;
    }

    public static Fragment getInstance() {
        return new PreviewHomeworkDetailsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is passed twice: as the lifecycle owner the request is bound to, and as the
        // view that receives the callbacks. A request is sent each time the view is created.
        mPresenter = new PreviewHomeworkDetailsPresenter(getContext(), this, this);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(TaskMarkStatisticsClassInfo data, BasePresenter.LoadStatus status) {
        // Hides the base class's loading indicator, if there is one, before filling the sections.
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
        // All three sections are rebuilt on each success, so a reload replaces the adapters, the
        // chart data and the scroll listener rather than adding to them.
        setTopData(data);
        setMiddleData(data);
        setStuListData(data.getList());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int status) {
        // The presenter passes 0 for a response code other than "00" and 1 for a request error.
        // The value goes to the base class unchanged.
        showFailureLoad(status);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Skips the request when the view was never created, because the presenter only exists
        // after onViewCreated.
        if (mPresenter != null){
            mPresenter.requestInfo();
        }
    }

    /**
     * Fills the six summary cards in a three-column grid, so they lay out as two rows of three,
     * then attaches the page scroll listener and bolds the section titles. Scores and rates arrive
     * as doubles and are narrowed to float for the formatters.
     */
    private void setTopData(TaskMarkStatisticsClassInfo data) {
        RecyclerView chartList = convertView.findViewById(R.id.rv_chart);
        chartList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        List<StudyChartBean> datas = new ArrayList<>();
        float totalScore = (float) data.getTotalScore();
        float maxScore = (float) data.getHighestScore();
        float avgScore = (float) data.getAvgScore();
        int answerNum = data.getSubmitStuCount();
        int totalStuNum = data.getTotalStuCount();
        float greatRate = (float) data.getExcellentRate();
        // 及格率: the share of the three passing bands, 优秀, 良好 and 一般; 待提高 does not pass.
        float rangeRate = (float) (data.getExcellentRate() + data.getGoodRate() + data.getCommonlyRate());
        SpannableString sTotalScore = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalScore) + "分");
        sTotalScore.setSpan(new AbsoluteSizeSpan(23, true),
                0, sTotalScore.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sMaxScore = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(maxScore) + "分");
        sMaxScore.setSpan(new AbsoluteSizeSpan(23, true),
                0, sMaxScore.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sAvgScore = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(avgScore) + "分");
        sAvgScore.setSpan(new AbsoluteSizeSpan(23, true),
                0, sAvgScore.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sAnswerNum = new SpannableString(answerNum + "/" + totalStuNum + "人");
        sAnswerNum.setSpan(new AbsoluteSizeSpan(23, true),
                0, String.valueOf(answerNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sGreatRate = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(greatRate) + "%");
        sGreatRate.setSpan(new AbsoluteSizeSpan(23, true),
                0, sGreatRate.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sRangeRate = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(rangeRate) + "%");
        sRangeRate.setSpan(new AbsoluteSizeSpan(23, true),
                0, sRangeRate.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The order of the adds is the display order in the grid: total, highest and average score
        // on the first row, then answer count, excellent rate and pass rate on the second. Each
        // card's text comes from TeachRichTimeContentUtils, and the colour ints are passed through
        // unchanged.
        datas.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_score,
                "总分",
                "",
                0, -11224065, -16541185,
                -16665315, -1705752,
                new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), totalScore))));

        datas.add(new StudyChartBean(R.mipmap.tch_ic_max_score_bg,
                "最高分",
                "",
                0, -8544769, -12291841,
                -13780508, -1443587,
                new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), maxScore))));

        datas.add(new StudyChartBean(R.mipmap.tch_ic_avg_score_bg,
                "平均分",
                "",
                0, -23984, -35072,
                -13780508, -1443587,
                new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), avgScore))));

        // This card shows submitted students against total students, for example 28 of 40.
        datas.add(new StudyChartBean(R.mipmap.tch_ic_answer_count_bg,
                "作答人数",
                "",
                0, -23983, -35072,
                -5736454, -593409,
                new SpannableString(TeachRichTimeContentUtils.getRichAnswerNumContent(getContext(), answerNum, totalStuNum))));

        // Both rate cards pass a rate in percent (the pass rate sums three bands' rates) to the
        // rate formatter. No conversion happens here.
        datas.add(new StudyChartBean(R.mipmap.tch_ic_greate_rate_bg,
                "优秀率",
                "",
                0, -11158529, -16541185,
                -5736454, -593409,
                new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), greatRate))));

        datas.add(new StudyChartBean(R.mipmap.tch_ic_range_rate_bg,
                "及格率",
                "",
                0, -11744333, -16732782,
                -5736454, -593409,
                new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), rangeRate))));

        chartList.setAdapter(new StudyChartAdapter(datas));

        ((NestedScrollView)convertView.findViewById(R.id.nested_scroll_view)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollPage();
            }
        });
        TxtBoldUtils.loadTextViewBold((TextView) convertView.findViewById(R.id.tv_top_title));
        TxtBoldUtils.loadTextViewBold((TextView) convertView.findViewById(R.id.tv_grade_scatter));
        TxtBoldUtils.loadTextViewBold((TextView) convertView.findViewById(R.id.tv_task_total_count));
    }

    /**
     * Builds four rank bands in a fixed order (excellent, good, average, to-improve) and draws
     * them as a bar chart. Index i in rankInfos is bar i, axis label i and gradient colour i, and
     * the marker gets the same list. Reordering a band therefore means keeping all of these in
     * step.
     */
    private void setMiddleData(TaskMarkStatisticsClassInfo data) {
        List<TeaMaterialConsolidationRankInfo> rankInfos = new ArrayList<>();
        TeaMaterialConsolidationRankInfo greatRank = new TeaMaterialConsolidationRankInfo();
        greatRank.setRank("优秀");
        // Bar height comes from the band's count field, not from the size of its student list.
        greatRank.setNum(data.getExcellentCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> stuGreatRankList = data.getExcellentStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuGreatRankStuInfos = new ArrayList<>();
        // A missing student list becomes an empty list, so each of the four bands always carries a
        // non-null list.
        if (stuGreatRankList != null) {
            for (TaskMarkStatisticsClassInfo.ChartStuInfo info : stuGreatRankList) {
                TeaMaterialConsolidationStuResultInfo resultInfo = new TeaMaterialConsolidationStuResultInfo();
                resultInfo.setClassRank(info.getGradeRank());
                resultInfo.setStuName(info.getStuName());
                stuGreatRankStuInfos.add(resultInfo);
            }
        }
        greatRank.setStuRankList(stuGreatRankStuInfos);
        rankInfos.add(greatRank);

        TeaMaterialConsolidationRankInfo goodRank = new TeaMaterialConsolidationRankInfo();
        goodRank.setRank("良好");
        goodRank.setNum(data.getGoodCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> stuGoodRankList = data.getGoodStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuGoodRankStuInfos = new ArrayList<>();
        if (stuGoodRankList != null) {
            for (TaskMarkStatisticsClassInfo.ChartStuInfo info : stuGoodRankList) {
                TeaMaterialConsolidationStuResultInfo resultInfo = new TeaMaterialConsolidationStuResultInfo();
                resultInfo.setClassRank(info.getGradeRank());
                resultInfo.setStuName(info.getStuName());
                stuGoodRankStuInfos.add(resultInfo);
            }
        }
        goodRank.setStuRankList(stuGoodRankStuInfos);
        rankInfos.add(goodRank);

        TeaMaterialConsolidationRankInfo averageRank = new TeaMaterialConsolidationRankInfo();
        averageRank.setRank("一般");
        averageRank.setNum(data.getCommonlyCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> stuAverageRankList = data.getCommonlyStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuAverageRankStuInfos = new ArrayList<>();
        if (stuAverageRankList != null) {
            for (TaskMarkStatisticsClassInfo.ChartStuInfo info : stuAverageRankList) {
                TeaMaterialConsolidationStuResultInfo resultInfo = new TeaMaterialConsolidationStuResultInfo();
                resultInfo.setClassRank(info.getGradeRank());
                resultInfo.setStuName(info.getStuName());
                stuAverageRankStuInfos.add(resultInfo);
            }
        }
        averageRank.setStuRankList(stuAverageRankStuInfos);
        rankInfos.add(averageRank);

        TeaMaterialConsolidationRankInfo improveRank = new TeaMaterialConsolidationRankInfo();
        improveRank.setRank("待提高");
        improveRank.setNum(data.getRangeCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> stuImproveRankList = data.getRangeStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuImproveRankStuInfos = new ArrayList<>();
        if (stuImproveRankList != null) {
            for (TaskMarkStatisticsClassInfo.ChartStuInfo info : stuImproveRankList) {
                TeaMaterialConsolidationStuResultInfo resultInfo = new TeaMaterialConsolidationStuResultInfo();
                resultInfo.setClassRank(info.getGradeRank());
                resultInfo.setStuName(info.getStuName());
                stuImproveRankStuInfos.add(resultInfo);
            }
        }
        improveRank.setStuRankList(stuImproveRankStuInfos);
        rankInfos.add(improveRank);

        BarChart chart = convertView.findViewById(R.id.line_chart);
        // Animates the bars over 500 ms along both axes when the data is shown.
        chart.animateXY(500,500);

        Description description = chart.getDescription();
        description.setEnabled(false);

        // Dragging and scaling are off, so the fixed axis ranges set below stay fully in view.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setHighlightFullBarEnabled(false);
        chart.setExtraOffsets(0, 8, 0, 8);

        // Swaps in the custom bar renderer, built from this chart's own animator and viewport
        // handler.
        chart.setRenderer(new SuddleBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));

        Legend l = chart.getLegend();
        l.setEnabled(false);

        l.setWordWrapEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis is drawn. The right one is hidden but still starts at 0.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        // Forces exactly five evenly spaced labels between the axis minimum and maximum.
        leftAxis.setLabelCount(5, true);
        leftAxis.enableGridDashedLine(5,5,0);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGridColor(0xffe1e1e1);
        leftAxis.setAxisLineColor(0xffe1e1e1);
        XAxis xAxis = chart.getXAxis();

        List<String> titles = new ArrayList<>();
        int len = 0;
        // Collects the band names as x labels and finds the largest band count. For example,
        // counts 3, 2, 1 and 0 give 3.
        for (int i = 0; i < rankInfos.size(); i++) {
            titles.add(rankInfos.get(i).getRank());
            len = Math.max(len, rankInfos.get(i).getNum());
        }
        // When the largest count is below 5, the axis is pinned to 0 to 5: counts 3, 2, 1 and 0
        // still top out at 5. With a largest count of 12, the chart fits the maximum to the data.
        if (len < 5) {
            leftAxis.setAxisMaximum(5);
        } else {
            leftAxis.resetAxisMaximum();
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Bars sit at x = 0 to 3. Extending the range half a unit on each side keeps the first and
        // last 0.3-wide bars from being cut at the edges.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(3.5f);
        // Granularity 1 keeps labels on whole indexes, which IndexAxisValueFormatter maps to the
        // band titles.
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setYOffset(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xffe1e1e1);
        xAxis.setYOffset(5f);
        xAxis.setLabelCount(titles.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(titles));
        BarData barData = generateBarData(rankInfos);
        chart.setData(barData);
        // The marker receives the same rankInfos list, so its index order matches the bar x
        // values.
        TeaMarkerView markerView = new TeaMarkerView(getContext(), R.layout.tea_marker_view_stu_rank_layout);
        markerView.setChartView(chart); // For bounds control
        markerView.setRankList(rankInfos);
        chart.setMarker(markerView); // Set the marker to the chart
        chart.setDrawMarkers(true);
        chart.invalidate();
    }

    /**
     * Turns each band into one bar at x = index, with its count as the height. For example, a good
     * band with 7 students becomes BarEntry(1, 7).
     */
    private BarData generateBarData(List<TeaMaterialConsolidationRankInfo> rankInfos) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < rankInfos.size(); i++) {
            entries.add(new BarEntry(i, rankInfos.get(i).getNum()));
        }
        BarDataSet data = new BarDataSet(entries, "Bar 1");
        List<GradientColor> gradientColors = new ArrayList<>();
        // Gradient colours are matched to bars by position, so these four follow the excellent,
        // good, average and to-improve order. Each pair gives the gradient's start and end colour.
        gradientColors.add(new GradientColor(0xff00b7ff, 0xff0099ff));
        gradientColors.add(new GradientColor(0xff22d7bb, 0xff00b99c));
        gradientColors.add(new GradientColor(0xffffc334, 0xffff9000));
        gradientColors.add(new GradientColor(0xfffa8d8d, 0xffff7171));
        data.setGradientColors(gradientColors);
        // Highlighting stays enabled so a tap selects a bar and shows the marker. The highlight
        // overlay is transparent with alpha 0 and the value labels have size 0, so nothing extra
        // is drawn on the bars.
        data.setHighLightColor(Color.TRANSPARENT);
        data.setHighlightEnabled(true);
        data.setValueTextSize(0f);
        data.setHighLightAlpha(0);
        data.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData barData = new BarData(data);
        // Bar width is in x-axis units, so each bar takes 0.3 of the one-unit slot between
        // indexes.
        barData.setBarWidth(0.3f);
        return barData;
    }

    /**
     * Shows the per-student score list, or the empty placeholder when the list is null or empty.
     * In the empty case the list's adapter is left as it was and the more-tools icon is not
     * hidden.
     */
    private void setStuListData(List<TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo> studentAnswerRecordInfos) {
        if (studentAnswerRecordInfos == null || studentAnswerRecordInfos.size() == 0) {
            showEmptyLayout();
            return;
        }
        // emptyLayout is only non-null after an earlier empty result, so a later reload with
        // students hides the placeholder again.
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        RecyclerView stuList = convertView.findViewById(R.id.rv_stu_list);
        stuList.setLayoutManager(new LinearLayoutManager(getContext()));
        PreviewHomeworkStudentScoreAdapter adapter = new PreviewHomeworkStudentScoreAdapter(studentAnswerRecordInfos);
        adapter.setOnItemClickListener(position -> {
            // The click position indexes the same list the adapter was built from. Students who
            // have not submitted are ignored, so only submitted answers open a result screen.
            TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo info = studentAnswerRecordInfos.get(position);
            if (!info.isSubmit()) {
                return;
            }
            gotoStuLearnDetails(info);
        });
        stuList.setAdapter(adapter);
        convertView.findViewById(R.id.iv_tools_more).setVisibility(View.GONE);
    }

    private void showEmptyLayout() {
        // A ViewStub removes itself from the hierarchy when inflated. On a second empty result
        // this lookup returns null, and the already inflated layout is reused.
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
        }
        ((TextView)convertView.findViewById(R.id.tv_empty_description)).setText("暂无学生提交");
        emptyLayout = convertView.findViewById(R.id.now_not_data);
        // Set visible explicitly because setStuListData may have hidden it after an earlier
        // non-empty load.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void gotoStuLearnDetails(TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo info) {
        // Passes the student's XH value and name to the result screen.
        PreviewHomeworkResultActivity.launch(getContext(), info.getXH(), info.getStuName());
    }

    /**
     * Pending timer that ends the scroll fade. It is replaced on every scroll step.
     */
    private Disposable disposable;
    /**
     * Debounces the fade. Every scroll step calls fadeAnima(true) and restarts a 300 ms timer, and
     * fadeAnima(false) runs only after 300 ms pass without another step. For example, scroll steps
     * at 0, 100 and 200 ms lead to one fadeAnima(false) near 500 ms. The activity checks skip the
     * calls when the fragment is hosted elsewhere or detached.
     */
    private void scrollPage() {
        if (getActivity() instanceof PreviewStatisticsAnalysisActivity) {
            ((PreviewStatisticsAnalysisActivity)getActivity()).fadeAnima(true);
        }
        // Disposing the earlier timer is what keeps the fade from ending in the middle of a
        // scroll.
        if (disposable != null) {
            disposable.dispose();
        }
        // The timer fires on the main thread for the UI call and is bound to the fragment's
        // lifecycle through RxLife.
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(tick -> {
                    if (getActivity() instanceof PreviewStatisticsAnalysisActivity) {
                        ((PreviewStatisticsAnalysisActivity)getActivity()).fadeAnima(false);
                    }
                });
    }

}
