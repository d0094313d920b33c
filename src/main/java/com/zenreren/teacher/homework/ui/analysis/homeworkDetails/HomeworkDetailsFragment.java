/*
 * Shows a class's analysis of one homework assignment in three sections: a grid of summary cards,
 * a bar chart counting students in each of four score bands, and a list of per-student scores. On
 * view creation the fragment builds a HomeworkDetailsPresenter and asks it to load, passing itself
 * both as lifecycle owner and as view callback. The presenter answers through showLoadingPg,
 * loadingSuccess or loadingFailure. loadingSuccess fills the three sections in turn from one
 * TaskMarkStatisticsClassInfo. While the page scrolls, a HomeWorkStatisticsAnalysisActivity host
 * is told to fade, and a 300 ms timer held in a field undoes the fade once scrolling stops.
 */
package com.zenreren.teacher.homework.ui.analysis.homeworkDetails;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zenreren.teacher.homework.ui.analysis.HomeWorkStatisticsAnalysisActivity;
import com.zenreren.teacher.preview.entry.param.TaskMarkStatisticsClassInfo;
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.IPreviewHomeworkDetailsView;
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.PreviewHomeworkStudentScoreAdapter;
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

/**
 * @description 作业分析
 */
public class HomeworkDetailsFragment extends BaseFragment implements IPreviewHomeworkDetailsView {

    /**
     * Created in onViewCreated and null until then, which is why reloadRequest checks it before
     * asking for data again.
     */
    private HomeworkDetailsPresenter mPresenter;

    /**
     * Root of the inflated empty-state layout. It stays null until showEmptyLayout first runs, and
     * is kept so that a later load with students can hide it again.
     */
    private FrameLayout emptyLayout;
    /**
     * Pending 300 ms timer from scrollPage. Each new scroll event disposes and replaces it, so
     * only the timer started by the last event restores the fade.
     */
    private Disposable disposable;

    /**
     * Layout inflated by the base fragment; every convertView.findViewById in this class looks up
     * ids from it.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_homework_details;
    }

    /**
     * Takes no arguments: the presenter reads the assignment, paper and class from PreviewManager,
     * not from fragment arguments.
     */
    public static Fragment getInstance() {
        return new HomeworkDetailsFragment();
    }

    /**
     * Because the presenter is built here, its callbacks, which use convertView, can only arrive
     * after the view exists. The first request starts at once.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new HomeworkDetailsPresenter(getContext(), this, this);
        mPresenter.requestInfo();
    }

    /**
     * Runs on each successful response, first load or reload, and rebuilds all three sections,
     * replacing cards, chart data and the scroll listener. loadStatus is not read. classInfo must
     * be non-null, since setTopData reads it without a check.
     */
    @Override
    public void loadingSuccess(TaskMarkStatisticsClassInfo previewHomeworkListBaseInfo, BasePresenter.LoadStatus loadStatus) {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
        setTopData(previewHomeworkListBaseInfo);
        setMiddleData(previewHomeworkListBaseInfo);
        setStuListData(previewHomeworkListBaseInfo.getList());
    }

    /**
     * The presenter calls this before each request; the base fragment shows the progress state.
     */
    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    /**
     * The presenter passes 0 when the server answers with a code other than "00", and 1 when the
     * request itself errors. The base fragment decides what to show for each code.
     */
    @Override
    public void loadingFailure(int failureCode) {
        showFailureLoad(failureCode);
    }

