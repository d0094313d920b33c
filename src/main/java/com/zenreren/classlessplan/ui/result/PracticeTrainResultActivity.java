/*
 * Shows a practice result. Setup registers on EventBus, builds the presenter with the "trainTime"
 * extra and requests the record. On success, the record is stored in ClassPlanManager.recordTrain
 * and a ResultFragment is added under a fixed tag. updateRecognition later finds the fragment by
 * that tag and refreshes its answer sheet, score and cognitive views from ConstantBean. A click
 * inside the results becomes a TaskSkipEvent kept in ClassPlanManager, and then the activity
 * closes.
 */
package com.zenreren.classlessplan.ui.result;

import android.content.Context;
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
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.manager.TaskSkipEvent;
import com.zenreren.classlessplan.model.PracticeSaveTrainRecord;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.ui.taskResult.ScoreResultActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 练习训练成绩界面
 */
public class PracticeTrainResultActivity extends BaseActivity implements IResultView{
    private PracticeTrainResultPresenter mPresenter;
    @Override
    protected int getContentViewId() {
        return R.layout.clp_activity_practice_result;
    }

    @Override
    protected void setUpViewAndData() {
        // The isRegistered check keeps EventBus from throwing on a second register if setup runs
        // again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mPresenter = new PracticeTrainResultPresenter(this, this, this);
        mPresenter.setStudyTime(getIntent().getIntExtra("trainTime",0));
        mPresenter.requesInfo();
    }

    /**
     * Opens ScoreResultActivity with the lesson plan, resource and class IDs held in
     * ClassPlanManager, so classLessonDetailsBean must be set before this call.
     */
    public static void launch(Context content, int studyTime, boolean isSubmit) {
        ScoreResultActivity.launch(content, ClassPlanManager.classLessonDetailsBean.getLessonPlanID(),
                ClassPlanManager.resID, "626", ClassPlanManager.classID, isSubmit);
    }


    @Override
    protected String getTitleName() {
        return "成绩详情";
    }

    @Override
    public void loadingSuccess(PracticeSaveTrainRecord practiceSaveTrainRecord, BasePresenter.LoadStatus status) {
        ClassPlanManager.recordTrain = practiceSaveTrainRecord;
        initView();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int reqType) {
        showFailureLoad(reqType);
    }

    /**
     * 初始化Fragment 展示试卷和答案
     */
    private void initView() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        // findViewById returns the ViewStub only until it is inflated, so a later success skips
        // inflating it again.
        ViewStub viewStub = findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            viewStub.inflate();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        Fragment fragment;
        // The "isSubmit" extra, which is false when absent, is passed to
        // ResultFragment.loadFragment.
        fragment = ResultFragment.Companion.loadFragment(getIntent().getBooleanExtra("isSubmit",false));
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.framelayout, fragment,"PracticeTrainResultActivity");
        // commitAllowingStateLoss lets the add go through even when the response arrives after the
        // activity has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null)
            mPresenter.requesInfo();
    }

    @Override
    public void updateRecognition(PracticeSaveTrainRecord taskEmpty) {
        // The lookup uses the tag given in initView; before that fragment is added it returns
        // null, and the instanceof test skips the refresh.
        Fragment ff  = getSupportFragmentManager().findFragmentByTag("PracticeTrainResultActivity");
        if(ff instanceof ResultFragment){
            ResultFragment  n = (ResultFragment)ff;
            n.refreshResultAnswerSheetView(ConstantBean.getCognitiveBean());//刷新答题卡信息
            n.refreshResultScoreView(ConstantBean.getCognitiveBean());// 刷视图
            n.refreshResultCognitiveView(ConstantBean.getCognitiveBean());// 刷视图

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setUpViewAndData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChildClickEvent(ResultChildClickEvent event) {
        // Events within 500 ms of the last handled one are ignored, so a double tap produces one
        // skip event and one finish call.
        if (System.currentTimeMillis() - clickTime < 500)
            return;
        clickTime = System.currentTimeMillis();
        TaskSkipEvent taskSkipEvent = new TaskSkipEvent();
        taskSkipEvent.setTypeIndex(event.getKindIndex());
        taskSkipEvent.setQuesIndex(event.getQueseIndex());
        taskSkipEvent.setChildIndex(event.getChildIndex());
        ClassPlanManager.taskSkipEvent = taskSkipEvent;
        Log.e("aaa", "点击的索引：" + event.getKindIndex() + ":" + event.getQueseIndex() + ":" + event.getChildIndex());
        finish();

    }
}
