/*
 * Presenter-to-view callbacks: BaseIView list loading, plus submit and save results, a title, and
 * an unread talk count.
 */
package com.zenreren.lessonPlan.homework.ui.details;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IHomeworkTaskDetailsView extends BaseIView<List<Type>> {
    void submitPracticeCallBack(boolean isSuccess, int dataCount, boolean isGameConfirm);

    void savePracticeCallBack(boolean isSuccess, boolean isFinishAct, String errorMsg);


    void showTitleContent(String title);

    void getUnReadTalkMsgCountCallBack(int unReadSubCount);
}
