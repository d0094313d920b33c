/*
 * Screen callbacks matching the AI paper follow view, typed for homework follow: loaded data is a
 * TraceHWStuResponse and new students arrive as TraceStuInfoResponse.Student items;
 * refreshListData asks the screen to reload.
 */
package com.zenreren.teacher.follow.aiTest;

import com.zenreren.teacher.homework.entry.TraceHWStuResponse;
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IHomeworkFollowIView extends BaseIView<TraceHWStuResponse> {
    void getTaskDetailsCallBack();
    void updateUnReadCountCallBack(int unReadCount);
    void adjustDateCallBack(boolean success, String dateString);
    void overTaskCallBack(boolean success);
    void studyRemindCallBack(boolean success);
    void showNewAddStuDialog(List<TraceStuInfoResponse.Student> newStuList);
    void addNewStuCallBack(boolean b);

    void refreshListData();
}
