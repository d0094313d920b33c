/*
 * Callbacks the AI paper follow presenter makes on its screen: details loaded, unread count,
 * results of date change, ending, reminding and adding students, the new-student list (null when
 * none), and a reload request.
 */
package com.zenreren.teacher.follow.aiTest;

import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperFollowListBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperNewStuInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IAITestFollowView extends BaseIView<TeaAiPaperFollowListBean> {
    void getTaskDetailsCallBack();
    void updateUnReadCountCallBack(int unReadCount);
    void adjustDateCallBack(boolean success, String dateString);
    void overTaskCallBack(boolean success);
    void studyRemindCallBack(boolean success);
    void showNewAddStuDialog(List<TeaAiPaperNewStuInfo> newStuList);
    void addNewStuCallBack(boolean b);

    void refreshListData();
}
