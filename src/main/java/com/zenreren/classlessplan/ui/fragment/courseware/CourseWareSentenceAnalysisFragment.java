/*
 * Provides the sentence-analysis layout to the courseware base fragment. After the base setup in
 * onViewCreated, it returns early when the courseware resource or the fragment arguments are null.
 * It can be registered both as an ISentenceAnalysicView and as a global-layout listener.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.classlessplan.view.ISentenceAnalysicView;

import zenreren.com.learningbaselib.base.BasePresenter;

/**
 * 句型分析的课件
 */

public class CourseWareSentenceAnalysisFragment extends CourseWareResourceFragment implements ISentenceAnalysicView, ViewTreeObserver.OnGlobalLayoutListener {


    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_courseware_sentence_analysis;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(null == courseWareResource) return;

        Bundle bundle  = getArguments();
        if(null == bundle) return;

    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    public void loadingSuccess(String errorMsg, BasePresenter.LoadStatus status) {

    }

    @Override
    public void loadingFailure(int fromPage) {

    }

    @Override
    public void savePracticeCallBack(boolean data, boolean fromClick) {

    }

    @Override
    public void submitPracticeCallBack(boolean data, boolean fromClick) {

    }

    @Override
    public void continueToAnswer() {

    }

    @Override
    public void submitSureCallBack() {

    }

    @Override
    public void onGlobalLayout() {

    }
}
