/*
 * Serves as the base for top-level courseware page fragments. It reads the material, material ID
 * and number from the fragment arguments. Its public entry points for the host activity each
 * forward to a protected hook with an empty or default body for subclasses to override.
 * reloadConnection, releaseConnection and pauseOperate combine these hooks into load, study-time
 * and media steps, gated by isInitView and isLoadingSussess. It also forwards menu and dialog
 * requests to whichever detail activity hosts it, and adds slide-in and slide-out helpers for
 * views.
 */
package com.zenreren.mutimedia.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 描述 ：课件页面一级界面基类
 */

public abstract class CourseWareBaseFragment extends BaseFragment {
    protected final String KEY_MODULE = "key_module";
    //教材
    protected TeachMaterial teachMaterial;
    //教材ID
    protected String materialID;
    //教材序号
    protected int classNo;
    //初始化标记
    protected boolean isInitView;
    /**
     * The list stays null until onViewCreated creates a fresh one from non-null arguments.
     */
    protected List<String> resChoiceList;
    //请求加载成功
    protected boolean isLoadingSussess;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no arguments the method returns before anything is set and before the base
        // onViewCreated runs. isInitView then stays false, so reloadConnection never calls
        // lazyLoad.
        if (getArguments() == null) return;
        isInitView = true;
        resChoiceList = new ArrayList<>();
        teachMaterial = (TeachMaterial) getArguments().getSerializable("teachMaterial");
        materialID = getArguments().getString("materialID");
        Log.e("0915", "courseware:" + materialID);
        classNo = getArguments().getInt("teachMaterialNo");
        // Arguments are read before the base call so they are already in place for anything it
        // triggers.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 当前模型ID
     */
    protected int getModuleIDs() {
        // Returns -1 by default when a subclass names no module; gtModuleID returns this same
        // value.
        return -1;
    }

    public int gtModuleID() {
        return getModuleIDs();
    }

    public void reloadConnection() {
        // On an initialized view whose first load has not succeeded, lazyLoad retries it.
        // Otherwise only study-time collection restarts.
        if (isLoadingSussess == false && isInitView)
            lazyLoad();
        else collectionStartTime();
    }

    public void releaseConnection() {
        // The order is: stop network requests, end time collection, then call the fragment's own
        // onPause directly.
        cancelNetConnetion();
        collectionEndTime();
        onPause();
    }

    public WordInfoBean getWordList() {
        return getWordInfoList();
    }

    protected WordInfoBean getWordInfoList() {
        return null;
    }

    public void scrollToScreen(boolean isLand) {
        scrollScreen(isLand);
    }

    public boolean getTaskSumbitState() {
        return isTaskSubmit();
    }

    protected boolean isTaskSubmit() {
        return false;
    }

    protected void scrollScreen(boolean isLand) {
    }

    public void changeViewPagerScrollEnable(boolean enable) {
        updateViewPagerScroll(enable);
    }

    public void pauseOperate() {
        // Time collection ends only once the view has been initialized, while media is paused in
        // every case.
        if (isInitView) collectionEndTime();
        pauseMediaPlay();
    }

    public void resumeCollectionTime() {
        collectionStartTime();
    }


    public boolean goBackForWebView() {
        return goBackWebView();
    }

    protected void updateViewPagerScroll(boolean enable) {
    }

    protected void pauseMediaPlay() {
    }

    protected void resumeMediaPlay() {
    }

    protected void collectionEndTime() {
    }

    protected void collectionStartTime() {
    }

    protected void cancelNetConnetion() {
    }

    protected void lazyLoad() {
    }

    protected boolean goBackWebView() {
        return false;
    }

    public void hideOrShowHead(boolean isLands) {
        operateHeadHorizontal(isLands);
    }

    protected void operateHeadHorizontal(boolean isLands) {
    }

    public void resumeTimeStudy() {
        resumeSaveTime();
    }

    protected void resumeSaveTime() {
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // After the base reload, lazyLoad runs the subclass's own loading.
        lazyLoad();
    }

    public void upDateMemuVisible() {
        updateMenuToolsShow();
    }

    protected void updateMenuToolsShow() {
    }

    protected void upDateMenuShowState(boolean isLands) {
        // Passes -1 as the index and reaches only CourseWareDetailsActivity. The two-argument
        // overload also serves CourseWareDetailsBrowseActivity.
        Log.e("eeee", "原文调用的");
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).upDateMenuShowState(-1, isLands);
        }
    }

    protected void upDateMenuShowState(int index, boolean isNormal) {
        Log.e("eeee", "课件调用的");
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).upDateMenuShowState(index, isNormal);
        } else if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
            ((CourseWareDetailsBrowseActivity) getActivity()).upDateMenuShowState(index, isNormal);
        }
    }

    protected void enableShowDialog() {
        // Calls dismissAllDialog on the host, exactly as dissMissAllDialog does.
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).dismissAllDialog();
        }
    }

    public void upDateFontSize(int docType, int fontSize) {
        changeFontSize(docType, fontSize);
    }

    protected void changeFontSize(int docType, int fontSize) {
    }

    public void upDateAllFontSize(int docType, int fontSize) {
        changeAllFontSize(docType, fontSize);
    }

    protected void changeAllFontSize(int docType, int fontSize) {
    }

    protected void fadeIn(View view, int duration) {
        // Views that are already visible are left alone. Otherwise the view slides in from
        // duration * 1.1 pixels to the right over a fixed 300 ms. For example, duration 200 starts
        // it 220 px off, so duration sets distance here, not time.
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        Animation mHiddenAction = new TranslateAnimation((int) (duration * 1.1), 0, 0, 0);
        mHiddenAction.setDuration(300);
        view.startAnimation(mHiddenAction);
        view.setEnabled(true);
    }

    protected void fadeOut(View view, int duration) {
        if (view.getVisibility() != View.VISIBLE) return;
        // The view is disabled first so it ignores taps while leaving. It is set to GONE right
        // after its animation starts.
        view.setEnabled(false);
        Animation mHiddenAction = new TranslateAnimation(0, (int) (duration * 1.1), 0, 0);
        mHiddenAction.setDuration(300);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setFillEnabled(true);
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.GONE);
    }

    protected void dissMissAllDialog() {
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).dismissAllDialog();
        }
    }

    public void loadContentSuccess() {
        Log.e("qwq", "进来了。。。。");
        // A null context means the fragment is detached, so the loading view is left as is.
        if (getContext() == null) return;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
