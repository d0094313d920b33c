/*
 * Base fragment for class lesson screens. Its public methods let the host submit, reset, resume
 * timing, autosave and ask about going back, and each one forwards to a protected hook. These
 * hooks do nothing, or return false, until a subclass overrides them. View setup runs through
 * initView from onViewCreated, and the isLoadSuccess flag gates it.
 */
package com.zenreren.classlessplan.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import zenreren.com.learningbaselib.base.BaseFragment;

public abstract class ClassLessonBaseFragment extends BaseFragment {

    protected boolean isLoadSuccess;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView is skipped when a subclass has already set isLoadSuccess to true, so a
        // recreated view does not rebuild what an earlier load produced.
        if(!isLoadSuccess){
            initView(view);
        }
    }

    /**
     * 更新本地未导入数目
     *
     * @param mNotImportCount
     */
    protected void updateDiffImportCount(int mNotImportCount) {
    }

    /**
     * 提交练习
     */
    protected void submitTrain(boolean isToN) {
        //由子类实现
    }

    /**
     * 重置练习
     */
    protected void reTrain() {
        //由子类实现
    }

    /**
     * 继续学习计时
     */
    protected void resumeSaveTime() {
        //由子类实现
    }

    /**
     * 自动保存最的进度
     *
     */
    protected void autoSave() {
        //由子类实现
    }

    /**
     * The default of false means back navigation is not enabled unless a subclass overrides this.
     */
    protected boolean enableBack() {
        return false;
    }

    public void completeTrain(boolean isToN) {
        submitTrain(isToN);
    }

    public void resetTrain() {
        reTrain();
    }

    public void resumeTimeStudy() {
        resumeSaveTime();
    }

    public void autoSaveTrain(){
        autoSave();
    }

    protected void initView(View view) {

    }

    public boolean enableGoBack(){
        return enableBack();
    }

}
