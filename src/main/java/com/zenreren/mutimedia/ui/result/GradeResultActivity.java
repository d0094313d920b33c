/*
 * Shows a graded result screen. The intent extras pick one of two presenters: browse mode uses
 * GradeResultBrowsePresenter and any other case uses GradeResultPresenter. The presenter reports
 * back through the view callbacks, where loadingSuccess inflates the data layout and places a
 * ResultFragment under a fixed tag. updateRecognition later finds that fragment by the same tag
 * and refreshes it from the shared ConstantBean cognitive bean. The activity is also an EventBus
 * subscriber from setup to onDestroy. A click on a result item stores the chosen indexes in
 * MultiMediaManager.taskSkipEvent and closes the screen.
 */
package com.zenreren.mutimedia.ui.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.eventBean.ResultChildClickEvent;
import com.zenreren.answer.view.result.ResultFragment;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.task.PracticeResultDetails;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.TaskSkipEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成绩详情查看
 */
public class GradeResultActivity extends BaseActivity implements IPracticeResultDetailsView {

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_grade_result;
    }

    @Override
    protected void setUpViewAndData() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // setup call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String teachMaterialID = getIntent().getStringExtra("teachMaterialID");
        String materialID = getIntent().getStringExtra("materialID");
        // Type 0 is the default when the extra is absent. In browse mode, 0 picks the practice
        // results endpoint and any other value picks the course results endpoint.
        int type = getIntent().getIntExtra("type", 0);
        boolean isBrowse = getIntent().getBooleanExtra("isBrowse", false);
        // Written to a static field before the presenter starts, so other code that reads
        // MultiMediaManager.taskType sees this screen's type.
        MultiMediaManager.taskType = type;
        if (isBrowse) {
            mPresenter = new GradeResultBrowsePresenter(this, this, teachMaterialID, materialID, type, this);
        } else {
            mPresenter = new GradeResultPresenter(this, this, teachMaterialID, materialID, type, this);
        }

        // Starts the first load. The presenter calls showLoadingPg now, then either loadingSuccess
        // or loadingFailure later.
        mPresenter.requestInfo(this);

    }

    /**
     * Always writes isSubmit as true, so when the screen opens through this method, whether
     * answers show depends only on the result's hideScore flag.
     */
    public static void launch(Activity activity, String teachMaterialID, String materialID, int type,
                              boolean needChangeState,boolean isBrowse) {
        Intent intent = new Intent(activity, GradeResultActivity.class);
        intent.putExtra("teachMaterialID", teachMaterialID);
        intent.putExtra("materialID", materialID);
        intent.putExtra("type", type);
        intent.putExtra("isSubmit", true);
        intent.putExtra("isBrowse", isBrowse);
        activity.startActivity(intent);
    }

    @Override
    protected String getTitleName() {
        return "成绩详情";
    }

    /**
     * Declared as the base presenter type, but holds the browse subclass when isBrowse is set;
     * requestInfo and updateGrade dispatch to whichever one was built.
     */
    private GradeResultPresenter mPresenter;

    @Override
    public void loadingSuccess(PracticeResultDetails practiceResultDetails, BasePresenter.LoadStatus status) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        initView(practiceResultDetails);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }


    @Override
    public void loadingFailure(int failureType) {
        showFailureLoad(failureType);
    }

    /**
     * Runs on every successful load, including reloads. It replaces any fragment already in the
     * container, so only one result fragment exists at a time.
     */
    private void initView(PracticeResultDetails practiceResultDetails) {
        ViewStub viewStub = findViewById(R.id.viewstub_main_data);
        // A ViewStub removes itself from the hierarchy once inflated, so findViewById returns null
        // on later loads and the layout is inflated only once.
        if (viewStub != null) {
            viewStub.inflate();

        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Answers show only when scores are not hidden and the isSubmit extra is true. The browse
        // presenter sets hideScore when the server sends no cognitive sections.
        boolean isNeedAnswer = !practiceResultDetails.isHideScore() && getIntent().getBooleanExtra("isSubmit", false);
        Fragment fragment = ResultFragment.Companion.loadFragment(isNeedAnswer);
        fragment.setArguments(bundle);
        // This tag must match the lookup in updateRecognition, or the later refresh finds nothing.
        transaction.replace(R.id.framelayout, fragment, "PracticeTrainResultActivity");
        // Allowing state loss lets a network callback that arrives after the activity saved its
        // state still swap in the fragment instead of throwing.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo(this);
        }
    }


    @Override
    public void updateRecognition() {
        // Called by the browse presenter after polling rebuilds the shared cognitive bean. All
        // three fragment views are redrawn from that same bean.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("PracticeTrainResultActivity");
        if (fragment instanceof ResultFragment) {
            ResultFragment resultFragment = (ResultFragment) fragment;
            resultFragment.refreshResultAnswerSheetView(ConstantBean.getCognitiveBean());
            resultFragment.refreshResultScoreView(ConstantBean.getCognitiveBean());
            resultFragment.refreshResultCognitiveView(ConstantBean.getCognitiveBean());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in setUpViewAndData, so a destroyed activity receives no
        // more click events.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChildClickEvent(ResultChildClickEvent event) {
        // Debounce: if a click lands at 1200 ms and another at 1500 ms, the 300 ms gap is under
        // 500, so the second click is ignored and clickTime stays 1200.
        if (System.currentTimeMillis() - clickTime < 500) {
            //500ms过滤连续点击事件
            return;
        }
        clickTime = System.currentTimeMillis();
        TaskSkipEvent taskSkipEvent = new TaskSkipEvent();
        taskSkipEvent.setTypeIndex(event.getKindIndex());
        taskSkipEvent.setQuesIndex(event.getQueseIndex());
        taskSkipEvent.setChildIndex(event.getChildIndex());
        // The chosen kind, question and child indexes are left in this static field, for whatever
        // reads it after this screen closes.
        MultiMediaManager.taskSkipEvent = taskSkipEvent;
        Log.e("aaa", "点击的索引：" + event.getKindIndex() + ":" + event.getQueseIndex() + ":" + event.getChildIndex());
        finish();
    }

}
