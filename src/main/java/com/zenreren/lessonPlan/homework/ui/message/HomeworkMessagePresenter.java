/*
 * Loads one task's message list for the current user and marks single messages as read, both
 * through HomeworkApi at homeWorkUrl. Each request runs with NetworkTransformer.commonSchedulers
 * and is bound with RxLife to this presenter, which the base class ties to the lifecycle owner
 * passed in. requestInfo drives the view's loading, success and failure callbacks. readMessage
 * reports nothing back to the view; on success it only records the task id in HomeworkManager.
 */
package com.zenreren.lessonPlan.homework.ui.message;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.lessonPlan.homework.HomeworkManager;
import com.zenreren.lessonPlan.homework.api.HomeworkApi;
import com.zenreren.lessonPlan.homework.entity.HomeworkResponseBean;
import com.zenreren.lessonPlan.homework.entity.message.HomeworkMessageInfo;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class HomeworkMessagePresenter extends BasePresenter {

    private final IHomeworkMessageView iHomeworkMessageView;
    private final String taskID;

    public HomeworkMessagePresenter(Context context, LifecycleOwner lifecycleOwner, IHomeworkMessageView iHomeworkMessageView, String taskID) {
        super(context, lifecycleOwner);
        this.iHomeworkMessageView = iHomeworkMessageView;
        this.taskID = taskID;
    }

    public void requestInfo() {
        // Loading is shown before the call starts, so the view always sees loading first, then
        // success or failure.
        iHomeworkMessageView.showLoadingPg();
        // The list is requested for CurrentUser.UserID and the task id given at construction.
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl).getHomeworkMessageList(CurrentUser.UserID, taskID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<HomeworkResponseBean<List<HomeworkMessageInfo>>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<List<HomeworkMessageInfo>> listHomeworkResponseBean) {
                        super.onNext(listHomeworkResponseBean);
                        // Only code "00" counts as success. Any other code gives failure 0 even
                        // when data is present, while a thrown error gives failure 1, so the view
                        // gets different values for a rejected reply and a failed call.
                        if (TextUtils.equals("00", listHomeworkResponseBean.getCode())) {
                            // The data may be null; the activity treats null the same as an empty
                            // list.
                            iHomeworkMessageView.loadingSuccess(listHomeworkResponseBean.getData(), LoadStatus.REFRESH);
                        } else {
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


    public void readMessage(String messageID) {

        Network.getJsonData1(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                .readMessage(messageID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<HomeworkResponseBean<Boolean>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<Boolean> booleanBaseBean) {
                        super.onNext(booleanBaseBean);
                        if (TextUtils.equals("00", booleanBaseBean.getCode())) {
                            // The shared static is written only on a "00" reply; a rejected or
                            // failed read leaves it unchanged.
                            HomeworkManager.homeworkTaskID = taskID;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base subscriber; the read time already set locally
                        // by the activity stays set.
                        super.onError(e);
                    }
                });
    }
}
