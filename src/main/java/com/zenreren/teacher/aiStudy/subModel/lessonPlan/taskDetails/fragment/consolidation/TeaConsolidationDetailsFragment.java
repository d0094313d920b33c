/*
 * Shows the class-level results of one consolidation task and the teacher tools that act on them.
 * The presenter is started in onViewCreated and reports back through loadingSuccess, which fills
 * six summary cards, a four-bar grade-band chart and the student list, in that order. The task and
 * class IDs live in the PreviewControlBean read from PreviewManager. forceUpdate changes the class
 * in that bean and repeats the request, and the export and navigation actions read the same bean.
 * Scrolling makes the host activity fade, and the fade is reversed after 300 ms with no further
 * scrolling.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.fragment.consolidation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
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
import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.widget.ProgressLoadDialog;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.TeaLessonPlanDetailsActivity;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.paperAnalysis.TeaLessonPlanPaperAnalysisActivity;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationRankInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationStuResultInfo;
import com.zenreren.teacher.entry.AnalysisPrintAnswer;
import com.zenreren.teacher.entry.AnalysisPrintScore;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.entry.HomeworkControlBean;
import com.zenreren.teacher.homework.ui.details.HomeworkStudentResultDetailsActivity;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.param.TaskMarkStatisticsClassInfo;
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.IPreviewHomeworkDetailsView;
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.PreviewHomeworkDetailsPresenter;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.ToolsUtils;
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
import zenreren.com.learningbaselib.helper.outPrint.FileShareManager;

/**
 * The fragment is the view the presenter calls back, through loadingSuccess, loadingFailure and
 * showLoadingPg. It is also the click listener that is registered on the more-tools button and on
 * each popup item.
 */
public class TeaConsolidationDetailsFragment extends BaseFragment implements IPreviewHomeworkDetailsView {

    /**
     * Assigned in onViewCreated from PreviewManager's static field, so it refers to the object
     * PreviewManager held at that moment, and forceUpdate writes into that same object. It is null
     * until then.
     */
    private PreviewControlBean previewControlBean;
    /**
     * Null until onViewCreated, which is why reloadRequest and forceUpdate check it before
     * requesting.
     */
    private PreviewHomeworkDetailsPresenter mPresenter;

    /**
     * Stays null until showEmptyLayout inflates the stub. A later load that has students hides it
     * again.
     */
    private FrameLayout emptyLayout;

    /**
     * Holds the most recent tools popup. Each tap on the more button builds a new one and
     * overwrites this field, and onClick dismisses it before it runs any popup action.
     */
    private PopupWindow popupWindow;
    /**
     * Set in onStartPrint by whichever export is running. The progress callbacks update it, and it
     * still points at the old dialog after that dialog is hidden, until the next export replaces
     * it.
     */
    private ProgressLoadDialog progressDialog = null;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_lesson_plan_consolidation_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewControlBean = PreviewManager.previewControlBean;
        // The request is issued as soon as the view exists, so the first results can arrive only
        // after convertView is available for the setters below.
        mPresenter = new PreviewHomeworkDetailsPresenter(getContext(), this, this);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(TaskMarkStatisticsClassInfo info, BasePresenter.LoadStatus loadStatus) {
        // loadingView comes from BaseFragment and may be absent, so it is hidden only when it
        // exists.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The chart sections are always filled, even when the student list turns out to be null or
        // empty. In that case setStuListData shows the empty layout below them.
        setTopData(info);
        setMiddleData(info);
        setStuListData(info.getList());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int status) {
        showFailureLoad(status);
    }

