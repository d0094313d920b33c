/*
 * View contract extending BaseIView over a list of TeachMaterialHeandBean. It adds callbacks for
 * unlock-condition loading failure, list refresh, unlock failure, loading updates, task info
 * updates with a MaterialTaskPyInfoModule and a boolean, and dismissing the material-type choice
 * with an optional message.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.MaterialTaskPyInfoModule;
import com.zenreren.mutimedia.model.TeachMaterialHeandBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ITeachMaterialLessonView extends BaseIView<List<TeachMaterialHeandBean>> {
    /**
     * 加载解锁条件失败
     *
     * @param s 错误信息
     */
    void loadingFailure(String s);

    /**
     * 刷新列表
     */
    void updateListChoice();

    /**
     * 解锁失败
     */
    void setLockPointFailure();

    /**
     * 是否开启加载
     */
    void loadingListUpdate();

    /**
     * 是否开启课程进度（更新加载所有教材部分的任务信息）
     *
     * @param taskInfoModule
     * @param isAll
     */
    void updateMateialTaskList(MaterialTaskPyInfoModule taskInfoModule, boolean isAll);

    /**
     * 是否开启课程进度
     *
     * @param message 非空代表教师未显示教材版本提示教师设置
     */
    void dismissMaterailTypeChoice(String message);
}
