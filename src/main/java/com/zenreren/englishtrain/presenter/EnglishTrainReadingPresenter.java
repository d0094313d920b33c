/*
 * Loads one reading-training exercise and submits its result, reporting each step to an
 * IEnglishTrainReadinView. Loading is a chain of requests. It can first fetch the last training
 * record, then fetches the question set, either by resCode or by a forced fetch that replaces
 * resCode. It then fetches the new-word list, after which the view receives the record, the
 * filtered words and the questions. Saving posts a TrainRecord to one of two endpoints, chosen by
 * its plan ID, and announces success on the EventBus. Each request is composed with
 * NetworkTransformer.commonSchedulers() and bound with RxLife.as(this).
 */
package com.zenreren.englishtrain.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.android.tu.loadingdialog.LoadingDialog;
import com.google.gson.Gson;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IEnglishTrainReadinView;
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

public class EnglishTrainReadingPresenter extends BasePresenter {
    /**
     * Receives every progress, result and failure callback; set once in the constructor.
     */
    private IEnglishTrainReadinView iEnglishTrainReadinView;

    /**
     * Resource code sent to the record, question and word requests. getTrainDetailsNoResCode
     * overwrites it with the code of the question set the server returned.
     */
    private String resCode;
    /**
     * When non-empty, the last-record fetch is skipped; saving reads the plan ID from the
     * TrainRecord, not from this field.
     */
    private String planID;

    public EnglishTrainReadingPresenter(Context mContext, LifecycleOwner lifecycleOwner,IEnglishTrainReadinView iEnglishTrainReadinView,String resCode,String planID) {
        super(mContext, lifecycleOwner);
        this.iEnglishTrainReadinView = iEnglishTrainReadinView;
        this.resCode = resCode;
        this.planID = planID;
    }

    /**
     * @param reload true 不按resCode，直接获取训练题目
     * @param again true 先获取上次训练记录再加载题目
     */
    public void requestReadingInfo(boolean reload, boolean again) {
        // Every path below ends in loadingSuccess or loadingFailure.
        iEnglishTrainReadinView.showLoadingPg();
        // With again set, reload is ignored: the record path always fetches questions by resCode.
        if(again){
            getReadingTrainRecord();
        }else {
            getResDetails(reload,null);
        }
    }

    /**
     * 获取阅读训练记录，仅在planID为空时请求
     */
    private void getReadingTrainRecord() {
        // Inside a plan no previous record is looked up, and the questions load with a null
        // record.
        if(!TextUtils.isEmpty(planID)){
            getResDetails(false,null);
            return;
        }
        // Asks for the current user's last record on resCode; the user ID comes from shared
        // preferences and defaults to an empty string.
        Network.getJsonData(EnglishTrainApi.class,HttpConnectionConstants.ListenTrainUrl)
                .getEnglishTrainLastRecord(HttpConnectionConstants.SecCode,resCode,sp.getString("currentUserId",""),3,0,0)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<TrainRecord>>() {
                    @Override
                    public void onNext(ApiResponse<TrainRecord> response) {
                        super.onNext(response);
                        // The status is not checked: whatever data came back, null included, is
                        // carried on towards the view with the questions.
                        TrainRecord trainRecord = response.getData();
                        getResDetails(false,trainRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaa","onError,"+e.toString());
                        // A failed record request ends the load with code 1, the same code the
                        // other failed requests in this class use.
                        iEnglishTrainReadinView.loadingFailure(1);
                    }
                });
    }

