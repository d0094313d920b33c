/*
 * Prepares a reading-practice resource for preview and saves the user's results for it.
 * requestInfo can first look up the user's last training record, then always fetches the
 * resource's new-word list and finally the resource details. The view gets loadingSuccess only
 * when the details carry at least one question. The vocabulary and any resumable record are kept
 * in fields and read back through getters. saveTrainRecord posts a finished record to one of two
 * endpoints, chosen by whether it has a plan ID. On status 1 it broadcasts an EventBus message so
 * other screens can refresh.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IChoicePreviewResView;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.Vocabulary;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * resCode and planID are fixed at construction and shape every request made here.
 */
public class EnglishTrainReading1Presenter extends BasePresenter {
    private IChoicePreviewResView iChoicePreviewResView;
    /**
     * This list is created once and cleared and refilled by each vocabulary response, so
     * getImpKlgList never returns null.
     */
    private List<Vocabulary> impKlgList;
    private String resCode;
    private String planID;
    /**
     * This field is set only when the server reports a last record with progress above zero, and
     * stays null otherwise.
     */
    private TrainRecord trainLastRecord;

    public EnglishTrainReading1Presenter(Context context, LifecycleOwner owner, IChoicePreviewResView iChoicePreviewResView, String resCode, String planID) {
        super(context, owner);
        this.iChoicePreviewResView = iChoicePreviewResView;
        this.resCode = resCode;
        this.planID = planID;
        impKlgList = new ArrayList<>();
    }

