/*
 * Contract the preview task details screen implements so its presenter can report load results,
 * save outcomes, unread discussion counts, task name changes and guide map dismissal.
 */
package com.zenreren.lessonPlan.preview.ui.details;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewTaskDetailsView extends BaseIView<Integer> {
    void deleteDifferPointCallBack(boolean isSuccess);  // 删除区分点成功回调
    void onExitActivityCallBack(boolean isSuccess);     //保存学习进度成功回调
    void startPreviewPaperSave(boolean isCheck);        //预习试卷保存
    void getUnReadTalkMsgCountCallBack(int count);      //未读取的讨论回调
    void updateTaskNameShow(String taskName);           //刷新任务名字
    void guideMapDismiss();                             //引导图消失
}