    /**
     * 根据resCode获取单词列表(阅读训练)
     * @param listenChoiceResQues
     */
    private void getResNewWords(ListenChoiceResQues listenChoiceResQues, TrainRecord trainRecord) {
        Network.getJsonData(EnglishTrainApi.class,HttpConnectionConstants.ListenTrainUrl)
                .getResNewWords(HttpConnectionConstants.SecCode,resCode)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<List<Vocabulary>>>() {
                    @Override
                    public void onNext(ApiResponse<List<Vocabulary>> response) {
                        super.onNext(response);
                        // Quits without touching the view when the context is gone or its Activity
                        // is finishing; mContext must be an Activity, since it is cast.
                        if(mContext == null){
                            return;
                        }
                        if(((Activity)mContext).isFinishing()){
                            return;
                        }
                        List<Vocabulary> oriUnmKnownWords = response.getData();
                        List<Vocabulary> unmKnownWords = new ArrayList<>();
                        if(oriUnmKnownWords!=null){//过滤掉没有返回code的词
                            for(Vocabulary vocabulary:oriUnmKnownWords){
                                // Example: of [A with a code, null, B with an empty code], only A
                                // is kept.
                                if(vocabulary == null || TextUtils.isEmpty(vocabulary.getCwCode())) continue;
                                unmKnownWords.add(vocabulary);
                            }
                        }
                        // Words reach the view before loadingSuccess, so the view has them when it
                        // renders the questions.
                        iEnglishTrainReadinView.getTrainRecordAndNewWordList(trainRecord,unmKnownWords);
                        iEnglishTrainReadinView.loadingSuccess(listenChoiceResQues,LoadStatus.REFRESH);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mContext == null){
                            return;
                        }
                        if(((Activity)mContext).isFinishing()){
                            return;
                        }
                        // A failed word request does not fail the load: the questions are still
                        // shown, but getTrainRecordAndNewWordList is not called, so neither the
                        // record nor any words are delivered.
                        iEnglishTrainReadinView.loadingSuccess(listenChoiceResQues,LoadStatus.REFRESH);
                    }
                });
    }

    /**
     * 提交训练成绩
     * @param trainRecord
     * @param showDialog
     */
    public void saveTrainRecord(TrainRecord trainRecord, boolean showDialog){
        // The dialog is built on every call but shown only when showDialog is true; both callbacks
        // of either request dismiss it if it is showing.
        LoadingDialog.Builder builder1 = new LoadingDialog.Builder(mContext);
        builder1.setCancelable(false);
        builder1.setMessage(mContext.getString(R.string.et_submiting));
        LoadingDialog loadingDialog = builder1.create();
        if(showDialog){
            loadingDialog.show();
        }
        Log.e("aaaaa","trainRecordString:"+new Gson().toJson(trainRecord));
        // An empty plan ID selects the standalone reading endpoint and the history refresh event.
        // Otherwise the record goes to the plan endpoint and the plan-details event is posted.
        if(TextUtils.isEmpty(trainRecord.getPlanID())){
            Network.getJsonData(EnglishTrainApi.class,HttpConnectionConstants.ListenTrainUrl)
                    .addReadingTrainRecordEx(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                        @Override
                        public void onNext(ApiResponse<Integer> response) {
                            super.onNext(response);
                            Log.e("aaa","onNext");
                            // Only status 1 counts as saved; other statuses report false, meaning
                            // the server answered, while onError reports true.
                            if(response.getStatus() == 1){
                                EventBus.getDefault().post(new MessageEvent("upDateHistoryTrain"));
                                iEnglishTrainReadinView.submitTrainResultSuccess();
                            }else {
                                iEnglishTrainReadinView.submitTrainResultError(false);
                            }
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e("aaa","onError");
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            iEnglishTrainReadinView.submitTrainResultError(true);
                        }
                    });
        }else {
            // No base URL is passed here, unlike every other request in this class.
            Network.getJsonData(EnglishTrainApi.class)
                    .addListenTrainRecord(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                        @Override
                        public void onNext(ApiResponse<Integer> response) {
                            super.onNext(response);
                            Log.e("aaa","onNext");
                            // Same status rule as the standalone branch.
                            if(response.getStatus() == 1){
                                EventBus.getDefault().post(new MessageEvent("upDatePlanDetails"));
                                iEnglishTrainReadinView.submitTrainResultSuccess();
                            }else {
                                iEnglishTrainReadinView.submitTrainResultError(false);
                            }
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e("aaa","onError");
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            iEnglishTrainReadinView.submitTrainResultError(true);
                        }
                    });
        }
    }

    /**
     * 根据resCode获取阅读训练题目列表
     */
    private void getResDetails(boolean reload, TrainRecord trainRecord) {
        // A reload ignores the trainRecord argument; the forced fetch always continues with a null
        // record.
        if(reload) {
            getTrainDetailsNoResCode();
        }else {
            Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                    .getReadingStudyResInfo(HttpConnectionConstants.SecCode, resCode)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<ListenChoiceResQues>>() {
                        @Override
                        public void onNext(ApiResponse<ListenChoiceResQues> response) {
                            super.onNext(response);
                            // A reply counts only if status is 1 and the question list is
                            // non-empty; anything else fails with code 0, while a request error
                            // uses code 1.
                            if(response.getStatus() == 1 && response.getData()!=null && response.getData().getQList()!=null && response.getData().getQList().size()>0){
                                getResNewWords(response.getData(),trainRecord);
                            }else {
                                iEnglishTrainReadinView.loadingFailure(0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            iEnglishTrainReadinView.loadingFailure(1);
                        }
                    });
        }
    }

    /**
     * 强制获取训练题目
     */
    private void getTrainDetailsNoResCode() {
        // Sends the user ID, the stored levelID (0 if unset) and the current resCode; the reply
        // decides which question set is used.
        Network.getJsonData(EnglishTrainApi.class,HttpConnectionConstants.ListenTrainUrl)
                .getReadingIntrodResInfo(HttpConnectionConstants.SecCode,sp.getString("currentUserId",""),sp.getInt("levelID",0),resCode)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<ListenChoiceResQues>>() {
                    @Override
                    public void onNext(ApiResponse<ListenChoiceResQues> response) {
                        super.onNext(response);
                        if(mContext == null){
                            return;
                        }
                        if(((Activity)mContext).isFinishing()){
                            return;
                        }
                        if(response.getStatus() == 1 && response.getData()!=null && response.getData().getQList()!=null && response.getData().getQList().size()>0){
                            // resCode must be replaced before getResNewWords, which reads the
                            // field, so the word list matches the returned questions; getResCode
                            // returns the new value from then on.
                            resCode = response.getData().getResCode();
                            getResNewWords(response.getData(),null);
                        }else {
                            iEnglishTrainReadinView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(mContext == null){
                            return;
                        }
                        if(((Activity)mContext).isFinishing()){
                            return;
                        }
                        iEnglishTrainReadinView.loadingFailure(1);
                    }
                });
    }

    /**
     * Returns the code in use now, which after a forced fetch may differ from the one passed to
     * the constructor.
     */
    public String getResCode() {
        return resCode;
    }
}
