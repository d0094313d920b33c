/*
 * Shows a class's study statistics for one teaching material: a grid of summary cards and a list
 * of students. onViewCreated reads the arguments that getInstance stored and builds the presenter
 * from them. The presenter loads the completion rate first, then the main statistics, and answers
 * through loadingSuccess or loadingFailure. loadingSuccess fills the cards, reading the completion
 * rate the presenter stored, and then fills the student list. Scrolling the page makes the hosting
 * TeaMaterialDetailsActivity fade, and a 300 ms timer undoes the fade once scrolling stops.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.studyState;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.TeaMaterialDetailsActivity;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMateriaStudyInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialStuStuyInfo;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.TxtBoldUtils;
import com.lxj.xpopup.core.BasePopupView;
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
 * 教材学习情况 Fragment
 */
public class TeaMaterialStudyStateFragment extends BaseFragment implements TeaMaterialStudyStateIView {
    /**
     * Created in onViewCreated. It stays null when the fragment has no arguments, which is why
     * reloadRequest checks it.
     */
    private TeaMaterialTaskStudyStatePresenter mPresenter;
    /**
     * The pending 300 ms timer from scrollPage; each scroll event replaces it.
     */
    private Disposable disposable;
    private BasePopupView popupView;

    /**
     * The keys written here must match the ones read in onViewCreated; the class ID goes under
     * "classID", not "classId".
     */
    public static Fragment getInstance(String classId, String className, String bookId, String materialId) {
        TeaMaterialStudyStateFragment fragment = new TeaMaterialStudyStateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        bundle.putString("materialId", materialId);
        bundle.putString("classID", classId);
        bundle.putString("className",className);//班级名
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_lesson_plan_task_study_state;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no presenter is made and no request is sent.
        if(getArguments() == null){
            return;
        }
        String bookId = getArguments().getString("bookId");
        String materialId = getArguments().getString("materialId");
        String classId = getArguments().getString("classID");
        String className = getArguments().getString("className");
        Log.e("eee","当前的班级:"+classId);
        mPresenter = new TeaMaterialTaskStudyStatePresenter(getContext(), this,this,bookId,materialId);
        mPresenter.setClassID(classId);
        mPresenter.setClassName(className);
        // true shows the loading view before the first request.
        mPresenter.requestInfo(true);
    }

