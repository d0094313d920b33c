/*
 * Fetches the resource for the audio preview screen and reports it to the view. requestInfo first
 * shows the loading state and then picks an endpoint by trainState. State 0 asks for the resource
 * detail by resCode. Any other state calls GetIntrodResInfoEx, which also sends the user ID plus
 * the level and train mode of the resource already held in EnglishTrainManager.singleRecourse.
 * Both requests are tied to the lifecycle owner through RxLife and use one result rule: a status
 * above 0 passes the data on, a non-positive status reports failure type 0, and a network error
 * reports type 1.
 */
package com.zenreren.englishtrain.ui.speech.audio.preiview;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class SpeechTrainAudioPreviewPresenter extends BasePresenter {

    private final ISpeechTrainAudioPreviewView iSpeechTrainAudioPreviewView;
    private final String resCode;
    private final int trainState;

    public SpeechTrainAudioPreviewPresenter(Context context, LifecycleOwner lifecycleOwner,
                                            ISpeechTrainAudioPreviewView iSpeechTrainAudioPreviewView,
                                            String resCode, int trainState) {
        super(context, lifecycleOwner);
        this.iSpeechTrainAudioPreviewView = iSpeechTrainAudioPreviewView;
        this.resCode = resCode;
        this.trainState = trainState;
    }

    public void requestInfo() {
        iSpeechTrainAudioPreviewView.showLoadingPg();
        // A non-zero state requires EnglishTrainManager.singleRecourse to be set before the call,
        // since its level and mode are read; a reload takes this same branch.
        if (trainState != 0) {
            GetIntrodResInfoEx();
            return;
        }
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getSpeechResDetail(HttpConnectionConstants.SecCode, resCode)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<SingleRecourse>>() { //请求内容数据
                    @Override
                    public void onNext(ApiResponse<SingleRecourse> singleRecourseApiResponse) {
                        super.onNext(singleRecourseApiResponse);
                        if (singleRecourseApiResponse.getStatus() > 0) {
                            // The data is passed as it comes; the view itself treats a null or
                            // empty resource list as a failure.
                            iSpeechTrainAudioPreviewView.loadingSuccess(singleRecourseApiResponse.getData(), LoadStatus.REFRESH);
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

    public void GetIntrodResInfoEx() {
        // Read at call time; after a successful load the view replaces this object, so a later
        // reload sends the fetched resource's level and mode.
        SingleRecourse singleRecourse = EnglishTrainManager.singleRecourse;
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getIntrodResInfoEx(
                        HttpConnectionConstants.SecCode,
                        CurrentUser.UserID,
                        singleRecourse.getResLevel(),
                        resCode,
                        singleRecourse.getTrainMode()
                ).compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<SingleRecourse>>() {
                    @Override
                    public void onNext(ApiResponse<SingleRecourse> singleRecourseApiResponse) {
                        super.onNext(singleRecourseApiResponse);
                        if (singleRecourseApiResponse.getStatus() > 0) {
                            iSpeechTrainAudioPreviewView.loadingSuccess(singleRecourseApiResponse.getData(), LoadStatus.REFRESH);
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
