/*
 * Base fragment for a main-text explanation module. onViewCreated reads the resource ID,
 * sub-courseware ID and module ID from the arguments and marks the view as ready. Clicks are
 * throttled to one per 500 ms. A click on the resource-change icon pauses media and opens a dialog
 * built from resChoiceList; choosing an entry goes to selectResItem, and closing the dialog
 * resumes media. Protected helpers pass learning records, study time, the current resource and
 * menu state to the host only when it is a MainTextExplainDetailsActivity. The public pause,
 * resume, font, screen and back methods forward to overridable hooks.
 */
package com.zenreren.classlessplan.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.model.SubModuleData;
import com.zenreren.classlessplan.ui.activity.MainTextExplainDetailsActivity;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.helper.RescourceChangeDialogHelper;

public abstract class MainTextExplainBaseFragment extends BaseFragment {

    /**
     * Read with getInt, which yields 0 when the "ModuleID" argument is absent.
     */
    protected int moduleID;

    protected String resID,subCoursewareID;

    protected boolean isLoadingSussess;

    /**
     * Position of the selected entry in resChoiceList, passed to the change dialog as its current
     * item; it starts at -1 before any selection.
     */
    protected int currentIndex=-1;

    /**
     * Must be set by a subclass before the change icon is used; an empty list makes the dialog not
     * open.
     */
    protected List<String> resChoiceList;

