/*
 * Shows the practice results for one teaching material: a grid of six summary cards, a bar chart
 * of how the submitted students spread over ranked groups, and a list of every student, plus a
 * tools popup. getInstance packs the ids and names into arguments, and onViewCreated reads them
 * back to build the presenter and start the first request. The presenter reports back through
 * loadingSuccess, loadingFailure and addStusToTaskCallBack. loadingSuccess fills the cards, then
 * the chart, then the student list, all from one result object. Both click handlers share the
 * clickSubTime timestamp, so a tap within 500 ms of the previous accepted tap is ignored.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.practice;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.TeaMaterialDetailsActivity;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.consolidation.TeaMaterialConsolidationStateIView;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.consolidation.TeaMaterialStuConsolidationStateAdapter;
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

/**
 * Acts as the view the presenter calls back. All layout lookups go through convertView, so the
 * data-filling methods only work after the content view exists.
 */
public class TeaMaterialPracticeStateFragment extends BaseFragment implements TeaMaterialConsolidationStateIView{
    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_material_consolidation_study_state;
    }

    /**
     * Kept as fields because the popup's paper-analysis entry and the student item clicks need
     * them after onViewCreated has returned.
     */
    private String bookId,materialId,materialName;
    private TeaMaterialPracticeStatePresenter mPresenter;

    /**
     * Holds the pending scroll-settle timer, so each new scroll event can cancel the previous one.
     */
    private Disposable disposable;
    /**
     * Set each time the tools popup opens, so onClick can close whichever popup is currently
     * shown.
     */
    private PopupWindow popupWindow;

    /**
     * The argument keys written here must match the ones onViewCreated reads, or those values come
     * back null. bookName and materialName are handed on to the presenter.
     */
    public static Fragment getInstance(String classID,String className,String bookId, String materialId,String mBookName,String mMaterialName){
        TeaMaterialPracticeStateFragment fragment = new TeaMaterialPracticeStateFragment();
        Bundle args= new Bundle();
        args.putString("bookId",bookId);
        args.putString("materialId",materialId);
        args.putString("classID",classID);
        args.putString("className",className);
        args.putString("bookName",mBookName);
        args.putString("materialName",mMaterialName);
        fragment.setArguments(args);
        return  fragment;
    }



    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no presenter is created. reloadRequest and forceUpdate then skip the
        // request, because both check mPresenter for null.
        if (getArguments() == null)return;
        bookId = getArguments().getString("bookId");
        materialId = getArguments().getString("materialId");
        String bookName = getArguments().getString("bookName");
        materialName = getArguments().getString("materialName");
        String classID = getArguments().getString("classID");
        String className = getArguments().getString("className");

        Log.e("eee","当前的班级:"+classID);

        // The fragment is passed twice, which lets the presenter use it both as the callback view
        // and for its lifecycle. The class id and name are set before requestInfo, so the first
        // request already uses them.
        mPresenter = new TeaMaterialPracticeStatePresenter(getContext(),this,this,bookId,materialId,bookName,materialName);
        mPresenter.setClassID(classID);
        mPresenter.setClassName(className);
        mPresenter.requestInfo(true);
    }

    @Override
    public void loadingSuccess(TeaMaterialConsolidationResultInfo resultInfo, BasePresenter.LoadStatus status) {
        if (loadingView != null)loadingView.setVisibility(View.GONE);
        setTopData(resultInfo.getResultOverView());
        setMiddleData(resultInfo.getRankList(), resultInfo.getResultOverView().getSubmitPersonNum());
        setStuListData(resultInfo.getRankList());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null)mPresenter.requestInfo(true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The 500 ms guard shares clickSubTime with the more-tools button. A popup entry tapped
        // within 500 ms of opening the popup is therefore ignored.
        if (System.currentTimeMillis() - clickSubTime < 500)return;
        clickSubTime = System.currentTimeMillis();
        if (id == R.id.tv_export_answer){
            if (popupWindow != null){
                popupWindow.dismiss();
            }
            if (mPresenter != null){
                mPresenter.putOutTaskPaper();
            }
        }else if (id == R.id.tv_paper_analysis){
            if (popupWindow != null){
                popupWindow.dismiss();
            }
            // The trailing 1 is passed unchanged, matching the value used for the student details
            // launch.
            TeaMaterialPaperAnalysisActivity.launch(getContext(),bookId,materialId,materialName,1);
        }
    }

    /**
     * Builds the six summary cards in a three-column grid, so they form two rows in the order
     * total, highest, average, then answered count, excellent rate, pass rate. It also attaches
     * the scroll listener and bolds the section titles.
     */
    private void setTopData(TeaMaterialConsolidationOverViewInfo info){
        RecyclerView rv_chart = convertView.findViewById(R.id.rv_chart);
        GridLayoutManager layoutManager  = new GridLayoutManager(getContext(),3);
        rv_chart.setLayoutManager(layoutManager);
        List<StudyChartBean> list = new ArrayList<>();

        float totalScore = info.getTotalScore();
        float topScore = info.getHighestScore();
        float avgScore = info.getAverageScore();
        int submitNum = info.getSubmitPersonNum();
        int totalNum = info.getTotalPersonNum();

        float fineRate = info.getExcellentRate();
        float passRate = info.getPassRate();

        // The amount shown on each card comes from the TeachRichTimeContentUtils call in its bean.
        SpannableString totalStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalScore)+"分");
        totalStr.setSpan(new AbsoluteSizeSpan(23,true),0,totalStr.length()-1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString topStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(topScore)+"分");
        topStr.setSpan(new AbsoluteSizeSpan(23,true),0,topStr.length()-1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString avgStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(avgScore)+"分");
        avgStr.setSpan(new AbsoluteSizeSpan(23,true),0,avgStr.length()-1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString submitNumStr = new SpannableString(submitNum+"/"+totalNum+"人");
        submitNumStr.setSpan(new AbsoluteSizeSpan(23,true),0,String.valueOf(submitNum).length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString fineStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(fineRate)+"%");
        fineStr.setSpan(new AbsoluteSizeSpan(23,true),0,fineStr.length()-1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString pStr = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(passRate)+"%");
        pStr.setSpan(new AbsoluteSizeSpan(23,true),0,pStr.length()-1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each bean takes an icon, a title, an empty string, a zero and four colour ints, then the
        // formatted value text.
        StudyChartBean totalScoreBean = new StudyChartBean(R.mipmap.tea_icon_self_study_total_score
                ,"总分","",0,-11224065,-16541185,-16665315,-1705752
                ,new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(),totalScore)));
        StudyChartBean taskNumBean = new StudyChartBean(R.mipmap.tch_ic_max_score_bg
                ,"最高分","",0,-8544769,-12291841,-13780508,-1443587
                ,new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(),topScore)));
        StudyChartBean taskForClassesBean = new StudyChartBean(R.mipmap.tch_ic_avg_score_bg
                ,"平均分","",0,-23984,-35072,-13780508,-1443587
                ,new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(getContext(),avgScore)));
        // The answered card takes both counts, so the helper can show submitted against total.
        StudyChartBean completeBean = new StudyChartBean(R.mipmap.tch_ic_answer_count_bg
                ,"作答人数","",0,-23983,-35072,-5736454,-593409
                ,new SpannableString(TeachRichTimeContentUtils.getRichAnswerNumContent(getContext(),submitNum,totalNum)));
        StudyChartBean fineBean = new StudyChartBean(R.mipmap.tch_ic_greate_rate_bg
                ,"优秀率","",0, -11158529,-16541185,-5736454,-593409
                ,new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(),fineRate)));
        StudyChartBean passBean = new StudyChartBean(R.mipmap.tch_ic_range_rate_bg
                ,"及格率","",0, -11744333,-16732782,-5736454,-593409
                ,new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(),passRate)));

        //总分     最高分    平均分      作答人数/总人数       优秀率  及格率
        list.add(totalScoreBean);list.add(taskNumBean);
        list.add(taskForClassesBean);list.add(completeBean);
        list.add(fineBean);list.add(passBean);

        StudyChartAdapter adapter = new StudyChartAdapter(list);
        rv_chart.setAdapter(adapter);

        NestedScrollView nestedScrollView = convertView.findViewById(R.id.nested_scroll_view);
        // Every scroll step calls scrollPage. Calling this method again registers a new listener,
        // which replaces the old one.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollPage();
            }
        });

        TextView tv_top_title = convertView.findViewById(R.id.tv_top_title);
        TxtBoldUtils.loadTextViewBold(tv_top_title);

        TextView tv_grade_scatter = convertView.findViewById(R.id.tv_grade_scatter);
        TxtBoldUtils.loadTextViewBold(tv_grade_scatter);

        TextView tv_task_total_count = convertView.findViewById(R.id.tv_task_total_count);
        TxtBoldUtils.loadTextViewBold(tv_task_total_count);

    }

    /**
     * Sets up a fixed, non-zoomable bar chart. The x labels come from each rank group's getRank,
     * and the bar heights are percentages of submitters.
     */
    private void setMiddleData(List<TeaMaterialConsolidationRankInfo> rankInfos,int submitNum){
        BarChart chart = convertView.findViewById(R.id.line_chart);
        chart.animateXY(500, 500);
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);


        //参数1 是左偏移，参数2 是上偏移（对于X轴来说），参数3 是右偏移 ，参数4 是下偏移（对于X轴来说）
        chart.setExtraOffsets(0, 8, 0, 8);

        // The custom renderer is installed before the data is set, so it draws every bar from the
        // first frame.
        SuddleBarChartRenderer barChartRenderer  = new SuddleBarChartRenderer(chart,chart.getAnimator(),chart.getViewPortHandler());
        chart.setRenderer(barChartRenderer);

        Legend legend = chart.getLegend();
        // The legend is disabled, so the placement settings below have no visible effect while it
        // stays off.
        legend.setEnabled(false);
        legend.setWordWrapEnabled(false);
        //设置图例放置在底部
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //水平对齐居中
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        //水平显示
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //设置图例静止在图表外
        legend.setDrawInside(false);


        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // The left axis is pinned to 0–100 and six labels are forced, which puts grid lines at 0,
        // 20, 40, 60, 80 and 100. This matches the percentage values from generateBarData.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setGridColor(-1973791);
        leftAxis.setAxisLineColor(-1973791);
        leftAxis.setLabelCount(6,true);
        leftAxis.setAxisMaximum(100f);
        //设置X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A range of -0.5 to 3.5 leaves half a slot of margin around bar indices 0 to 3. The chart
        // is laid out for four groups, and bars past index 3 fall outside it.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(3.5f);
        xAxis.setGranularity(1f);
        //x轴文字的摆放位置，0 是水平居中
        xAxis.setLabelRotationAngle(0f);
        xAxis.setYOffset(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(-1973791);
        xAxis.setYOffset(5);
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < rankInfos.size(); i++) {
            xValues.add(rankInfos.get(i).getRank());
        }

        // One label is requested per group. IndexAxisValueFormatter maps each bar's x index to the
        // rank text at that index.
        xAxis.setLabelCount(xValues.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        chart.setData(generateBarData(rankInfos,submitNum));

        // The marker gets the same rankInfos list that generateBarData just filled with rates, so
        // the popup shown on a highlighted bar can read them.
        TeaMarkerView mev = new TeaMarkerView(getContext(), R.layout.tea_marker_view_stu_rank_layout);
        mev.setChartView(chart);
        mev.setRankList(rankInfos);
        chart.setMarker(mev);
        chart.setDrawMarkers(true);
        chart.invalidate();


    }

    /**
     * Turns each group's head count into a whole percentage of submitters. The rate is written
     * back onto the rank info and becomes the bar height at x equal to the list index.
     */
    private BarData generateBarData(List<TeaMaterialConsolidationRankInfo> rankInfos,int submitNum) {
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < rankInfos.size(); i++) {
            TeaMaterialConsolidationRankInfo rankInfo = rankInfos.get(i);
            int num = rankInfo.getNum();
            // 无人提交时占比为0
            int rate = submitNum == 0 ? 0 : num*100/submitNum;
            rankInfo.setNumRate(rate);
            rankInfo.setShowRate(true);
            values.add(new BarEntry(i,rate));
        }

        BarDataSet set1 = new BarDataSet(values, "Bar 1");
        // Four gradient pairs, in bar order, matching the four slots on the x axis.
        List<GradientColor> list = new ArrayList<>();
        list.add(new GradientColor(-16730113,-16737793));

        list.add(new GradientColor(-14493765,-16729700));

        list.add(new GradientColor(-15564,-28672));

        list.add(new GradientColor(-356979,-36495));

        set1.setGradientColors(list);
        // The highlight is made invisible, so tapping a bar only opens the marker and leaves the
        // bar unchanged.
        set1.setHighLightColor(Color.TRANSPARENT);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(0);


        // A text size of zero hides the value labels above the bars. The percentages appear only
        // through the marker.
        set1.setValueTextSize(0f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData data = new BarData(set1);
        data.setBarWidth(0.3f);
        return data;
    }

    /**
     * Flattens the students of all rank groups into one list, in group order. It also wires the
     * list item clicks, the more-tools button, and the empty state.
     */
    private void setStuListData(List<TeaMaterialConsolidationRankInfo> rankInfos){
        List<TeaMaterialConsolidationStuResultInfo> list = new ArrayList<>();
        for (TeaMaterialConsolidationRankInfo info:rankInfos) {
            list.addAll(info.getStuRankList());
        }
        RecyclerView rv_stu_list = convertView.findViewById(R.id.rv_stu_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_stu_list.setLayoutManager(linearLayoutManager);
        TeaMaterialStuConsolidationStateAdapter adapter  = new TeaMaterialStuConsolidationStateAdapter(list);
        // pos indexes the flattened list captured here, so the click resolves to the same student
        // the adapter drew at that row.
        adapter.setOnItemClickListener(pos->{
            TeaMaterialConsolidationStuResultInfo info  = list.get(pos);

            TeaStatisticsStudentDetailsActivity.launch(getContext(),bookId,materialId,info.getStuID(),info.getStuName(),1);
        });
        rv_stu_list.setAdapter(adapter);


        View iv_tools_more = convertView.findViewById(R.id.iv_tools_more);
        iv_tools_more.setOnClickListener(v -> {
            // Shares the 500 ms throttle with onClick, so a quick double tap cannot open two
            // popups stacked on each other.
            if (System.currentTimeMillis() - clickSubTime < 500)return;
            clickSubTime = System.currentTimeMillis();
            showMoreToolsPopup(v);
        });

        // The empty state depends on the number of students in all groups, not on the number of
        // groups. Groups with no students still produce bars.
        if (list.size() == 0){
            showEmptyLayout();
        }else {
            if (emptyLayout != null)emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void addStusToTaskCallBack(boolean isSuccess) {
        if (isSuccess){
            ToastHelper.showToast(getContext(),1,R.string.tea_publish_success);
        }else {
            ToastHelper.showToast(getContext(),2,R.string.tea_publish_failure);
        }
    }

    /**
     * Lets the host switch classes. The new id and name are set on the presenter first, then
     * reloadRequest fetches the data again.
     */
    public void forceUpdate(String newClass, String className){
        if (mPresenter != null) mPresenter.setClassID(newClass);
        if (mPresenter != null) mPresenter.setClassName(className);
        reloadRequest();
    }

    /**
     * Calls fadeAnima(true) on every scroll event and restarts a 300 ms timer each time.
     * fadeAnima(false) therefore runs once, about 300 ms after the last scroll event.
     */
    private void scrollPage() {
        Log.e("eee","进来了true");
        if (getActivity() instanceof TeaMaterialDetailsActivity){
            TeaMaterialDetailsActivity activity = (TeaMaterialDetailsActivity)getActivity();
            activity.fadeAnima(true);
        }

        // Disposing the earlier timer stops a stale fadeAnima(false) from firing while scrolling
        // continues.
        if (disposable != null)disposable.dispose();
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(aLong -> {
                    if (getActivity() instanceof TeaMaterialDetailsActivity){
                        TeaMaterialDetailsActivity activity = (TeaMaterialDetailsActivity)getActivity();
                        activity.fadeAnima(false);
                    }
                });
    }

    /**
     * Builds a new popup on each call and stores it in popupWindow. Its two entries route through
     * onClick.
     */
    private void showMoreToolsPopup(View anchorView) {
        if (getContext() == null)return;
        //解析、加载自定义的布局文件
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.tea_popup_layout_material_tools, null);
        // 初始化PopupWindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置在外部是否可以触摸，即外部是否可以点击
        popupWindow.setOutsideTouchable(false);
        // 设置是否聚焦
        popupWindow.setFocusable(true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // 12 dp converted to pixels is the offset unit. The popup is shifted left by one unit and
        // up by two, which places it over the anchor rather than fully below it.
        int padding = ToolsUtils.dip2px(getContext(),12);

        popupWindow.showAsDropDown(anchorView,-padding,-padding*2);
        contentView.findViewById(R.id.tv_paper_analysis).setOnClickListener(this);
        contentView.findViewById(R.id.tv_export_answer).setOnClickListener(this);

    }

    /**
     * Null until showEmptyLayout first runs. setStuListData checks for null before hiding it.
     */
    private FrameLayout emptyLayout;

    /**
     * The ViewStub replaces itself when inflated, so later lookups of viewstub_empty return null
     * and the layout is inflated only once. The text and view lookups still find the inflated
     * views on each call.
     */
    private void showEmptyLayout(){
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null)viewStub.inflate();
        TextView tv_empty_description = convertView.findViewById(R.id.tv_empty_description);
        tv_empty_description.setText("暂无学生提交");

        emptyLayout = convertView.findViewById(R.id.now_not_data);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