    @Override
    public void loadingSuccess(TeaMateriaStudyInfo data, BasePresenter.LoadStatus loadStatus) {
        // loadingView comes from BaseFragment and is checked for null before it is hidden.
        if(loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
        // The top cards are filled first, then the list. setTopData reads the completion rate the
        // presenter saved before this callback.
        setTopData(data);
        setStuListData(data.getStudentsMaterialStudyInfos());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int failureType) {
        showFailureLoad(failureType);
    }

    @Override
    protected void reloadRequest() {
        // Passing true makes the loading view appear again while both chained requests run once
        // more.
        super.reloadRequest();
        if(mPresenter != null){
            mPresenter.requestInfo(true);
        }
    }

    private void setTopData(TeaMateriaStudyInfo stuyInfo){
        //设置布局管理器
        RecyclerView rvChart = convertView.findViewById(R.id.rv_chart);
        // Two columns, so the four cards below lay out as two rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvChart.setLayoutManager(gridLayoutManager);

        //图表数据
        List<StudyChartBean> chartBeanList = new ArrayList<>();
        int studyTotalTime = stuyInfo.getAllStudyTime();
        int studyAvgTime = stuyInfo.getAverageStudyTime();
        int studyTotalCount = stuyInfo.getAllViews();
        // This value is already set here, because loadingSuccess only runs after the
        // completion-rate request has succeeded.
        float completeRate = mPresenter.getCompleteRate();
        SpannableString completePersonContent = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(studyTotalCount) + "人");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(23,true);
        //设置人次字体大小
        completePersonContent.setSpan(absoluteSizeSpan,0,completePersonContent.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each card gets an icon, a title, four ARGB colours and a rich-text value that
        // TeachRichTimeContentUtils builds from the raw number.
        chartBeanList.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_study_time_big, "学习总时长","",0,
                0xFF16AE92, 0xFF02AD92, 0xFF01B51D, 0xFFE5F8E8,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(getContext(), studyTotalTime))));//学习总时长

        chartBeanList.add(new StudyChartBean( R.mipmap.tea_icon_self_study_avg_study_time_big, "平均学习时长","",0,
                0xFF0199FF, 0xFF0199FF, 0xFF2DB9E4, 0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(getContext(), studyAvgTime))));//平均学习时长

        chartBeanList.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_study_count_big, "学习总人次","",0,
                0xFF8D90FF,0xFF8D90FF,0xFFA877FA,0xFFF6F1FF,
                new SpannableString(TeachRichTimeContentUtils.getRichPersonContent(getContext(), studyTotalCount))));//学习总人次

        chartBeanList.add(new StudyChartBean(R.mipmap.tea_icon_self_study_complete_rate_big, "巩固练习完成率","",0,
                0xFFFF7700,0xFFFF7700,0xFF2DB9E4,0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), completeRate))));//完成率

        StudyChartAdapter adapter = new StudyChartAdapter(chartBeanList);
        adapter.setState(1);//设置样式状态
        rvChart.setAdapter(adapter);
        //监听子布局滚动监听
        NestedScrollView view  = convertView.findViewById(R.id.nested_scroll_view);
        // Every scroll change runs scrollPage, which debounces the fade animation.
        view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollPage());
        TxtBoldUtils.loadTextViewBold((TextView) convertView.findViewById(R.id.tv_top_title));
        TxtBoldUtils.loadTextViewBold((TextView) convertView.findViewById(R.id.tv_task_total_count));
    }

    /**
     * A new adapter is set on each load, so a reload replaces the whole list instead of updating
     * single rows. The add-task image is also hidden here.
     */
    private void setStuListData(List<TeaMaterialStuStuyInfo> infoList){
        RecyclerView rvStuList = convertView.findViewById(R.id.rv_stu_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvStuList.setLayoutManager(linearLayoutManager);
        TeaMaterialStuStudyStateAdapter materialStuStudyStateAdapter = new TeaMaterialStuStudyStateAdapter(infoList);
        rvStuList.setAdapter(materialStuStudyStateAdapter);
        convertView.findViewById(R.id.img_add_task_to_students).setVisibility(View.GONE);
    }


    @Override
    public void addStusToTaskCallBack(boolean isSuccess) {
        // On success the add-task image is hidden again and any open popup is closed; on failure
        // only a toast is shown.
        if(isSuccess){
            convertView.findViewById(R.id.img_add_task_to_students).setVisibility(View.GONE);
            ToastHelper.showToast(getContext(), 1, R.string.tea_publish_success);
            if (popupView != null) {
                popupView.dismiss();
            }
        }else{
            ToastHelper.showToast(getContext(), 2, R.string.tea_publish_failure);
        }
    }

    /**
     * 更新数据
     * @param classId 班级ID
     * @param className 班级名
     */
    public void forceUpdate(String classId, String className) {
        // The class ID and name change together, so the add-students request names the new
        // class. Reload shows the loading view again.
        mPresenter.setClassID(classId);
        mPresenter.setClassName(className);
        // This uses mPresenter, so call it only after onViewCreated has run with arguments.
        reloadRequest();
    }

    /**
     * Debounces the fade. Each call starts the fade, cancels the earlier timer and starts a new
     * 300 ms one, so fadeAnima(false) runs only 300 ms after the last scroll event. For example,
     * events at 0, 100 and 200 ms give one fadeAnima(false) at about 500 ms. RxLife binds the
     * timer to the fragment's lifecycle.
     */
    private void scrollPage(){
        if (getActivity() instanceof TeaMaterialDetailsActivity) {
            ((TeaMaterialDetailsActivity) getActivity()).fadeAnima(true);
        }
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this ))
                .subscribe(aLong -> {
                    // The activity is checked again because the fragment may have left it during
                    // the 300 ms.
                    if (getActivity() instanceof TeaMaterialDetailsActivity) {
                        ((TeaMaterialDetailsActivity) getActivity()).fadeAnima(false);
                    }
                });
    }
}
