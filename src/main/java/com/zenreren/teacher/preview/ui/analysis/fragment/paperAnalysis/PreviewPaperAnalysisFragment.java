/*
 * Shows a preview paper's per-question analysis and opens detail screens from it. On view creation
 * it builds a presenter, requests the data and hides the bottom view when hosted by the lesson
 * plan analysis activity. loadingSuccess keeps the list, fills a RecyclerView and wires item
 * clicks, which either open details directly or show a dialog for choosing an answer point. Each
 * scroll event calls fadeAnima(true) on a matching host activity, then fadeAnima(false) once 300
 * ms pass with no further scrolling.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.paperAnalysis.TeaLessonPlanPaperAnalysisActivity;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.AnswerPointChoiceDialog;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails.TeaMaterialPaperAnalysisDetailsActivity;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo;
import com.zenreren.teacher.entity.queseAnalysis.PointAnalysisBean;
import com.zenreren.teacher.homework.ui.analysis.HomeWorkStatisticsAnalysisActivity;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.QueseAnalysisBean;
import com.zenreren.teacher.preview.ui.analysis.PreviewStatisticsAnalysisActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;

// 预习-试卷分析

public class PreviewPaperAnalysisFragment extends BaseFragment implements IPreviewPaperAnalysisView {

    /**
     * Created in onViewCreated and null before that, which reloadRequest checks.
     */
    private PreviewPaperAnalysisPresenter mPresenter;
    /**
     * Answer points of the most recently accepted clicked question, exposed through
     * getPointBeanList.
     */
    private List<PointAnalysisBean> pointBeanList;
    private List<TeaMaterialChildAnalysisInfo> quesAnalysisBeans;
    /**
     * Pending 300 ms timer from the last scroll event, disposed when a new scroll arrives.
     */
    private Disposable disposable;

    public static Fragment getInstance() {
        return new PreviewPaperAnalysisFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_paper_analysis;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter = new PreviewPaperAnalysisPresenter(getContext(), this, this);
        mPresenter.requestInfo();

        if (getActivity() instanceof TeaLessonPlanPaperAnalysisActivity) {
            view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
        }
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // The presenter exists only after onViewCreated, so a reload before that does nothing.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    @Override
    public void loadingSuccess(List<TeaMaterialChildAnalysisInfo> analysisInfos, BasePresenter.LoadStatus loadStatus) {
        this.quesAnalysisBeans = analysisInfos;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        PreviewPaperAnalysisAdapter analysisAdapter = new PreviewPaperAnalysisAdapter(analysisInfos);
        recyclerView.setAdapter(analysisAdapter);

        analysisAdapter.addChildClickViewIds(R.id.ll_answer_point);
        analysisAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps within 500 ms of the last accepted tap are ignored: taps at 1000, 1300 and 1600
            // ms act only at 1000 and 1600.
            if (System.currentTimeMillis() - clickSubTime < 500L) {
                return;
            }
            clickSubTime = System.currentTimeMillis();

            pointBeanList = analysisInfos.get(position).getPointBeanList();

            // With zero or one answer point, the details open directly at point index 0; two or
            // more go to the choice dialog, which receives the position.
            if (pointBeanList.size() < 2) {
                gotoDetailsActivity(position, 0);
            } else {
                AnswerPointChoiceDialog.launchDialog(getChildFragmentManager(), position);
            }
        });

        NestedScrollView nestedScrollView = convertView.findViewById(R.id.nested_scroll_view);
        // The cast selects NestedScrollView's own listener type over View's, since the lambda
        // alone would match both.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollPage());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    public List<PointAnalysisBean> getPointBeanList() {
        return pointBeanList;
    }

    // 跳到试题分析详情
    public void gotoDetailsActivity(int position, int pointIndex) {
        // Needs loadingSuccess to have run first. The title joins the question title and kind name
        // with a dash, e.g. "3" and "Fill in" give "3-Fill in".
        PreviewControlBean previewControlBean = PreviewManager.previewControlBean;

        // Entries are assigned to QueseAnalysisBean, which compiles only because the loaded entry
        // type is one.
        QueseAnalysisBean queseAnalysisBean = quesAnalysisBeans.get(position);
        String title = queseAnalysisBean.getQueseTitle() + "-" + queseAnalysisBean.getsKindName();
        String assignmentID = previewControlBean.getAssignmentID();
        String paperID = previewControlBean.getPaperID();
        String topicID = queseAnalysisBean.getTopicID();
        TeaMaterialPaperAnalysisDetailsActivity.launch(getContext(), title, assignmentID, paperID,
                topicID, 2, position,  pointIndex);

    }

    private void scrollPage() {

        // Each host type is checked separately; any other host skips the fade calls, but the timer
        // still runs.
        if (getActivity() instanceof PreviewStatisticsAnalysisActivity) {
            ((PreviewStatisticsAnalysisActivity) getActivity()).fadeAnima(true);
        }


        if (getActivity() instanceof HomeWorkStatisticsAnalysisActivity) {
            ((HomeWorkStatisticsAnalysisActivity) getActivity()).fadeAnima(true);
        }

        // Cancelling the previous timer restarts the countdown: scroll events at 0, 100 and 200 ms
        // give one fadeAnima(false) at 500 ms.
        if (disposable != null) {
            disposable.dispose();
        }

        // RxLife binds the timer to this fragment's lifecycle, and the callback runs on the main
        // thread before it touches the activity.
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {

                    if (getActivity() instanceof PreviewStatisticsAnalysisActivity) {
                        ((PreviewStatisticsAnalysisActivity) getActivity()).fadeAnima(false);
                    }

                    if (getActivity() instanceof HomeWorkStatisticsAnalysisActivity) {
                        ((HomeWorkStatisticsAnalysisActivity) getActivity()).fadeAnima(false);
                    }
                });
    }
}