    /**
     * Called by the base fragment to load again. The null check covers a call made before
     * onViewCreated has built the presenter.
     */
    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (null != mPresenter) {
            mPresenter.requestInfo();
        }
    }

    /**
     * Builds six summary cards in a three-column grid, giving two rows: total, highest and average
     * score, then submitted over total students, excellence rate and pass rate. Each card's text
     * comes from TeachRichTimeContentUtils, which is fed the raw float or the two counts. The
     * colour arguments are per-card styling passed straight to StudyChartBean.
     */
    private void setTopData(TaskMarkStatisticsClassInfo classInfo) {
        RecyclerView rvChart = convertView.findViewById(R.id.rv_chart);
        rvChart.setLayoutManager(new GridLayoutManager(getContext(), 3));

        List<StudyChartBean> list = new ArrayList<>();

        float totalScore = (float)classInfo.getTotalScore();
        float maxScore = (float) classInfo.getHighestScore();
        float avgScore = (float)classInfo.getAvgScore();

        int answerCount = classInfo.getSubmitStuCount();
        int allAnswerCount = classInfo.getTotalStuCount();

        // Rates are percentages. For example, excellent 25, good 40 and common 20 give a pass rate
        // of 85, and the remaining 15 in 待提高 is left out.
        float greatRate = (float)classInfo.getExcellentRate();
        // 及格率: the share of the three passing bands, 优秀, 良好 and 一般; 待提高 does not pass.
        float rangeRate = (float)(classInfo.getExcellentRate() + classInfo.getGoodRate() + classInfo.getCommonlyRate());


        SpannableString totalStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalScore) + "分");
        totalStr.setSpan(new AbsoluteSizeSpan(23, true), 0, totalStr.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString maxStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(maxScore) + "分");
        maxStr.setSpan(new AbsoluteSizeSpan(23, true), 0, maxStr.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString avgStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(avgScore) + "分");
        avgStr.setSpan(new AbsoluteSizeSpan(23, true), 0, avgStr.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString answerCountStr = new SpannableString(answerCount + "/" + allAnswerCount + "人");
        answerCountStr.setSpan(new AbsoluteSizeSpan(23, true), 0, String.valueOf(answerCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString greatRateStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(greatRate) + "%");
        greatRateStr.setSpan(new AbsoluteSizeSpan(23, true), 0, greatRateStr.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString rangeRateStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(rangeRate) + "%");
        rangeRateStr.setSpan(new AbsoluteSizeSpan(23, true), 0, rangeRateStr.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order of adds fixes each card's grid position: the first three fill the top row and
        // the last three the bottom row.
        list.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_score, "总分", "",
                0, 0xFF54BBFF, 0xFF0399FF, 0xFF01B51D, 0xFFE5F8E8, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), totalScore))));
        list.add(new StudyChartBean(R.mipmap.tch_ic_max_score_bg, "最高分", "",
                0, 0xFF7D9DFF, 0xFF4470FF, 0xFF2DB9E4, 0xFFE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), maxScore))));
        list.add(new StudyChartBean(R.mipmap.tch_ic_avg_score_bg, "平均分", "",
                0, 0xFFFFA250, 0xFFFF7700, 0xFF2DB9E4, 0xFFE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), avgScore))));
        list.add(new StudyChartBean(R.mipmap.tch_ic_answer_count_bg, "作答人数", "", 0, 0xFFFFA251, 0xFFFF7700, 0xFFA877FA, 0xFFF6F1FF,
                new SpannableString(TeachRichTimeContentUtils.getRichAnswerNumContent(getContext(), answerCount, allAnswerCount))));
        list.add(new StudyChartBean(R.mipmap.tch_ic_greate_rate_bg, "优秀率", "",
                0, 0xFF55BBFF, 0xFF0399FF, 0xFFA877FA, 0xFFF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), greatRate))));
        list.add(new StudyChartBean(R.mipmap.tch_ic_range_rate_bg, "及格率", "",
                0, 0xFF4CCBB3, 0xFF00AD92, 0xFFA877FA, 0xFFF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), rangeRate))));

        // A new adapter is set on every load, so a reload replaces the cards instead of appending
        // to them.
        rvChart.setAdapter(new StudyChartAdapter(list));

        ((NestedScrollView) convertView.findViewById(R.id.nested_scroll_view)).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires on every change of scroll offset, not only when a scroll starts, so scrollPage
            // receives rapid repeated calls.
            scrollPage();
        });

        TxtBoldUtils.loadTextViewBold((TextView) convertView.findViewById(R.id.tv_top_title));
        TxtBoldUtils.loadTextViewBold((TextView) convertView.findViewById(R.id.tv_grade_scatter));
        TxtBoldUtils.loadTextViewBold((TextView) convertView.findViewById(R.id.tv_task_total_count));
    }

    /**
     * Groups the class into four bands in a fixed order, 优秀, 良好, 一般 and 待提高, and draws them as
     * bars whose heights are the band counts. The same list is handed to the marker view. A band's
     * list index is both its bar's x value and its axis label, so this order has to match the four
     * gradients in generateBarData and the x range of -0.5 to 3.5.
     */
    private void setMiddleData(TaskMarkStatisticsClassInfo classInfo) {
        List<TeaMaterialConsolidationRankInfo> list = new ArrayList<>();

        TeaMaterialConsolidationRankInfo excellentRank = new TeaMaterialConsolidationRankInfo();
        excellentRank.setRank("优秀");
        // The bar height comes from the count field, not from the size of the student list. The
        // response carries the two separately and nothing here checks that they agree.
        excellentRank.setNum(classInfo.getExcellentCount());
        List<TeaMaterialConsolidationStuResultInfo> stuResultExcellent = new ArrayList<>();
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> excellentStuList = classInfo.getExcellentStuList();
        // A missing student list becomes an empty one, so every band ends up with a non-null
        // stuRankList.
        if (excellentStuList != null) {
            for (TaskMarkStatisticsClassInfo.ChartStuInfo stu : excellentStuList) {
                TeaMaterialConsolidationStuResultInfo stuInfo = new TeaMaterialConsolidationStuResultInfo();
                // Only the grade rank and name are carried over; the grade rank is stored in the
                // classRank field.
                stuInfo.setClassRank(stu.getGradeRank());
                stuInfo.setStuName(stu.getStuName());
                stuResultExcellent.add(stuInfo);
            }
        }
        excellentRank.setStuRankList(stuResultExcellent);
        list.add(excellentRank);

        TeaMaterialConsolidationRankInfo wellRank = new TeaMaterialConsolidationRankInfo();
        wellRank.setRank("良好");
        wellRank.setNum(classInfo.getGoodCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> goodStuList = classInfo.getGoodStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuResultWell = new ArrayList<>();
        if (goodStuList != null) {
            for (TaskMarkStatisticsClassInfo.ChartStuInfo stu : goodStuList) {
                TeaMaterialConsolidationStuResultInfo stuInfo = new TeaMaterialConsolidationStuResultInfo();
                stuInfo.setClassRank(stu.getGradeRank());
                stuInfo.setStuName(stu.getStuName());
                stuResultWell.add(stuInfo);
            }
        }
        wellRank.setStuRankList(stuResultWell);
        list.add(wellRank);

        TeaMaterialConsolidationRankInfo generalRank = new TeaMaterialConsolidationRankInfo();
        generalRank.setRank("一般");
        generalRank.setNum(classInfo.getCommonlyCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> commonlyStuList = classInfo.getCommonlyStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuResultGeneral = new ArrayList<>();
        if (commonlyStuList != null) {
            for (TaskMarkStatisticsClassInfo.ChartStuInfo stu : commonlyStuList) {
                TeaMaterialConsolidationStuResultInfo stuInfo = new TeaMaterialConsolidationStuResultInfo();
                stuInfo.setClassRank(stu.getGradeRank());
                stuInfo.setStuName(stu.getStuName());
                stuResultGeneral.add(stuInfo);
            }
        }
        generalRank.setStuRankList(stuResultGeneral);
        list.add(generalRank);

        TeaMaterialConsolidationRankInfo relaterRank = new TeaMaterialConsolidationRankInfo();
        relaterRank.setRank("待提高");
        // The 待提高 band takes its count and students from the range fields of the response.
        relaterRank.setNum(classInfo.getRangeCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> rangeStuList = classInfo.getRangeStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuResultRelater = new ArrayList<>();
        if (rangeStuList != null) {
            for (TaskMarkStatisticsClassInfo.ChartStuInfo stu : rangeStuList) {
                TeaMaterialConsolidationStuResultInfo stuInfo = new TeaMaterialConsolidationStuResultInfo();
                stuInfo.setClassRank(stu.getGradeRank());
                stuInfo.setStuName(stu.getStuName());
                stuResultRelater.add(stuInfo);
            }
        }
        relaterRank.setStuRankList(stuResultRelater);
        list.add(relaterRank);

        BarChart chartView = convertView.findViewById(R.id.line_chart);
        //设置动画使条形慢慢增长
        int animationDuration = 500;
        // Both axes animate for 500 ms on each load, so the bars grow from zero every time data is
        // set.
        chartView.animateXY(animationDuration, animationDuration);
        Description description = chartView.getDescription();
        //设置不要描述文本。
        description.setEnabled(false);

        //关闭拖动等
        chartView.setDragEnabled(false);
        chartView.setScaleEnabled(false);

        chartView.setBackgroundColor(Color.WHITE);
        chartView.setDrawGridBackground(false);
        chartView.setDrawBarShadow(false);
        chartView.setHighlightFullBarEnabled(false);
        //设置图表上下的额外偏移
        chartView.setExtraOffsets(0, 8, 0, 8);
        // Bars are drawn by SuddleBarChartRenderer instead of the default renderer. It receives
        // the chart's own animator and viewport handler.
        chartView.setRenderer(new SuddleBarChartRenderer(chartView, chartView.getAnimator(), chartView.getViewPortHandler()));

        //图例
        Legend leged = chartView.getLegend();
        // The legend is disabled, so the alignment settings below have no visible effect while it
        // stays off.
        leged.setEnabled(false);
        leged.setWordWrapEnabled(false);
        leged.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        leged.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        leged.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        leged.setDrawInside(false);

        //y轴
        YAxis rightAxis = chartView.getAxisRight();
        // Only the left axis is shown. The right one is disabled but still pinned at 0.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        YAxis leftAxis = chartView.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        // Forcing exactly five labels spaces them evenly from 0 to the axis maximum. With a
        // maximum of 5 they read 0, 1.25, 2.5, 3.75 and 5.
        leftAxis.setLabelCount(5, true);
        //虚线
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setGridColor(0xFFE1E1E1);
        leftAxis.setAxisLineColor(0xFFE1E1E1);


        XAxis xAxis = chartView.getXAxis();
        //将X轴放在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // The range from -0.5 to 3.5 leaves half a unit of space on each side of the four bars at
        // x 0 to 3, so the outer bars sit inside the chart edges.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(3.5f);
        // A granularity of 1 keeps labels on whole indexes, so each label lines up under one bar.
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(0);
        xAxis.setYOffset(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xFFE1E1E1);
        xAxis.setYOffset(5f);

        // Collects one label per band and finds the largest band count; counts 3, 1, 0 and 2 give
        // 3.
        int countMax = 0;
        List<String> xAxisData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            xAxisData.add(list.get(i).getRank());
            countMax = Math.max(countMax, list.get(i).getNum());
        }
        //小于5，让值为5
        if (countMax < 5) {
            // With a largest count of 3, as above, the axis is pinned to run up to 5, so small
            // classes still get the five evenly spaced labels.
            leftAxis.setAxisMaximum(5f);
        }
        // IndexAxisValueFormatter maps x value i to xAxisData[i], so the labels follow the list
        // order.
        xAxis.setLabelCount(xAxisData.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisData));

        chartView.setData(generateBarData(list));

        // The marker receives both the chart it belongs to and the band list. setMarker with
        // setDrawMarkers makes the chart draw it over a highlighted bar.
        TeaMarkerView barMarkerView = new TeaMarkerView(getContext(), R.layout.tea_marker_view_stu_rank_layout);
        barMarkerView.setChartView(chartView);
        barMarkerView.setRankList(list);
        chartView.setMarker(barMarkerView);
        chartView.setDrawMarkers(true);

        // 强制刷新
        chartView.invalidate();
    }

    /**
     * 生成柱状图数据，每个等级一根柱子。
     */
    private BarData generateBarData(List<TeaMaterialConsolidationRankInfo> rankBeanList) {
        // Each entry's x is its list index and its y is the band count, so entry i becomes bar i
        // on the axis set up in setMiddleData.
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int index = 0; index < rankBeanList.size(); index++) {
            entries.add(new BarEntry(index, rankBeanList.get(index).getNum()));
        }
        BarDataSet set = new BarDataSet(entries, "Bar 1");
        List<GradientColor> gradientColors = new ArrayList<>();
        // One gradient per band, in list order. MPAndroidChart gives entry i gradient i, wrapping
        // around if there are more entries than gradients.
        gradientColors.add(new GradientColor(0xFF00B7FF, 0xFF0099FF));
        gradientColors.add(new GradientColor(0xFF22D7BB, 0xFF00B99C));
        gradientColors.add(new GradientColor(0xFFFFC334, 0xFFFF9000));
        gradientColors.add(new GradientColor(0xFFFA8D8D, 0xFFFF7171));
        set.setGradientColors(gradientColors);
        // Highlighting stays on, so a tap still selects a bar and brings up the marker. The
        // transparent colour and zero alpha keep the bar itself from changing look.
        set.setHighLightColor(Color.TRANSPARENT);
        set.setHighlightEnabled(true);
        set.setValueTextSize(0f);//设置值字体文字的大小为0f
        set.setHighLightAlpha(0);//高亮透明
        set.setAxisDependency(YAxis.AxisDependency.LEFT);//在左边轴上绘制
        BarData data = new BarData(set);
        // Bar width is in x units, so each bar fills 0.3 of its one-unit slot.
        data.setBarWidth(0.3f); // set custom bar width
        return data;
    }

    /**
     * A null or empty list shows the empty state and returns early, leaving any earlier adapter in
     * place. Otherwise the empty state, if it was ever inflated, is hidden and a fresh adapter is
     * set.
     */
    private void setStuListData(List<TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo> list) {
        if (list == null || list.size() == 0) {
            showEmptyLayout();
            return;
        }

        if (null != emptyLayout) {
            emptyLayout.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = convertView.findViewById(R.id.rv_stu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PreviewHomeworkStudentScoreAdapter adapter = new PreviewHomeworkStudentScoreAdapter(list);
        // The click lambda captures this load's list, so position indexes the same data the
        // adapter shows. Taps on students who have not submitted are ignored; only submitted
        // students open the detail screen.
        adapter.setOnItemClickListener(position -> {
            TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo item = list.get(position);
            if (!item.isSubmit()) {
                return;
            }
            gotoStuLearnDetails(item);
        });
        recyclerView.setAdapter(adapter);

        // The iv_tools_more view is hidden whenever the list has students.
        convertView.findViewById(R.id.iv_tools_more).setVisibility(View.GONE);
    }

    /**
     * A ViewStub leaves the hierarchy once inflated, so findViewById returns null on later calls
     * and the stub is inflated only the first time. The inflated views are then found by their own
     * ids, and emptyLayout is cached for setStuListData to hide later.
     */
    private void showEmptyLayout() {
        ViewStub stub = this.convertView.findViewById(R.id.viewstub_empty);
        if (stub != null) {
            stub.inflate();
        }
        ((TextView) this.convertView.findViewById(R.id.tv_empty_description)).setText("暂无学生提交");
        this.emptyLayout = this.convertView.findViewById(R.id.now_not_data);
        this.emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 跳转到学生答题详情
     */
    private void gotoStuLearnDetails(TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo item) {
        // Opens the result screen for one student, passing getXH and the student's display name.
        PreviewHomeworkResultActivity.launch(getContext(), item.getXH(), item.getStuName());
    }

    /**
     * Debounces the scroll events. Each event calls fadeAnima(true) and restarts a 300 ms timer,
     * so fadeAnima(false) runs once, 300 ms after the last event. For example, events at 0, 100
     * and 250 ms restore the fade at 550 ms. If the host is not a
     * HomeWorkStatisticsAnalysisActivity, both calls are skipped but the timer still runs.
     */
    private void scrollPage() {
        if (getActivity() instanceof HomeWorkStatisticsAnalysisActivity) {
            ((HomeWorkStatisticsAnalysisActivity) getActivity()).fadeAnima(true);
        }

        if (null != disposable) {
            // Cancelling the previous timer keeps an earlier one from restoring the fade while
            // scrolling continues.
            disposable.dispose();
        }

        // 停止滚动300毫秒后恢复
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    // The timer is observed on the main thread, so fadeAnima runs on the UI
                    // thread, and RxLife ties the subscription to the fragment's lifecycle.
                    // getActivity is checked again when the timer fires, since the fragment may
                    // have been detached by then.
                    if (getActivity() instanceof HomeWorkStatisticsAnalysisActivity) {
                        ((HomeWorkStatisticsAnalysisActivity) getActivity()).fadeAnima(false);
                    }
                });
    }

}
