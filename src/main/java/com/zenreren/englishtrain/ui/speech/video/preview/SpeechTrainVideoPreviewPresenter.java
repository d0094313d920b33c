/*
 * Loads the resource shown on the video preview screen and reports the outcome to the view
 * interface. requestInfo first shows loading, then picks an endpoint: trainState 0 asks for the
 * speech resource detail by resCode, and any other value calls GetIntrodResInfoEx. Both paths
 * treat status > 0 as success and call loadingSuccess with REFRESH. A non-positive status reports
 * loadingFailure(0), and a network error reports loadingFailure(1). Subscriptions are bound
 * through RxLife.as(this).
 */
package com.zenreren.englishtrain.ui.speech.video.preview;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.ui.speech.audio.preiview.ISpeechTrainAudioPreviewView;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class SpeechTrainVideoPreviewPresenter extends BasePresenter {
    private final ISpeechTrainAudioPreviewView iSpeechTrainAudioPreviewView;
    private final String resCode;
    private final int trainState;

    public SpeechTrainVideoPreviewPresenter(Context context, LifecycleOwner lifecycleOwner, ISpeechTrainAudioPreviewView iSpeechTrainAudioPreviewView, String resCode, int trainState) {
        super(context, lifecycleOwner);
        this.iSpeechTrainAudioPreviewView = iSpeechTrainAudioPreviewView;
        this.resCode = resCode;
        this.trainState = trainState;
    }

    public void requestInfo() {
        iSpeechTrainAudioPreviewView.showLoadingPg();
        // The non-zero path depends on EnglishTrainManager.singleRecourse having been set before
        // this call.
        if (trainState != 0) {
            GetIntrodResInfoEx();
        } else {
            Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                    .getSpeechResDetail(HttpConnectionConstants.SecCode, resCode)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribe(new NormalSubscriber<ApiResponse<SingleRecourse>>() {
                        @Override
                        public void onNext(ApiResponse<SingleRecourse> response) {
                            super.onNext(response);
                            // Only a positive status counts as success; 0 or a negative status
                            // goes to the failure callback with code 0.
                            if (response.getStatus() > 0) {
                                iSpeechTrainAudioPreviewView.loadingSuccess(response.getData(), LoadStatus.REFRESH);
                            } else {
                                iSpeechTrainAudioPreviewView.loadingFailure(0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Code 1 separates a failed request from code 0, which means the
                            // server answered with a non-positive status.
                            iSpeechTrainAudioPreviewView.loadingFailure(1);
                        }
                    });
        }

    }

    /**
     * 获得指定资源信息
     */
    public void GetIntrodResInfoEx() {
        // Fetches the resource for the current user, taking level and train mode from the globally
        // stored resource. That resource must be non-null when this runs.
        String userId = CurrentUser.UserID;
        SingleRecourse singleRecourse = EnglishTrainManager.singleRecourse;
        String resLevel = singleRecourse.getResLevel();
        String trainMode = singleRecourse.getTrainMode();
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getIntrodResInfoEx(HttpConnectionConstants.SecCode, userId, resLevel, resCode, trainMode)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<SingleRecourse>>() {
                    @Override
                    public void onNext(ApiResponse<SingleRecourse> response) {
                        super.onNext(response);
                        if (response.getStatus() > 0) {
                            iSpeechTrainAudioPreviewView.loadingSuccess(response.getData(), LoadStatus.REFRESH);
                        } else {
                            iSpeechTrainAudioPreviewView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iSpeechTrainAudioPreviewView.loadingFailure(1);
                    }
                });
    }
}
