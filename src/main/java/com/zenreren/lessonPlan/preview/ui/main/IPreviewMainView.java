/*
 * View contract for the preview task list: besides the base load callbacks, the presenter can
 * replace one task, force a reload or set a task's unread count.
 */
package com.zenreren.lessonPlan.preview.ui.main;

import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskInfoBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewMainView extends BaseIView<List<PreviewTaskInfoBean>> {
    void updateTaskState(PreviewTaskInfoBean state);//更新预习状态
    void reloadListData();//重新加载列表数据
    void updateTaskMessageUnReadCount(String taskID, int count);//更新消息未读数
}