    /**
     * Set once onViewCreated has run; pauseOperate checks it so that collectionEndTime is called
     * only for a created view.
     */
    protected boolean isInitView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments are read before super.onViewCreated, so these fields are already set while
        // the base class handles the view.
        resID=getArguments().getString("ResID");
        subCoursewareID=getArguments().getString("SubCoursewareID");
        moduleID=getArguments().getInt("ModuleID");
        super.onViewCreated(view, savedInstanceState);
        isInitView=true;
    }

    private long time;
    @Override
    public void onClick(View v) {
        // Drops any click within 500 ms of the last accepted one; with clicks at 1000, 1300 and
        // 1600 ms, the second is ignored and the third passes and becomes the new mark.
        if ((System.currentTimeMillis()-clickSubTime)<500){
            return;
        }
        clickSubTime=System.currentTimeMillis();
        // Base click handling sits after the throttle, so it is throttled as well.
        super.onClick(v);
        if (v.getId()==R.id.img_res_change){
            // Media is paused before the dialog opens and resumed in onDialogDismiss.
            pauseMediaPlay();
            showResourceChangePopupWindow(v);
        }
    }

    /**
     * 展示切换弹框
     *
     * @param v
     */
    protected void showResourceChangePopupWindow(View v) {
        if (resChoiceList.isEmpty()){
            return;
        }

        RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(), resChoiceList, currentIndex, new RescourceChangeDialogHelper.RescourseChangeCallBack() {
            @Override
            public void resChangeCallBack(int position) {
                //切换资源
                selectResItem(position);
            }

            @Override
            public void onDialogDismiss() {
                resumeMediaPlay();
            }
        });

    }

    /**
     * 第一次
     */
    public void firstLoadData(){
        firstLoadFragment();
    }

    /**
     * 第一次
     */
    protected void firstLoadFragment(){
        //由子类实现
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // After the base reload, lazyLoad lets subclasses fetch their data again; it is empty
        // here.
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 新建学习课件记录
     *
     * @param resourceId 课件ID
     */
    protected void addEventResourceId(String resourceId, int moduleID) {
        // moduleID goes in the resource-type slot of buildLearnDate, and class type and provider
        // are passed as 0.
        if (getActivity() instanceof MainTextExplainDetailsActivity) {
            ((MainTextExplainDetailsActivity) getActivity()).buildLearnDate(resourceId, moduleID, 0, 0);
        }
    }

    /**
     * 新建学习课件记录
     *
     * @param resourceId 课件ID
     * @param resourceType 课件类型
     * @param classType 课程类型
     * @param provider 课程提供者
     */
    protected void addEventResourceId(String resourceId, int resourceType,int classType,int provider) {
        if (getActivity() instanceof MainTextExplainDetailsActivity) {
            ((MainTextExplainDetailsActivity) getActivity()).buildLearnDate(resourceId, resourceType, classType, provider);
        }
    }

    /**
     * 收集学习时间
     */
    protected void collectionStudyTime(String resID) {
        if (getActivity() instanceof MainTextExplainDetailsActivity) {
            ((MainTextExplainDetailsActivity) getActivity()).collectionStudyTime(resID);
        }
    }

    /**
     * 收集课件学习时间
     *
     * @param resourceID 课件ID
     * @param resType    课件类型
     */
    protected void collectionStudyTime(String resourceID, int resType) {
        if (getActivity() instanceof MainTextExplainDetailsActivity) {
            ((MainTextExplainDetailsActivity) getActivity()).collectionStudyTime(resourceID, resType);
        }
    }

    /**
     * 主动切换课件耨个具体的ID
     */
    protected void upDateCurrentResID(String resID){
        if (getActivity() instanceof MainTextExplainDetailsActivity) {
           ((MainTextExplainDetailsActivity) getActivity()).setCurrentResId(resID);
        }
    }

    protected void upDateMenuShowState(boolean isShow){
        // Sends the field moduleID so the host knows which module's menu to change.
        if (getActivity() instanceof MainTextExplainDetailsActivity) {
            ((MainTextExplainDetailsActivity) getActivity()).updateMenuShowState(moduleID,isShow);
        }
    }

    public void pauseOperate() {
        // Before the view exists, only media is paused and the end-time hook is skipped.
        if (isInitView){
           collectionEndTime();
        }
        pauseMediaPlay();
    }

    /**
     * 恢复计时器
     */
    public void resumeCollectionTime() {
        // Calls the start-time hook without checking isInitView, unlike pauseOperate.
        collectionStartTime();
    }

    /**
     * 控制是否隐藏或显示 头部和菜单
     *
     * @param isShow
     */
    public void hideOrShowHead(boolean isShow) {
        operateHeadHorizontal(isShow);
    }

    /**
     * 操作头部显示或隐藏
     *
     * @param isShow
     */
    protected void operateHeadHorizontal(boolean isShow) {
        //由子类实现
    }

    /**
     * 收集开始时间
     */
    protected void collectionStartTime() {
        //由子类实现
    }

    /**
     * 收集结束时间
     */
    protected void collectionEndTime() {
        //由子类实现
    }

    public void upDateFontSize(int fontSize) {
        changeFontSize(fontSize);
    }

    public void upDateFontSize(int fontSize, int initialSize) {
        changeFontSize(fontSize, initialSize);
    }

    /**
     * 改变字体大小
     */
    protected void changeFontSize(int fontSize) {
        //由子类实现
    }

    /**
     * 增加减少字号
     *
     * @param fontSize    字号大小
     * @param initialSize 初始字号大小
     */
    protected void changeFontSize(int fontSize,int initialSize){
        //由子类实现
    }

    public boolean isSHowMenu() {
        // The menu depends on isTextTypeRes, which is false unless a subclass overrides it.
        return isTextTypeRes();
    }

    protected boolean isTextTypeRes() {
        return false;
    }

    /**
     * 获取课件学习进度
     *
     * @return
     */
    public int getLastStudyResIndex() {
        //由子类实现
        return 0;
    }

    /**
     * 获取播放器进度
     * @return
     */
    public int getMediaPlayLocation() {
        //由子类实现
        return 0;
    }

    public int getModuleID() {
        return moduleID;
    }

    /**
     * 停止当前播放的资源，切换下一个之前调用
     */
    protected void pauseMediaPlay() {
        //由子类实现
    }

    protected void resumeMediaPlay() {
        //由子类实现
    }

    protected void selectResItem(int position) {
        //由子类实现
    }

    public boolean goBackForWebView() {
        return goBackWebView();
    }

    protected boolean goBackWebView() {
        //由子类实现
        return false;
    }

    /**
     * 全屏显示
     *
     * @param isFullScreen 是否全屏显示 true 全屏 false 半屏
     */
    public void scrollToScreen(boolean isFullScreen) {
        // Public entry that forwards to the scrollScreen hook, which is empty here.
        scrollScreen(isFullScreen);
    }

    protected void scrollScreen(boolean isFullScreen) {
    }

    protected void lazyLoad() {
    }

    protected void initSubView() {
    }

    protected void initSubData(SubModuleData subModuleData) {
    }

    public void pauseStudy() {
        // Unlike pauseOperate, this only pauses media and does not call collectionEndTime.
        pauseMediaPlay();
    }

    public void resumeStudy() {
        resumeMediaPlay();
    }
}
