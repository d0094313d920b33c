/*
 * Callbacks through which HomeworkFollowPresenter reports results: trace-list loads arrive through
 * the BaseIView methods typed with TraceHWStuResponse, and each other action reports back through
 * its own success flag or data callback.
 */
package com.zenreren.teacher.follow.homework;

import com.zenreren.teacher.homework.entry.TraceHWStuResponse;
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IHomeworkFollowIView extends BaseIView<TraceHWStuResponse> {
    //更新讨论的数量
    void updateUnReadCountCallBack(int count);

    //快速提醒学习回调
    void studyRemindCallBack(boolean isSuccess);

    //结束任务回调
    void overTaskCallBack(boolean isSuccess);

    //调整日期回调
    void adjustDateCallBack(boolean isSuccess, String newTaskTime);

    //更新列表数据
    void refreshListData();

    //获取任务详细信息回调
    void getTaskDetailsCallBack();

    //显示新增学生的dialog
    void showNewAddStuDialog(List<TraceStuInfoResponse.Student> preLis);

    //添加新学生回调
    void addNewStuCallBack(boolean isSuccess);
}
