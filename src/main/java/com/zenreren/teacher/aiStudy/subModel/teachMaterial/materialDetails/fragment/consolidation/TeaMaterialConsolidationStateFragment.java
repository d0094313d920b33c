/*
 * Shows one class's results for a consolidation material in three parts: a grid of summary
 * figures, a bar chart of how submitted students spread across rank bands, and a list of every
 * student's result. onViewCreated reads the arguments and builds a presenter, and the presenter's
 * requestInfo leads to the view callbacks below. loadingSuccess then renders the three parts in
 * order from one result object. The chart step writes each band's percentage back into the shared
 * rank objects before the same list goes to the marker view. forceUpdate lets the host switch
 * class and load again.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.consolidation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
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
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.TeaMaterialDetailsActivity;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.TeaMaterialPaperAnalysisActivity;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.statisticsDetails.TeaStatisticsStudentDetailsActivity;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationOverViewInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationRankInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationResultInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationStuResultInfo;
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

public class TeaMaterialConsolidationStateFragment extends BaseFragment implements TeaMaterialConsolidationStateIView {
    /**
     * Null until onViewCreated finds arguments, so reloadRequest and forceUpdate check it before
     * use.
     */
    private TeaMaterialConsolidationStatePresenter mPresenter;
    /**
     * Read from the arguments and reused when opening the paper analysis and student detail
     * screens.
     */
    private String bookId;
    private String materialId;
    /**
     * Holds the most recent tools popup; each new popup replaces the reference, and it is
     * dismissed before paper analysis opens.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_material_consolidation_study_state;
    }

    /**
     * Packs all five values into the argument bundle under the keys that onViewCreated and onClick
     * read back; materialName is read only when paper analysis is opened.
     */
    public static Fragment getInstance(String classId, String className, String bookId, String materialId,String materialName) {
        TeaMaterialConsolidationStateFragment fragment = new TeaMaterialConsolidationStateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        bundle.putString("materialId",materialId);
        bundle.putString("classID", classId);
        bundle.putString("className", className);
        bundle.putString("materialName",materialName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no presenter is made, so nothing loads and later reloads run only the
        // base behaviour.
        if (getArguments() == null) {
            return;
        }
        bookId = getArguments().getString("bookId");
        materialId = getArguments().getString("materialId");
        String classID = getArguments().getString("classID");
        String className = getArguments().getString("className");
        Log.e("eee","当前的班级:"+classID);
        mPresenter = new TeaMaterialConsolidationStatePresenter(getContext(), this,this,bookId, materialId);
        // Class ID and name are set before the first request so that it is made for that class.
        mPresenter.setClassID(classID);
        mPresenter.setClassName(className);
        mPresenter.requestInfo(true);
    }

    @Override
    public void loadingSuccess(TeaMaterialConsolidationResultInfo data, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        //需要开始渲染数据啦
        setTopData(data.getResultOverView());
        Log.e("123456","setTopData");
        // The overview's submitted count is the denominator for every bar percentage.
        setMiddleData(data.getRankList(), data.getResultOverView().getSubmitPersonNum());
        Log.e("123456","setMiddleData");
        // Runs after the chart step, so the rank objects it reads already carry their rates.
        setStuListData(data.getRankList());
        Log.e("123456","setStuListData");

    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorType) {
        showFailureLoad(errorType);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // Clicks within 500 ms of the last accepted one are dropped; clickSubTime is shared with
        // the tools button, so opening the popup also blocks a paper-analysis tap for 500 ms.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        if (id == R.id.tv_paper_analysis) {//试卷分析
            if (getArguments() == null) {
                return;
            }
            // Closes the popup so it is not left open over this screen when the user returns.
            if(popupWindow != null){
                popupWindow.dismiss();
            }
            // Falls back to a default value when the argument is absent.
            String materialName = getArguments().getString("materialName","");
            TeaMaterialPaperAnalysisActivity.launch(getContext(),bookId,materialId,materialName,0);

        }

    }

    /**
     * Builds six cards in a three-column grid, so they form two rows; scores use the score
     * formatter, the answer count combines submitted and total people, and the two rates use the
     * rate formatter.
     */
    private void setTopData(TeaMaterialConsolidationOverViewInfo data) {
        RecyclerView rvChart = convertView.findViewById(R.id.rv_chart);
        rvChart.setLayoutManager(new GridLayoutManager(getContext(), 3));
        List<StudyChartBean> strings = new ArrayList<>();
        float totalScore = data.getTotalScore();
        float highestScore = data.getHighestScore();
        float averageScore = data.getAverageScore();
        int submitPersonNum = data.getSubmitPersonNum();
        int totalPersonNum = data.getTotalPersonNum();
        float excellentRate = data.getExcellentRate();
        float passRate = data.getPassRate();
        strings.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_score, "总分", "", 0, 0xff54BBFF, 0xff0399FF, 0xff01B51D, 0xffE5F8E8, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), totalScore))));
        strings.add(new StudyChartBean(R.mipmap.tch_ic_max_score_bg, "最高分", "", 0, 0xff7D9DFF, 0xff4470FF, 0xff2DB9E4, 0xffE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), highestScore))));
        strings.add(new StudyChartBean(R.mipmap.tch_ic_avg_score_bg, "平均分", "", 0, 0xffFFA250, 0xffFF7700, 0xff2DB9E4, 0xffE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(), averageScore))));
        strings.add(new StudyChartBean(R.mipmap.tch_ic_answer_count_bg, "作答人数", "", 0, 0xffFFA251, 0xffFF7700, 0xffA877FA, 0xffF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichAnswerNumContent(getContext(), submitPersonNum, totalPersonNum))));
        strings.add(new StudyChartBean(R.mipmap.tch_ic_greate_rate_bg, "优秀率", "", 0, 0xff55BBFF, 0xff0399FF, 0xffA877FA, 0xffF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), excellentRate))));
        strings.add(new StudyChartBean(R.mipmap.tch_ic_range_rate_bg, "及格率", "", 0, 0xff4CCBB3, 0xff00AD92, 0xffA877FA, 0xffF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), passRate))));
        StudyChartAdapter chartAdapter = new StudyChartAdapter(strings);
        rvChart.setAdapter(chartAdapter);

        NestedScrollView nestedScrollView = convertView.findViewById(R.id.nested_scroll_view);
        // Every scroll event calls scrollPage, which restarts its 300 ms timer; setting the
        // listener on each load replaces the one set before.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollPage());
        TxtBoldUtils.loadTextViewBold(convertView.findViewById(R.id.tv_top_title));
        TxtBoldUtils.loadTextViewBold(convertView.findViewById(R.id.tv_grade_scatter));
        TxtBoldUtils.loadTextViewBold(convertView.findViewById(R.id.tv_task_total_count));
    }

    private void setMiddleData(List<TeaMaterialConsolidationRankInfo> infos, int submitPersonCount) {
        // Fixes the chart to read-only display: no drag or scale, no description or legend, and a
        // custom bar renderer.
        BarChart line_chart = (BarChart) convertView.findViewById(R.id.line_chart);
        line_chart.animateXY(500, 500);
        Description description = line_chart.getDescription();
        description.setEnabled(false);

        line_chart.setDragEnabled(false);
        line_chart.setScaleEnabled(false);
        line_chart.setBackgroundColor(0xFFFFFFFF);

        line_chart.setDrawGridBackground(false);
        line_chart.setDrawBarShadow(false);
        line_chart.setHighlightFullBarEnabled(false);
        line_chart.setExtraOffsets(0f, 8f, 0, 8f);

        line_chart.setRenderer(new SuddleBarChartRenderer(line_chart, line_chart.getAnimator(), line_chart.getViewPortHandler()));


        Legend l = line_chart.getLegend();
        l.setEnabled(false);
        l.setWordWrapEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);


        YAxis rightAxis = line_chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);

        YAxis leftAxis = line_chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // Bar values are percentages, so the left axis is pinned from 0 to 100.
        leftAxis.setAxisMinimum(0);
        leftAxis.enableGridDashedLine(5f, 5f, 0);//虚线
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGridColor(0xffe1e1e1);
        leftAxis.setAxisLineColor(0xffe1e1e1);
        // With a maximum of 100 and the count forced to 6, the labels fall at 0, 20, 40, 60, 80
        // and 100.
        leftAxis.setLabelCount(6, true); // 设置Y轴显示几条
        leftAxis.setAxisMaximum(100f);

        XAxis xAxis = line_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A range of -0.5 to 3.5 with step 1 centres bars at indexes 0 to 3 with half a unit on
        // each side, matching the four gradient colours below.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(3.5f);
        xAxis.setGranularity(1.0f);

        xAxis.setLabelRotationAngle(0f);
        xAxis.setYOffset(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xffe1e1e1);
        xAxis.setYOffset(5f);
        List<String> xLabelColors = new ArrayList<>();
        // Each label is the band's rank text in list order, so label i sits under bar i.
        for (int i = 0; i < infos.size(); i++) {
            xLabelColors.add(infos.get(i).getRank());
        }
        xAxis.setLabelCount(xLabelColors.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xLabelColors));

        line_chart.setData(generateBarData(infos, submitPersonCount));
        // Tapping a bar shows this marker, which is given the same rank list whose rates were just
        // filled in.
        TeaMarkerView mv = new TeaMarkerView(getContext(), R.layout.tea_marker_view_stu_rank_layout);
        mv.setChartView(line_chart); // For bounds control
        mv.setRankList(infos);
        line_chart.setMarker(mv); // Set the marker to the chart
        line_chart.setDrawMarkers(true);
        line_chart.invalidate();
    }

    /**
     * Each band's value is its student count times 100 divided by the submitted count, using
     * integer division; for example 7 of 30 gives 700 / 30 = 23, so the bars can sum to less than
     * 100.
     */
    private BarData generateBarData(List<TeaMaterialConsolidationRankInfo> infos, int submitPersonCount) {
        ArrayList<BarEntry> values1 = new ArrayList<>();

        for (int i = 0; i < infos.size(); i++) {
            TeaMaterialConsolidationRankInfo selfStudyRankInfo = infos.get(i);
            // no submissions yet: every rank gets a zero rate
            int num = submitPersonCount == 0 ? 0 : (selfStudyRankInfo.getNum() * 100) / (submitPersonCount);
            // Stores the rate and the show flag on the rank object itself, for later readers of
            // the same list.
            selfStudyRankInfo.setNumRate(num);
            selfStudyRankInfo.setShowRate(true);
            values1.add(new BarEntry(i, num));

        }

        BarDataSet set1 = new BarDataSet(values1, "Bar 1");
        // One gradient per bar index in order; MPAndroidChart repeats the colours when there are
        // more bars than colours.
        List<GradientColor> gradientColors = new ArrayList<>();
        gradientColors.add(new GradientColor(0xff00B7FF, 0xff0099FF));
        gradientColors.add(new GradientColor(0xff22D7BB, 0xff00B99C));
        gradientColors.add(new GradientColor(0xffFFC334, 0xffFF9000));
        gradientColors.add(new GradientColor(0xffFA8D8D, 0xffFF7171));
        set1.setGradientColors(gradientColors);
        // Highlighting stays on so a tap still selects a bar for the marker, but the highlight is
        // drawn transparent and value labels are shrunk to zero size.
        set1.setHighLightColor(Color.TRANSPARENT);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(0);
        set1.setValueTextSize(0);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData data = new BarData(set1);
        // Each bar takes 0.3 of one x unit.
        data.setBarWidth(0.3f);
        return data;
    }

    private void setStuListData(List<TeaMaterialConsolidationRankInfo> infos) {
        // Flattens every band's students into one list, in band order, so list positions match
        // this list.
        List<TeaMaterialConsolidationStuResultInfo> totalInfos = new ArrayList<>();
        for (TeaMaterialConsolidationRankInfo info : infos) {
            totalInfos.addAll(info.getStuRankList());
        }
        //学生成绩列表
        RecyclerView rv_stu_list = (RecyclerView) convertView.findViewById(R.id.rv_stu_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_stu_list.setLayoutManager(linearLayoutManager);
        TeaMaterialStuConsolidationStateAdapter listAdapter = new TeaMaterialStuConsolidationStateAdapter(totalInfos);
        listAdapter.setOnItemClickListener(position -> {
            // The click position indexes the same flattened list that backs the adapter.
            TeaMaterialConsolidationStuResultInfo info = totalInfos.get(position);
            TeaStatisticsStudentDetailsActivity.launch(getContext(),bookId,materialId,info.getStuID(), info.getStuName(),0);
        });
        rv_stu_list.setAdapter(listAdapter);
        //展示扩展工具
        View iv_tools_more = convertView.findViewById(R.id.iv_tools_more);
        // Uses the same 500 ms guard and shared timestamp as onClick.
        iv_tools_more.setOnClickListener(v -> {
            if (System.currentTimeMillis() - clickSubTime < 500) {
                return;
            }
            clickSubTime = System.currentTimeMillis();
            showMoreToolsPopup(v);
        });
        //空布局
        if (totalInfos.size() == 0) {
            // A ViewStub can inflate only once; after that it is no longer found, so later empty
            // loads skip this block and only show the kept layout again.
            ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
            if (viewStub != null) {
                viewStub.inflate();
                TextView tv_empty_description = convertView.findViewById(R.id.tv_empty_description);
                tv_empty_description.setText("暂无学生提交");
            }
            emptyLayout = convertView.findViewById(R.id.now_not_data);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Hides the empty layout left over from an earlier empty load.
            if(emptyLayout != null) emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null until the first empty result; kept so a later non-empty load can hide it.
     */
    private FrameLayout emptyLayout;
    @Override
    public void addStusToTaskCallBack(boolean isSuccess) {
        if (isSuccess){
            ToastHelper.showToast(getContext(), 1, R.string.tea_publish_success);
        } else {
            ToastHelper.showToast(getContext(), 2, R.string.tea_publish_failure);
        }
    }

    /**
     * The class ID and name are updated before reloading so the new requests use them. If there
     * is no presenter, only the base reload runs.
     */
    public void forceUpdate(String classID, String className) {
        if (mPresenter != null) {
            mPresenter.setClassID(classID);
            mPresenter.setClassName(className);
        }
        reloadRequest();
    }

    /**
     * Pending timer from the most recent scroll event.
     */
    private Disposable disposable;

    /**
     * Calls fadeAnima(true) at once and fadeAnima(false) 300 ms after the last scroll, because
     * each call disposes the previous timer; RxLife ties the timer to this fragment's lifecycle
     * and errors are ignored.
     */
    private void scrollPage() {
        if (getActivity() instanceof TeaMaterialDetailsActivity) {
            ((TeaMaterialDetailsActivity) getActivity()).fadeAnima(true);
        }
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    if (getActivity() instanceof TeaMaterialDetailsActivity) {
                        ((TeaMaterialDetailsActivity) getActivity()).fadeAnima(false);
                    }


                }, throwable -> {

                });

    }

    private void showMoreToolsPopup(View anchorView) {

        // 加载弹窗布局
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.tea_popup_layout_material_tools, null);
        // A new popup is built on each open; it is focusable and has an empty ColorDrawable
        // background.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // With 12 dp converted to pixels, for example 24 px at density 2, the popup is placed 24
        // px left of and 48 px above the default drop-down spot.
        int offset = ToolsUtils.dip2px(anchorView.getContext(), 12);
        // Both widths are measured only for the log lines below.
        int popupWidth = ToolsUtils.getViewWidth(popupView);
        int anchorWidth = ToolsUtils.getViewWidth(anchorView);
        Log.e("eee", "witdh1:" + popupWidth);
        Log.e("eee", "viewWidth2:" + anchorWidth);
        //隐藏导出答案功能
        popupView.findViewById(R.id.tv_export_answer).setVisibility(View.GONE);
        popupWindow.showAsDropDown(anchorView, -offset, -offset * 2);
        // Taps route to this fragment's onClick, which checks the view ID.
        popupView.findViewById(R.id.tv_paper_analysis).setOnClickListener(this);
        popupView.findViewById(R.id.tv_export_answer).setOnClickListener(this);

    }

}
