/*
 * Loads the reminder list for the current AI test paper and reports messages as read. requestInfo
 * tells the view to show loading, then sends the user's credentials with the paper's course class
 * and paper ids. It binds the subscription to this presenter through RxLife and routes the reply
 * back to the view. A code of 1 delivers the list as a refresh, any other code reports failure 0,
 * and a transport error reports failure 1. readMessage sends its request on the io scheduler and
 * does nothing with the reply.
 */
package com.zenreren.lessonPlan.aiTest.ui.message;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.lessonPlan.aiTest.AiTestManager;
import com.zenreren.lessonPlan.aiTest.api.AiTestApi;
import com.zenreren.lessonPlan.aiTest.entity.AiTestResponse;
import com.zenreren.lessonPlan.aiTest.entity.main.AiTestPaperInfo;
import com.zenreren.lessonPlan.aiTest.entity.msg.AiPaperReadMsgBean;
import com.zenreren.lessonPlan.aiTest.entity.msg.AiPaperRemindInfo;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class AiPaperMessagePresenter extends BasePresenter {

    private final IAiPaperMessageView iHomeworkMessageView;

    public AiPaperMessagePresenter(Context context, LifecycleOwner owner, IAiPaperMessageView iHomeworkMessageView) {
        super(context, owner);
        this.iHomeworkMessageView = iHomeworkMessageView;
    }

    public void requestInfo() {
        // AiTestManager.aiTestPaperInfo must be set before this call, since its getters are used
        // below without a null check.
        AiTestPaperInfo taskInfo = AiTestManager.aiTestPaperInfo;
        iHomeworkMessageView.showLoadingPg();
        Network.getJsonData(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl)
                .getMsgListInfo(CurrentUser.Token, CurrentUser.UserID,
                        CurrentUser.SchoolID,
                        taskInfo.getCourseClassID(), taskInfo.getPaperID(), -1)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<AiTestResponse<AiPaperRemindInfo>>() {
                    @Override
                    public void onNext(AiTestResponse<AiPaperRemindInfo> taskMsgInfoEntity) {
                        super.onNext(taskMsgInfoEntity);
                        // Only code 1 counts as success. The data object is read without a null
                        // check, and a null or empty list reaches the view's empty-state handling.
                        if (taskMsgInfoEntity.getCode() == 1) {
                            iHomeworkMessageView.loadingSuccess(taskMsgInfoEntity.getData().getStuRemindInfoList(), LoadStatus.REFRESH);
                        } else {
                            // 0 marks a reply the server answered with a non-success code, as
                            // opposed to 1 for a failed request. Both are passed on to the view's
                            // failure display.
                            iHomeworkMessageView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iHomeworkMessageView.loadingFailure(1);
                    }
                });
    }


    /**
     * The request runs on the io scheduler with no observeOn and no lifecycle binding. Its
     * callbacks only call the subscriber's defaults, so the caller never learns the result and
     * must update its own state, as the list screen does.
     */
    public void readMessage(long remindID) {
        AiPaperReadMsgBean readMsgCrad = new AiPaperReadMsgBean(remindID);
        Network.getJsonData1(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl)
                .readMessage(readMsgCrad)
                .subscribeOn(Schedulers.io())
                .subscribe(new NormalSubscriber<AiTestResponse<Boolean>>() {
                    @Override
                    public void onNext(AiTestResponse<Boolean> booleanBaseEntity) {
                        super.onNext(booleanBaseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
