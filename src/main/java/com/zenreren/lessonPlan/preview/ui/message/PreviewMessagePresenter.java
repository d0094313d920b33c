/*
 * Loads a task's message list and marks single messages read. Both go through PreviewApi calls
 * that carry the current user's ID, a millisecond timestamp and a key derived from the task ID and
 * that timestamp. requestInfo turns a result into a view callback: loadingSuccess when the
 * response code is 0, loadingFailure(0) for another code and loadingFailure(1) for a request
 * error. readMessage reports nothing to the view and on success only records the task ID in
 * PreviewManager. Both subscriptions run through the shared network schedulers and are tied to
 * this presenter by RxLife.
 */
package com.zenreren.lessonPlan.preview.ui.message;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.lessonPlan.preview.api.PreviewApi;
import com.zenreren.lessonPlan.preview.entity.PreviewResponseSmallBean;
import com.zenreren.lessonPlan.preview.entity.message.PreviewMessageInfo;
import com.zenreren.lessonPlan.preview.entity.message.PreviewMessageReadBean;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewMessagePresenter extends BasePresenter {

    private final IPreviewMessageView iPreviewMessageView;
    private final String taskID;

    public PreviewMessagePresenter(Context context, LifecycleOwner owner,IPreviewMessageView iPreviewMessageView,String taskID) {
        super(context, owner);
        this.iPreviewMessageView = iPreviewMessageView;
        this.taskID = taskID;

    }

    public void requestInfo(){
        // Shows the loading state first; the callbacks below replace it with the list or a failure
        // view.
        iPreviewMessageView.showLoadingPg();
        long nowTime = System.currentTimeMillis();
        // The key is computed from the same nowTime that is sent with the request, so both must
        // come from one reading of the clock.
        String md5s = EncryptUtil.reverseMD5("TC_kqyx_" + taskID + nowTime);
        PreviewApi service = Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl);
        service.getTaskMessageInfo(taskID, CurrentUser.UserID, nowTime, md5s)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<List<PreviewMessageInfo>>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Code 1 marks a request that failed without a usable response; code 0
                        // below marks a response whose own code was not 0.
                        iPreviewMessageView.loadingFailure(1);
                    }

                    @Override
                    public void onNext(PreviewResponseSmallBean<List<PreviewMessageInfo>> bean) {
                        super.onNext(bean);
                        if(bean.getCode() == 0){
                            // A successful load always reports LoadStatus.REFRESH, since the whole
                            // list comes in one response.
                            iPreviewMessageView.loadingSuccess(bean.getData(),LoadStatus.REFRESH);
                        }else{
                            iPreviewMessageView.loadingFailure(0);
                        }
                    }
                });
    }

    public void readMessage(String messageID) {
        long nowTime = System.currentTimeMillis();
        PreviewMessageReadBean readBean = new PreviewMessageReadBean();
        // The timestamp is sent as a string, and the key below is built from the same value so the
        // two match.
        readBean.setTimeStamp(nowTime+"");
        readBean.setKey(EncryptUtil.reverseMD5("TC_kqyx_" + taskID + nowTime));
        readBean.setStudentId(CurrentUser.UserID);
        List<String> listMessage = new ArrayList<>();
        // The request body takes a list of IDs; this call always sends exactly one.
        listMessage.add(messageID);
        readBean.setMessageIds(listMessage);
        readBean.setPreViewAssignmentID(taskID);
        PreviewApi service = Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl);
        service.readMessage(readBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Object>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(PreviewResponseSmallBean<Object> bean) {
                        super.onNext(bean);
                        if(bean.getCode() == 0){
                            // Only a confirmed read records the task ID; errors are left to the
                            // base subscriber and nothing reaches the view.
                            PreviewManager.previewTaskID = taskID;
                        }
                    }
                });
    }
}
