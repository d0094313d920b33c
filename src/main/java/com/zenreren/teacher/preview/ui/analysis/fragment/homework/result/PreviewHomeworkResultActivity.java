/*
 * Shows one student's score details. launch passes the student ID and name. setUpViewAndData
 * registers for EventBus events and has the presenter load the score and answers. The presenter
 * reports back through loadingSuccess, which places a ResultFragment, or through loadingFailure. A
 * ResultChildClickEvent then opens HomeworkPaperDetailsActivity on the clicked question, using the
 * name kept by getTitleName.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.homework.result;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.answer.model.eventBean.ResultChildClickEvent;
import com.zenreren.answer.view.result.ResultFragment;
import com.zenreren.teacher.R;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务-作业-成绩-学生成绩统计【成绩详情】
 */
public class PreviewHomeworkResultActivity extends BaseActivity implements IPreviewHomeworkResultView {
    private PreviewHomeworkResultPresenter mPresenter;
    /**
     * Assigned only in getTitleName; the event handler reuses it, so it stays null if the title
     * was never requested.
     */
    private String stuName;

    public static void launch(Context context,String stuID,String stuName){
        Intent intent = new Intent(context,PreviewHomeworkResultActivity.class);
        intent.putExtra("stuID",stuID);
        intent.putExtra("stuName",stuName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_preview_homework_result;
    }

    @Override
    protected String getTitleName() {
        stuName = getIntent().getStringExtra("stuName");
        return stuName+"的成绩详情";
    }

    @Override
    protected void setUpViewAndData() {
        // The check keeps a second call from registering twice, which EventBus rejects with an
        // exception; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String stuID = getIntent().getStringExtra("stuID");
        mPresenter = new PreviewHomeworkResultPresenter(this,this,this,stuID);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(String data, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        //申明一个fragment对象
        ResultFragment resultFragment = ResultFragment.Companion.loadFragment(false);
        // The data argument is not used. Tagging with the current time gives each success a new
        // tag. commitAllowingStateLoss lets the replace run even after the state was saved, at the
        // cost of it not being restored.
        if (resultFragment != null) {
            // Replacing clears any fragment already in the container, such as one restored after
            // recreation or added by an earlier success.
            fragmentTransaction.replace(R.id.frame_layout, resultFragment, System.currentTimeMillis() + "");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int error_code) {
        showFailureLoad(error_code);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // A reload before setUpViewAndData has created the presenter does nothing beyond the base
        // class.
        if(mPresenter!=null){
            mPresenter.requestInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChildClickEvent(ResultChildClickEvent event){
        // Events within 500 ms of the last accepted one are dropped, so a double tap opens one
        // detail screen.
        if (System.currentTimeMillis() - clickTime < (long) 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        HomeworkPaperDetailsActivity.launch(this,stuName,event.getKindIndex(),event.getQueseIndex(),event.getChildIndex());
    }
}