    @Override
    protected void reloadRequest() {
        // The request is only repeated once the presenter exists. A reload before onViewCreated
        // does nothing beyond the base class handling.
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    private void setTopData(TaskMarkStatisticsClassInfo info){
        // Three columns give the six cards two rows: first the score cards, then the answer count
        // and the two rates.
        RecyclerView rvChart = convertView.findViewById(R.id.rv_chart);
        rvChart.setLayoutManager(new GridLayoutManager(getContext(), 3));
        List<StudyChartBean> list = new ArrayList<>();

        // The info getters return doubles, which are narrowed to float for the formatting helpers.
        float totalScore = (float) info.getTotalScore();
        float highestScore = (float) info.getHighestScore();
        float avgScore = (float) info.getAvgScore();
        int submitStuCount = info.getSubmitStuCount();
        int totalStuCount = info.getTotalStuCount();
        float excellentRate = (float) info.getExcellentRate();
        // 及格率: the share of the three passing bands, 优秀, 良好 and 一般; 待提高 does not pass.
        float commonlyRate = (float) (info.getExcellentRate() + info.getGoodRate() + info.getCommonlyRate());

        SpannableString tatalSs = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalScore) + "分");
        tatalSs.setSpan(new AbsoluteSizeSpan(23, true), 0, tatalSs.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString highestSs = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(highestScore) + "分");
        highestSs.setSpan(new AbsoluteSizeSpan(23, true), 0, highestSs.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString avgSs = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(avgScore) + "分");
        avgSs.setSpan(new AbsoluteSizeSpan(23, true), 0, avgSs.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString countSs = new SpannableString(submitStuCount+ "/" + totalStuCount + "人");
        countSs.setSpan(new AbsoluteSizeSpan(23, true), 0, String.valueOf(submitStuCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString excellentSs = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(excellentRate) + "%");
        excellentSs.setSpan(new AbsoluteSizeSpan(23, true), 0, excellentSs.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString commonlySs = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(commonlyRate) + "%");
        commonlySs.setSpan(new AbsoluteSizeSpan(23, true), 0, commonlySs.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //总分
        list.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_score, "总分", "", 0f, 0xFF54BBFF, 0xFF0399FF, 0xFF01B51D, 0xFFE5F8E8, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), totalScore))));
        //最高分
        list.add(new StudyChartBean(R.mipmap.tch_ic_max_score_bg, "最高分", "", 0f, 0xFF7D9DFF, 0xFF4470FF, 0xFF2DB9E4, 0xFFE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), highestScore))));
        //平均分
        list.add(new StudyChartBean(R.mipmap.tch_ic_avg_score_bg, "平均分", "", 0f, 0xFFFFA250, 0xFFFF7700, 0xFF2DB9E4, 0xFFE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), avgScore))));
        //作答人数
        list.add(new StudyChartBean(R.mipmap.tch_ic_answer_count_bg, "作答人数", "", 0f, 0xFFFFA251, 0xFFFF7700, 0xFFA877FA, 0xFFF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichAnswerNumContent(getContext(), submitStuCount, totalStuCount))));
        //优秀率
        list.add(new StudyChartBean(R.mipmap.tch_ic_greate_rate_bg, "优秀率", "", 0f, 0xFF55BBFF, 0xFF0399FF, 0xFFA877FA, 0xFFF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), excellentRate))));
        //及格率
        list.add(new StudyChartBean(R.mipmap.tch_ic_range_rate_bg, "及格率", "", 0f, 0xFF4CCBB3, 0xFF00AD92, 0xFFA877FA, 0xFFF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), commonlyRate))));

        // The adapter shows the cards in the order they were added, so changing the add order
        // moves cards between the two rows.
        rvChart.setAdapter(new StudyChartAdapter(list));

        NestedScrollView scrollView = convertView.findViewById(R.id.nested_scroll_view);
        // The listener is replaced on every load, so each scroll change still triggers scrollPage
        // only once.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, x, y, oldX, oldY) -> scrollPage());

        TextView topTitleTv = convertView.findViewById(R.id.tv_top_title);
        // The three section headings are made bold each time the data is bound.
        TxtBoldUtils.loadTextViewBold(topTitleTv);

        TextView gradeScatterTv = convertView.findViewById(R.id.tv_grade_scatter);
        TxtBoldUtils.loadTextViewBold(gradeScatterTv);

        TextView totalCountTv = convertView.findViewById(R.id.tv_task_total_count);
        TxtBoldUtils.loadTextViewBold(totalCountTv);
    }

    /**
     * Builds one rank entry per grade band, always in the fixed order 优秀, 良好, 一般, 待提高. Each
     * entry's bar height comes from the band's count field and not from the size of its student
     * list. The bar chart and its marker both receive this list.
     */
    private void setMiddleData(TaskMarkStatisticsClassInfo info){

        List<TeaMaterialConsolidationRankInfo> list = new ArrayList<>();

        //优秀
        TeaMaterialConsolidationRankInfo rankInfo = new TeaMaterialConsolidationRankInfo();
        rankInfo.setRank("优秀");
        rankInfo.setNum(info.getExcellentCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> excellentStuList = info.getExcellentStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuRankList = new ArrayList<>();
        // A band with a null student list still gets an entry with an empty list, so the chart
        // always has four bars.
        if(excellentStuList != null){
            for (TaskMarkStatisticsClassInfo.ChartStuInfo chartStuInfo : excellentStuList) {
                TeaMaterialConsolidationStuResultInfo resultInfo = new TeaMaterialConsolidationStuResultInfo();
                // The student's grade rank is stored in the field the rank entry calls class rank.
                // Only the rank and the name are carried over.
                resultInfo.setClassRank(chartStuInfo.getGradeRank());
                resultInfo.setStuName(chartStuInfo.getStuName());
                stuRankList.add(resultInfo);
            }
        }

        rankInfo.setStuRankList(stuRankList);
        list.add(rankInfo);

        //良好
        TeaMaterialConsolidationRankInfo rankInfo2 = new TeaMaterialConsolidationRankInfo();
        rankInfo2.setRank("良好");
        rankInfo2.setNum(info.getGoodCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> goodStuList = info.getGoodStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuRankList2 = new ArrayList<>();
        if(goodStuList != null){
            for (TaskMarkStatisticsClassInfo.ChartStuInfo chartStuInfo : goodStuList) {
                TeaMaterialConsolidationStuResultInfo resultInfo = new TeaMaterialConsolidationStuResultInfo();
                resultInfo.setClassRank(chartStuInfo.getGradeRank());
                resultInfo.setStuName(chartStuInfo.getStuName());
                stuRankList2.add(resultInfo);
            }
        }
        rankInfo2.setStuRankList(stuRankList2);
        list.add(rankInfo2);

        //一般
        TeaMaterialConsolidationRankInfo rankInfo3 = new TeaMaterialConsolidationRankInfo();
        rankInfo3.setRank("一般");
        rankInfo3.setNum(info.getCommonlyCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> commonlyStuList = info.getCommonlyStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuRankList3 = new ArrayList<>();
        if(commonlyStuList != null){
            for (TaskMarkStatisticsClassInfo.ChartStuInfo chartStuInfo : commonlyStuList) {
                TeaMaterialConsolidationStuResultInfo resultInfo = new TeaMaterialConsolidationStuResultInfo();
                resultInfo.setClassRank(chartStuInfo.getGradeRank());
                resultInfo.setStuName(chartStuInfo.getStuName());
                stuRankList3.add(resultInfo);
            }
        }
        rankInfo3.setStuRankList(stuRankList3);
        list.add(rankInfo3);

        //待提高
        TeaMaterialConsolidationRankInfo rankInfo4 = new TeaMaterialConsolidationRankInfo();
        rankInfo4.setRank("待提高");
        // The 待提高 band takes its count and its students from the range fields of the info.
        rankInfo4.setNum(info.getRangeCount());
        List<TaskMarkStatisticsClassInfo.ChartStuInfo> rangeStuList = info.getRangeStuList();
        List<TeaMaterialConsolidationStuResultInfo> stuRankList4 = new ArrayList<>();
        if(rangeStuList != null){
            for (TaskMarkStatisticsClassInfo.ChartStuInfo chartStuInfo : rangeStuList) {
                TeaMaterialConsolidationStuResultInfo resultInfo = new TeaMaterialConsolidationStuResultInfo();
                resultInfo.setClassRank(chartStuInfo.getGradeRank());
                resultInfo.setStuName(chartStuInfo.getStuName());
                stuRankList4.add(resultInfo);
            }
        }
        rankInfo4.setStuRankList(stuRankList4);
        list.add(rankInfo4);

        BarChart barChart = convertView.findViewById(R.id.line_chart);
        // Runs again on every load, so the bars animate in after each class switch or reload.
        barChart.animateXY(500, 500);

        Description description = barChart.getDescription();
        description.setEnabled(false);

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        // Adds 8 units of padding above and below the plot, and none at the sides.
        barChart.setExtraOffsets(0f, 8f, 0f, 8f);
        // The bars are drawn by SuddleBarChartRenderer instead of the library's default renderer.
        barChart.setRenderer(new SuddleBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));

        Legend l = barChart.getLegend();
        l.setEnabled(false); //不显示右下角类型
        l.setWordWrapEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        YAxis rightAxis = barChart.getAxisRight();
        // Only the left axis is shown. The right axis still gets a zero minimum, so it stays
        // aligned if it is ever turned on.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(true); //设置y轴上层级线
        leftAxis.setAxisMinimum(0f);
        // With forced mode, exactly five evenly spaced labels span the axis. With the fixed
        // maximum of 5 they fall at 0, 1.25, 2.5, 3.75 and 5.
        leftAxis.setLabelCount(5, true);
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGridColor(0xFFE1E1E1);
        leftAxis.setAxisLineColor(0xFFE1E1E1);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // The range -0.5 to 3.5 leaves half a slot on each side of the bars at x = 0 to 3. This
        // ties the axis to exactly four bands, so a fifth band would also need the maximum raised.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(3.5f);
        // Granularity 1 gives one label per integer index, which is what the index formatter below
        // expects.
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setYOffset(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xFFE1E1E1);
        xAxis.setYOffset(5f);
        List<String> categories = new ArrayList<>();
        // Despite its name, this ends up holding the largest band count.
        int minValue = 0;
        for (int i = 0; i < list.size(); i++) {
            categories.add(list.get(i).getRank());
            int num = list.get(i).getNum();
            minValue = Math.max(minValue, num);
        }
        // For example, counts of 3, 1, 0 and 2 give a largest count of 3, so the axis is pinned at
        // 5 and small bars are not stretched to full height. Counts of 12, 8, 4 and 1 let the
        // chart pick its own maximum.
        if(minValue < 5){
            leftAxis.setAxisMaximum(5);
        } else {
            leftAxis.resetAxisMaximum();
        }
        xAxis.setLabelCount(categories.size());
        // Maps each x index back to its band name, so index 0 shows 优秀 and index 3 shows 待提高.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(categories));
        BarData barData = generateBarData(list);
        barChart.setData(barData);

        TeaMarkerView mv = new TeaMarkerView(getContext(), R.layout.tea_marker_view_stu_rank_layout);
        mv.setChartView(barChart);
        // The marker gets the same list the bars were built from, so a highlighted x index matches
        // the position of a rank entry.
        mv.setRankList(list);
        barChart.setMarker(mv);
        barChart.setDrawMarkers(true);
        // Forces a redraw after new data, axis limits and marker are set.
        barChart.invalidate();
    }

    /**
     * Creates one bar per rank entry at x = its index, with the band count as the height, all in a
     * single data set.
     */
    private BarData generateBarData(List<TeaMaterialConsolidationRankInfo> list) {
        ArrayList<BarEntry> entries1 = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            entries1.add(new BarEntry(i, list.get(i).getNum()));
        }

        BarDataSet set1 = new BarDataSet(entries1, "Bar 1");
        List<GradientColor> gradientFills = new ArrayList<>();
        // There is one gradient per band, in list order, so each of the four bars gets its own
        // fill.
        gradientFills.add(new GradientColor(0xFF00B7FF, 0xFF0099FF));
        gradientFills.add(new GradientColor(0xFF22D7BB, 0xFF00B99C));
        gradientFills.add(new GradientColor(0xFFFFC334, 0xFFFF9000));
        gradientFills.add(new GradientColor(0xFFFA8D8D, 0xFFFF7171));

        set1.setGradientColors(gradientFills);
        // Highlighting stays enabled so a tap can select a bar and show the marker. The
        // transparent colour and zero alpha keep the bar from being tinted when it is selected.
        set1.setHighLightColor(Color.TRANSPARENT);
        set1.setHighlightEnabled(true);
        // A text size of zero keeps the numeric values from being drawn above the bars.
        set1.setValueTextSize(0f);
        set1.setHighLightAlpha(0);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData data = new BarData(set1);
        // Each bar takes 0.3 of its one-unit x slot, which leaves wide gaps between the four bars.
        data.setBarWidth(0.3f); // set custom bar width

        return data;
    }

    private void setStuListData(List<TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo> stuInfoList){
        // An empty result shows the stub and returns early. The more-tools button only gets its
        // click listener further down, on the non-empty path.
        if(stuInfoList == null || stuInfoList.size() == 0){
            showEmptyLayout();
            return;
        }
        // This hides an empty layout left over from an earlier load that had no students.
        if(emptyLayout != null){
            emptyLayout.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = convertView.findViewById(R.id.rv_stu_list);
        // A new layout manager and adapter are created on every load, so no adapter state carries
        // over between classes.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TeaConsolidationStuInfoAdapter adapter = new TeaConsolidationStuInfoAdapter(stuInfoList);
        adapter.addChildClickViewIds(R.id.ll_content);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The position indexes the same list that was given to the adapter. Rows for students
            // who have not submitted are ignored.
            TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo stuInfo = stuInfoList.get(position);
            if(!stuInfo.isSubmit()){
                return;
            }
            gotoStuLearnDetails(stuInfo);
        });
        recyclerView.setAdapter(adapter);

        // The more-tools button routes to onClick, which opens the tools popup.
        convertView.findViewById(R.id.iv_tools_more).setOnClickListener(this);
    }

    private void showEmptyLayout() {
        // After its first inflate, a ViewStub removes itself from the hierarchy, so the lookup
        // returns null and the stub is never inflated a second time.
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
        }
        TextView emptyDescription = convertView.findViewById(R.id.tv_empty_description);
        emptyDescription.setText("暂无学生提交");
        // Read from the inflated layout on every call, so the field points at the visible view
        // whether or not this is the first empty load.
        emptyLayout = convertView.findViewById(R.id.now_not_data);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    //个人统计跳转
    private void gotoStuLearnDetails(TaskMarkStatisticsClassInfo.TaskMarkStatisticsStuInfo stuInfo){
        // Builds a fresh control bean from the current task IDs and stores it in HomeworkManager's
        // static field before the details screen is launched.
        HomeworkControlBean homeworkControlBean = new HomeworkControlBean();
        homeworkControlBean.setResID(previewControlBean.getResID());
        homeworkControlBean.setPaperID(previewControlBean.getResID());
        homeworkControlBean.setAssignmentID(previewControlBean.getAssignmentID());
        HomeworkManager.homeworkControlBean = homeworkControlBean;

        // Opens the details screen with the student's XH and a title built from the name. A
        // student named A gets the title "A的作答详情".
        HomeworkStudentResultDetailsActivity.launch(getContext(), stuInfo.getXH(), stuInfo.getStuName() + "的作答详情");

    }

    /**
     * The pending timer that ends the fade. Each scroll cancels it and replaces it.
     */
    private Disposable disposable;

    /**
     * Debounces the fade: every scroll event starts the fade and restarts a 300 ms timer, and only
     * the last timer ends it. For example, scroll events at 0, 100 and 250 ms end the fade at
     * about 550 ms.
     */
    private void scrollPage(){
        if(getActivity() instanceof TeaLessonPlanDetailsActivity){
            ((TeaLessonPlanDetailsActivity)getActivity()).fadeAnima(true);
        }
        if(disposable != null){
            disposable.dispose();
        }
        // The timer fires off the main thread, so it is observed on the main thread before it
        // touches the activity. Through RxLife, the subscription is tied to this fragment.
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {

                    // The host is checked again when the timer fires, because the fragment may
                    // have been detached by then, in which case getActivity() is null and the
                    // check fails.
                    if(getActivity() instanceof TeaLessonPlanDetailsActivity){
                        ((TeaLessonPlanDetailsActivity)getActivity()).fadeAnima(false);
                    }
                });
    }

    /**
     * 强制刷新
     * @param classID
     * @param className
     * @param position
     */
    public void forceUpdate(String classID, String className, int position){
        // previewControlBean is assigned in onViewCreated, so this should only be called after the
        // view exists. The new class ID and position are written before the request is repeated.
        previewControlBean.setCurrentClassPosition(position);
        previewControlBean.setCurrentClassID(classID);
        if(mPresenter != null){
            mPresenter.requestInfo();
        }
    }

    /**
     * No arguments are attached. All task state comes from PreviewManager when the view is
     * created.
     */
    public static Fragment getInstance(){
        return new TeaConsolidationDetailsFragment();
    }

    @Override
    public void onClick(View v) {
        // The more button opens the popup. Each popup item closes the popup first and then runs
        // its action, so the popup is not left open over the next screen or the progress dialog.
        int id = v.getId();
        if(id == R.id.iv_tools_more){
            showMoreToolsPopup(v);
        } else if(id == R.id.tv_paper_analysis){
            if(popupWindow != null){
                popupWindow.dismiss();
            }
            TeaLessonPlanPaperAnalysisActivity.launch(getContext(), previewControlBean);
        } else if(id == R.id.tv_export_answer){
            if(popupWindow != null){
                popupWindow.dismiss();
            }
            printAnswer();
        } else if(id == R.id.tv_export_grade){
            if(popupWindow != null){
                popupWindow.dismiss();
            }
            printScore();
        }
    }

    private void showMoreToolsPopup(View anchor){
        Context context = getContext();
        // If the fragment is detached there is no context, so no popup is shown.
        if(context == null){
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.tea_popup_layout_material_tools, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        // Being focusable, the popup takes key events such as back while it is open.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 12 dp in pixels. On a density-2 screen this is 24 px, so the popup drops 12 px to the
        // left and 24 px up from the anchor's lower-left corner.
        int xOffset = ToolsUtils.dip2px(context, 12);
        int contentViewW = ToolsUtils.getViewWidth(contentView);
        int anchorW = ToolsUtils.getViewWidth(anchor);
        // The export-grade entry is always made visible in this popup.
        contentView.findViewById(R.id.tv_export_grade).setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(anchor, -xOffset/2, -xOffset);
        // All three items send their clicks back to onClick, which tells them apart by view ID.
        contentView.findViewById(R.id.tv_paper_analysis).setOnClickListener(this);
        contentView.findViewById(R.id.tv_export_answer).setOnClickListener(this);
        contentView.findViewById(R.id.tv_export_grade).setOnClickListener(this);
    }

    /**
     * 打印成绩
     */
    private void printScore(){
        String assignID = previewControlBean.getAssignmentID();
        String resID = previewControlBean.getResID();
        AnalysisPrintScore analysisPrintScore = new AnalysisPrintScore();
        analysisPrintScore.setSystemID("626");
        analysisPrintScore.setAssignmentID(previewControlBean.getAssignmentID());
        analysisPrintScore.setResID(previewControlBean.getResID());
        analysisPrintScore.setContext("CONTEXT03");
        analysisPrintScore.setClassID(previewControlBean.getCurrentClassID());

        // The names and values pair up by index, so AssignmentID goes with assignID and ClassID
        // with the current class ID. Both arrays must keep the same order.
        String[] sparamNames = new String[] {"AssignmentID", "SystemID", "ResID","Context","ClassID"};
        String[] sparamValues = new String[] {assignID, "626", resID,"CONTEXT03",previewControlBean.getCurrentClassID()};

        // The file key joins the assignment ID, resource ID and user ID. For example, "a", "r" and
        // "u" give "aru". Start shows a cancelable progress dialog, success hides it, failure
        // hides it and shows a toast, and progress values are passed to the dialog.
        FileShareManager.getInstance().pirntAnalysisScoreTchFile(getContext(), HttpConnectionConstants.taskCommonUrl, CurrentUser.UserID,
                assignID + resID + CurrentUser.UserID, "", sparamNames, sparamValues, new FileShareManager.IPrintCallback() {
                    @Override
                    public void onStartPrint() {
                        progressDialog = DialogManager.getInstance().showProgressDialog(getContext(), true, () -> FileShareManager.getInstance().cancle());
                    }

                    @Override
                    public void onPrintSuccess() {
                        DialogManager.getInstance().hideProgressDialog();
                    }

                    @Override
                    public void onPrintFailed() {
                        DialogManager.getInstance().hideProgressDialog();
                        DialogManager.getInstance().showToast(getContext(), 0, "导出失败");
                    }

                }, i -> {
                    // Progress can be reported when no dialog has been created yet, so updates are
                    // skipped until one exists.
                    if(progressDialog != null){
                        progressDialog.setCurrent(i);
                    }
                });
    }


    /**
     * 打印答案
     */
    private void printAnswer(){
        // Unlike the score export, this export sends its parameters as a single JSON body built by
        // Gson from an AnalysisPrintAnswer, which also carries the user's token.
        String assignID = previewControlBean.getAssignmentID();
        String resID = previewControlBean.getResID();
        AnalysisPrintAnswer analysisPrintAnswer = new AnalysisPrintAnswer();
        analysisPrintAnswer.setAssignmentID(previewControlBean.getAssignmentID());
        analysisPrintAnswer.setClassID(previewControlBean.getCurrentClassID());
        analysisPrintAnswer.setContext("CONTEXT03");
        analysisPrintAnswer.setResID(previewControlBean.getResID());
        analysisPrintAnswer.setToken(CurrentUser.Token);
        analysisPrintAnswer.setSysID("626");
        // The class name is available only from the lesson-plan host activity. Under any other
        // host an empty name is sent.
        if(getActivity() instanceof TeaLessonPlanDetailsActivity){
            analysisPrintAnswer.setClassName(((TeaLessonPlanDetailsActivity)getActivity()).getClassName());
        } else {
            analysisPrintAnswer.setClassName("");
        }
        analysisPrintAnswer.setUserID(CurrentUser.UserID);
        Gson gson = new Gson();
        String json = gson.toJson(analysisPrintAnswer);

        // It uses the same file key scheme and the same dialog and toast handling as printScore.
        FileShareManager.getInstance().pirntAnalysisAnswerTchFile(getContext(), HttpConnectionConstants.taskCommonUrl, CurrentUser.UserID,
                assignID + resID + CurrentUser.UserID, "", json, new FileShareManager.IPrintCallback() {
                    @Override
                    public void onStartPrint() {
                        progressDialog = DialogManager.getInstance().showProgressDialog(getContext(), true, () -> FileShareManager.getInstance().cancle());
                    }

                    @Override
                    public void onPrintSuccess() {
                        DialogManager.getInstance().hideProgressDialog();
                    }

                    @Override
                    public void onPrintFailed() {
                        DialogManager.getInstance().hideProgressDialog();
                        DialogManager.getInstance().showToast(getContext(), 0, "导出失败");
                    }

                }, i -> {
                    // Progress updates are ignored until onStartPrint has created a dialog.
                    if(progressDialog != null){
                        progressDialog.setCurrent(i);
                    }
                });
    }

}
