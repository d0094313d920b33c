/*
 * Shows a preview assignment's class-level tracking: four summary cards in a two-column grid and a
 * per-student list, both built from one TraceStuInfoResponse. onViewCreated creates
 * PreviewTaskDetailsPresenter and starts the request; the presenter calls back into showLoadingPg,
 * loadingSuccess or loadingFailure, and reloadRequest repeats the request. Tapping a student's
 * look or key-point view opens a detail screen using IDs from PreviewManager.previewControlBean.
 * Scrolling tells a hosting PreviewStatisticsAnalysisActivity to fade out and fades it back in
 * once scrolling has stopped.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.taskDetails;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;
import com.zenreren.teacher.preview.ui.analysis.PreviewStatisticsAnalysisActivity;
import com.zenreren.teacher.preview.ui.analysis.fragment.taskDetails.difficultPoint.PreviewOneStudentDifficultPointDetailsActivity;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.TeaPreviewStudentTaskDetailsActivity;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.TxtBoldUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;

public class PreviewTaskDetailsFragment extends BaseFragment implements IPreviewTaskDetailsView {
    /**
     * Created in onViewCreated and null before that, which reloadRequest checks.
     */
    private PreviewTaskDetailsPresenter mPresenter;
    /**
     * Pending fade-in timer from the latest scroll event, replaced on each new one.
     */
    private Disposable disposable;

    public static Fragment getInstance() {
        return new PreviewTaskDetailsFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_task_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passed the fragment as both lifecycle owner and view; the request starts here so the
        // layout already exists when results arrive.
        mPresenter = new PreviewTaskDetailsPresenter(getContext(), this, this);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(TraceStuInfoResponse info, BasePresenter.LoadStatus loadStatus) {
        // Hides the loading view only if one exists, then rebuilds both sections; a later reload
        // rebuilds them again with fresh adapters.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        initTopView(info);
        initListView(info.getStudents());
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
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    private void initTopView(TraceStuInfoResponse info) {
        RecyclerView recyclerView = convertView.findViewById(R.id.rv_chart);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        List<StudyChartBean> studyChartBeans = new ArrayList<>();
        // Rates and learning time arrive as numeric wrappers and are narrowed here; the time is
        // truncated to an int, so 95.8 becomes 95.
        float submitRate = info.getSubmitedRate().floatValue();
        float correctRate = info.getReachStandardRate().floatValue();
        int avgLearnTime = info.getAveLearnedTime().intValue();
        int keypointNum = info.getKeyPointNum();
        // Cards appear in the grid in add order, two per row: submit rate and pass rate on top,
        // learning time and key-point count below; the colour ints are fixed ARGB values per card.
        studyChartBeans.add(new StudyChartBean(R.mipmap.tch_ic_submit_analysisi_bg, "作业提交率",
                "", 0, 0xFFB2B3FF, 0xFF8D90FF, 0xFF01B51D, 0xFFE5F8E8,
                new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), submitRate))));
        studyChartBeans.add(new StudyChartBean(R.mipmap.tch_ic_corret_rate, "达标率",
                "", 0, 0xFF5BD473, 0xFF0BBB2F, 0xFF2DB9E4, 0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(getContext(), correctRate))));
        studyChartBeans.add(new StudyChartBean(R.mipmap.tch_ic_avg_learn_time, "平均学习时长",
                "", 0, 0xFF53BAFF, 0xFF0199FF, 0xFFA877FA, 0xFFF6F1FF,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(getContext(), avgLearnTime))));
        studyChartBeans.add(new StudyChartBean(R.mipmap.tch_ic_review_homework, "疑难点个数",
                "", 0, 0xFFFFA14F, 0xFFFF7700, 0xFF2DB9E4, 0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichNumContent(getContext(), keypointNum))));

        StudyChartAdapter chartAdapter = new StudyChartAdapter(studyChartBeans);
        chartAdapter.setState(1);
        recyclerView.setAdapter(chartAdapter);

        NestedScrollView nested_scroll_view = convertView.findViewById(R.id.nested_scroll_view);
        // Every scroll change, however small, calls scrollPage, which debounces the fade back in.
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            scrollPage();
        });
        TxtBoldUtils.loadTextViewBold(convertView.findViewById(R.id.tv_top_title));
        TxtBoldUtils.loadTextViewBold(convertView.findViewById(R.id.tv_task_total_count));
    }

    private void initListView(List<TraceStuInfoResponse.TraceStudent> stuList) {
        RecyclerView rv_stu_list = convertView.findViewById(R.id.rv_stu_list);
        rv_stu_list.setLayoutManager(new LinearLayoutManager(getContext()));
        PreAnalysisTaskStuInfoAdapter questionContentAdapter =
                new PreAnalysisTaskStuInfoAdapter(stuList);
        // Only these two child views produce item-child clicks, and the listener below tells them
        // apart by ID.
        questionContentAdapter.addChildClickViewIds(R.id.lookIv);
        questionContentAdapter.addChildClickViewIds(R.id.keypointTv);
        rv_stu_list.setAdapter(questionContentAdapter);
        questionContentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId()==R.id.lookIv){
                gotoStuLearnDetails(stuList.get(position));
            }else {
                gotoKeyPointDetail(stuList.get(position));
            }
        });
    }

    private void gotoStuLearnDetails(TraceStuInfoResponse.TraceStudent student) {
        PreviewControlBean previewControlBean = PreviewManager.previewControlBean;
        TeaPreviewStudentTaskDetailsActivity.launch(getContext(), previewControlBean.getAssignmentID(), previewControlBean.getAssignmentName(),
                student.getStudentID(), student.getStudentName(), previewControlBean.getCurrentClassID(), previewControlBean.getSubjectID()
                , student.getMarkedState() > 0);
    }
    private void gotoKeyPointDetail(TraceStuInfoResponse.TraceStudent student) {
        // A student with no key points opens nothing, so a tap on a zero count is ignored.
        if (student.getKeyPointNum()<=0){
            return;
        }
        PreviewOneStudentDifficultPointDetailsActivity.launch(getContext(), student.getStudentID());
    }
    /**
     * 页面滚动时淡出，停止滚动300毫秒后恢复
     */
    private void scrollPage() {
        if (getActivity() instanceof PreviewStatisticsAnalysisActivity) {
            ((PreviewStatisticsAnalysisActivity) getActivity()).fadeAnima(true);
        }
        // Cancelling the previous timer before starting a new one means only the last scroll
        // event's timer fires: events at 0, 100 and 250 ms fade back in at about 550 ms.
        if (disposable != null) {
            disposable.dispose();
        }
        // The tick is delivered on the main thread, and RxLife ends the timer along with the
        // fragment's lifecycle.
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(l -> {
                    // The activity is checked again because the fragment may have no activity, or
                    // a different one, by the time the timer fires.
                    if (getActivity() instanceof PreviewStatisticsAnalysisActivity) {
                        ((PreviewStatisticsAnalysisActivity) getActivity()).fadeAnima(false);
                    }
                });
    }
}