    /**
     * forPer decides whether the last-record lookup runs first. Without it the chain begins at the
     * vocabulary request.
     */
    public void requestInfo(boolean forPer) {
        // The loading indicator is shown before any branch, so every path must end in
        // loadingSuccess or loadingFailure to clear it.
        iChoicePreviewResView.showLoadingPg();
        if (forPer) {
            // With no planID, the lookup goes to the ListenTrainUrl service. The plan branch below
            // calls the same API method on the default base URL.
            if (TextUtils.isEmpty(planID)) {
                // The arguments 3, 0, 0 are passed straight to getEnglishTrainLastRecord.
                Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                        .getEnglishTrainLastRecord(HttpConnectionConstants.SecCode, resCode,
                                sp.getString("currentUserId", ""),
                                3, 0, 0)
                        .compose(NetworkTransformer.commonSchedulers())
                        .as(RxLife.as(this))
                        .subscribeWith(new NormalSubscriber<ApiResponse<TrainRecord>>() {

                            @Override
                            public void onNext(ApiResponse<TrainRecord> trainRecordApiResponse) {
                                super.onNext(trainRecordApiResponse);
                                // Status 0 or 1 is accepted, so an empty result still moves on to
                                // the vocabulary.
                                if (trainRecordApiResponse.getStatus() == 1 ||
                                        trainRecordApiResponse.getStatus() == 0) {
                                    // 成功
                                    TrainRecord trainRecord = trainRecordApiResponse.getData();
                                    if (trainRecord != null) {
                                        // A record is kept only when progress is positive. For
                                        // example, lastProgress 0 leaves trainLastRecord
                                        // unchanged, so a value set by an earlier call on this
                                        // presenter survives.
                                        if (trainRecord.getLastProgress() > 0) {
                                            trainLastRecord = trainRecord;
                                        }
                                    }
                                    // The chain goes on whether or not a record was found.
                                    getResNewWords();
                                } else {
                                    iChoicePreviewResView.loadingFailure(0);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                iChoicePreviewResView.loadingFailure(1);
                            }
                        });
            } else {
                // 计划
                Network.getJsonData(EnglishTrainApi.class)
                        .getEnglishTrainLastRecord(HttpConnectionConstants.SecCode, resCode,
                                sp.getString("currentUserId", ""),
                                3, 0, 0)
                        .compose(NetworkTransformer.commonSchedulers())
                        .as(RxLife.as(this))
                        .subscribeWith(new NormalSubscriber<ApiResponse<TrainRecord>>() {

                            @Override
                            public void onNext(ApiResponse<TrainRecord> trainRecordApiResponse) {
                                super.onNext(trainRecordApiResponse);
                                // In the plan branch only status 1 continues, and the returned
                                // record is not stored.
                                if (trainRecordApiResponse.getStatus() == 1) {
                                    getResNewWords();
                                } else {
                                    iChoicePreviewResView.loadingFailure(0);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                iChoicePreviewResView.loadingFailure(1);
                            }
                        });
            }
        } else {
            // Without forPer, only vocabulary and details are fetched.
            getResNewWords();
        }
    }

    private void getResNewWords() {
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getResNewWords(HttpConnectionConstants.SecCode, resCode)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<Vocabulary>>>() {

                    @Override
                    public void onNext(ApiResponse<List<Vocabulary>> listApiResponse) {
                        super.onNext(listApiResponse);
                        // The list is cleared before the status check. A failed or empty response
                        // therefore leaves it empty rather than stale.
                        impKlgList.clear();
                        if (listApiResponse.getStatus() == 1) {
                            if (listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
                                impKlgList.addAll(listApiResponse.getData());
                            }
                        }
                        // The details load whatever the vocabulary status was, so missing words
                        // never block the preview. Only a transport error in onError stops the
                        // chain here.
                        getResDetails();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iChoicePreviewResView.loadingFailure(1);
                    }
                });
    }

    private void getResDetails() {
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getReadingStudyResInfo(HttpConnectionConstants.SecCode, resCode)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<ListenChoiceResQues>>() {

                    @Override
                    public void onNext(ApiResponse<ListenChoiceResQues> listenChoiceResQuesApiResponse) {
                        super.onNext(listenChoiceResQuesApiResponse);
                        // Success needs status 1, non-null data and a question list with at least
                        // one entry. For example, a status 1 reply with an empty qList ends in
                        // loadingFailure(0).
                        if (listenChoiceResQuesApiResponse.getStatus() == 1) {
                            if (listenChoiceResQuesApiResponse.getData() != null &&
                                    listenChoiceResQuesApiResponse.getData().getQList() != null &&
                                    listenChoiceResQuesApiResponse.getData().getQList().size() > 0) {
                                iChoicePreviewResView.loadingSuccess(listenChoiceResQuesApiResponse.getData(), BasePresenter.LoadStatus.REFRESH);
                            } else {
                                iChoicePreviewResView.loadingFailure(0);
                            }
                        } else {
                            iChoicePreviewResView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iChoicePreviewResView.loadingFailure(1);
                    }
                });
    }

    /**
     * This runs on its own, outside the load chain. The view is not told of the outcome, and
     * errors are only logged.
     */
    public void saveTrainRecord(TrainRecord trainRecord) {
        // The Gson JSON is used only for the log line. The request body is built from the
        // TrainRecord object.
        String json = new Gson().toJson(trainRecord);
        Log.e("aaaaa", "trainRecordString:" + json);
        // 保存
        if (TextUtils.isEmpty(trainRecord.getPlanID())) {
            // A record without a plan ID goes to addReadingTrainRecordEx on ListenTrainUrl, and
            // success posts upDateHistoryTrain.
            Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                    .addReadingTrainRecordEx(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {

                        @Override
                        public void onNext(ApiResponse<Integer> trainRecordApiResponse) {
                            super.onNext(trainRecordApiResponse);
                            Log.e("aaa", "onNext");
                            if (trainRecordApiResponse.getStatus() == 1) {
                                EventBus.getDefault().post(new MessageEvent("upDateHistoryTrain"));
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            Log.e("aaa", "onError");
                        }
                    });
        } else {
            // A planned record goes to addListenTrainRecord on the default base URL, and success
            // posts upDatePlanDetails for listeners tracking plan progress.
            Network.getJsonData(EnglishTrainApi.class)
                    .addListenTrainRecord(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {

                        @Override
                        public void onNext(ApiResponse<Integer> trainRecordApiResponse) {
                            super.onNext(trainRecordApiResponse);
                            Log.e("aaa", "onNext");
                            if (trainRecordApiResponse.getStatus() == 1) {
                                EventBus.getDefault().post(new MessageEvent("upDatePlanDetails"));
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            Log.e("aaa", "onError");
                        }
                    });
        }
    }

    /**
     * Returns the live list, whose contents are replaced by the next vocabulary response.
     */
    public List<Vocabulary> getImpKlgList() {
        return impKlgList;
    }

    /**
     * Returns the resumable record, or null if none with positive progress has been found.
     */
    public TrainRecord getTrainLastRecord() {
        return trainLastRecord;
    }
}
