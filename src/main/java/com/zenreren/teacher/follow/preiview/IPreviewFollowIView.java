package com.zenreren.teacher.follow.preiview;

import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * List results arrive as one TraceStuInfoResponse each. showNewAddStuDialog is called with null,
 * never an empty list, when there are no new students or the request for them fails.
 */
public interface IPreviewFollowIView extends BaseIView<TraceStuInfoResponse> {


    /**
     * 获取课堂随堂详情成功回调
     */
    void getTaskDetailsCallBack();

    /**
     * 新增学生
     */
    void showNewAddStuDialog(List<TraceStuInfoResponse.Student> mNewStuList);

    /**
     * 更新讨论未读数量回调方法
     *
     */
    void updateTalkUnReadCountCallBack(int count);

    /**
     * 一键催提交
     */
    void studyRemindCallBack(boolean isSuccess);

    /**
     * 新增学生回调
     *
     * @param addSuccess true ： 成功 , false : 失败
     */
    void addNewStuCallBack(boolean addSuccess);

    /**
     * 手动刷新列表
     */
    void refreshListData();

    /**
     * 调整截止日期回调
     */
    void adjustDateCallBack(boolean adjustSuccess, String dateText);

    /**
     * 结束任务回调
     *
     * @param overSuccess true ： 成功 , false : 失败
     */
    void overTaskCallBack(boolean overSuccess);


}
