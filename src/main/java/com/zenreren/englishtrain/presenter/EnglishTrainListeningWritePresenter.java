/*
 * Loads a listening resource for a write-listening view as a SingleRecourse and submits the user's
 * training record. requestWriteListeningInfo raises the loading state and either fetches the
 * user's earlier record before requesting the resource, or requests the resource directly. A
 * changeOne request goes straight to a server-chosen resource and adopts its code as the new
 * resCode. saveTrainRecord picks one of two record endpoints from the record's plan ID and posts a
 * MessageEvent when the server accepts it. Failures reach the view with a flag that tells a status
 * other than 1 (0 or false) apart from a failed request (1 or true).
 */
package com.zenreren.englishtrain.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.android.tu.loadingdialog.LoadingDialog;
import com.google.gson.Gson;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IEnglishTrainWriteListeningView;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * resCode is the state shared between calls: every load uses it, and getTrainDetailsNoResCode
 * replaces it with the server's choice.
 */
public class EnglishTrainListeningWritePresenter extends BasePresenter {

    private static final String TAG = "EnglishTrainListeningWr";
    private IEnglishTrainWriteListeningView iEnglishTrainWriteListeningView;
    /**
     * Holds the constructor value until a successful changeOne load overwrites it.
     */
    private String resCode;
    /**
     * Used only to pick the record endpoint when loading; saving checks the plan ID stored in the
     * TrainRecord.
     */
    private String planID;

    public EnglishTrainListeningWritePresenter(Context mContext,
                                               LifecycleOwner owner,
                                               IEnglishTrainWriteListeningView englishTrainWriteListeningView,
                                               String resCode,
                                               String planID) {
        super(mContext,owner);
        this.iEnglishTrainWriteListeningView = englishTrainWriteListeningView;
        this.resCode = resCode;
        this.planID = planID;
    }

    /**
     * Entry point for the view. The loading state is raised before the branch, and each request
     * below reports back through loadingSuccess or loadingFailure. For example, (false, true) with
     * a non-empty planID calls getTrainRecord, then getStudyResInfo, and (true, false) makes the
     * single getDictationIntrodResInfo call.
     */
    public void requestWriteListeningInfo(boolean changeOne,boolean loadTrainRecord) {
        iEnglishTrainWriteListeningView.showLoadingPg();

        if (loadTrainRecord) {
            getWriteListeningTrainRecord(changeOne);
        } else {
            getResDetails(changeOne);
        }
    }

    private void getWriteListeningTrainRecord(boolean changeOne) {
        // With changeOne set, no record is fetched even when loadTrainRecord was true, so (true,
        // true) behaves like (true, false). This also means the callbacks below always pass false
        // to getResDetails.
        if (changeOne) {
            getTrainDetailsNoResCode();
            return;
        }
        if(TextUtils.isEmpty(planID)){
            // The last record for this resource and user comes from ListenTrainUrl; the user ID is
            // read from shared preferences, with an empty string as the default.
            Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                    .getEnglishTrainLastRecord(HttpConnectionConstants.SecCode, resCode, sp.getString("currentUserId",""), 1,0,0)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<TrainRecord>>() {
                        @Override
                        public void onNext(ApiResponse<TrainRecord> response) {
                            super.onNext(response);
                            // No status check on this branch: any delivered response is passed to
                            // the view as getData() and followed by the resource request.
                            TrainRecord trainRecord = response.getData();
                            iEnglishTrainWriteListeningView.getTrainRecordAndNewWordList(trainRecord);
                            // The record reaches the view before the resource is asked for, so it
                            // is in place before loadingSuccess.
                            getResDetails(changeOne);
                        }
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            Log.e("aaaa", "onError," + t.toString());
                            // Code 1 reports a failed request, unlike code 0, which reports a
                            // status other than 1.
                            iEnglishTrainWriteListeningView.loadingFailure(1);
                        }
                    });
        }
        else {
            // With a plan, the record is keyed by resCode and planID and fetched through the
            // default base URL.
            Network.getJsonData(EnglishTrainApi.class)
                    .getTrainRecord(resCode,planID)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<TrainRecord>>() {
                        @Override
                        public void onNext(ApiResponse<TrainRecord> response) {
                            super.onNext(response);
                            // A status other than 1 stops here with loadingFailure(0), and the
                            // resource is not requested.
                            if (response.getStatus() == 1) {
                                TrainRecord trainRecord = response.getData();
                                iEnglishTrainWriteListeningView.getTrainRecordAndNewWordList(trainRecord);
                                getResDetails(changeOne);
                            } else {
                                iEnglishTrainWriteListeningView.loadingFailure(0);
                            }
                        }
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            iEnglishTrainWriteListeningView.loadingFailure(1);
                        }
                    });
        }


    }


    private void getResDetails(boolean changeOne) {
        // Here changeOne can only be true when it comes straight from requestWriteListeningInfo
        // with loadTrainRecord false.
        if (changeOne) {
            getTrainDetailsNoResCode();
        } else {
            // The resource for the current resCode is fetched; only status 1 is passed on as
            // loadingSuccess.
            Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                    .getStudyResInfo(HttpConnectionConstants.SecCode, resCode)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<SingleRecourse>>() {
                        @Override
                        public void onNext(ApiResponse<SingleRecourse> response) {
                            super.onNext(response);
                            if (response.getStatus() == 1) {
                                iEnglishTrainWriteListeningView.loadingSuccess(response.getData(), LoadStatus.REFRESH);
                            } else {
                                iEnglishTrainWriteListeningView.loadingFailure(0);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            iEnglishTrainWriteListeningView.loadingFailure(1);
                        }
                    });
        }
    }


    /**
     * The dialog is shown only for automatic submits, but both callbacks check isShowing before
     * dismissing, so a dialog that was never shown is left alone. Being non-cancelable, a shown
     * dialog stays until a response or error arrives.
     */
    public void saveTrainRecord(TrainRecord trainRecord, boolean isAutoSubmit) {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setMessage(mContext.getString(com.zenreren.englishtrain.R.string.et_submiting));
        LoadingDialog loadingDialog = builder.create();

        if (isAutoSubmit) {
            loadingDialog.show();
        }

        // The serialized form is written to the log only; the request sends the TrainRecord
        // object.
        Gson gsonstring = new Gson();
        String trainRecordString = gsonstring.toJson(trainRecord);
        Log.e("aaaaa", "trainRecordString:" + trainRecordString);
        // The record's own plan ID, not the presenter's planID field, selects the endpoint: empty
        // goes to addListeningTrainRecordEx on ListenTrainUrl, non-empty to addListenTrainRecord
        // on the default URL.
        if(TextUtils.isEmpty(trainRecord.getPlanID())){
            Disposable disposable = Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                    .addListeningTrainRecordEx(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                        @Override
                        public void onNext(ApiResponse<Integer> response) {
                            super.onNext(response);
                            Log.e("aaa", "onNext");
                            if (response.getStatus() == 1) {
                                // On status 1 the history event is posted to the default EventBus
                                // before the view gets submitTrainResultSuccess.
                                EventBus.getDefault().post(new MessageEvent("upDateHistoryTrain"));
                                iEnglishTrainWriteListeningView.submitTrainResultSuccess();

                            } else {
                                // false marks a submission the server answered with a status other
                                // than 1; a failed request passes true from onError.
                                iEnglishTrainWriteListeningView.submitTrainResultError(false);
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            Log.e("aaa", "onError");
                            // The dialog is closed first here, while onNext closes it only after
                            // notifying the view.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            iEnglishTrainWriteListeningView.submitTrainResultError(true);
                        }
                    });
        }
        else {
            Network.getJsonData(EnglishTrainApi.class)
                    .addListenTrainRecord(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                        @Override
                        public void onNext(ApiResponse<Integer> response) {
                            super.onNext(response);
                            Log.e("aaa", "onNext");
                            if (response.getStatus() == 1) {
                                // A record saved under a plan posts upDatePlanDetails instead of
                                // upDateHistoryTrain.
                                EventBus.getDefault().post(new MessageEvent("upDatePlanDetails"));
                                iEnglishTrainWriteListeningView.submitTrainResultSuccess();

                            } else {

                                iEnglishTrainWriteListeningView.submitTrainResultError(false);
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            Log.e("aaa", "onError");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            iEnglishTrainWriteListeningView.submitTrainResultError(true);
                        }
                    });
        }

    }

    /**
     * Requests a resource for the current user at the stored levelID (default 0) together with the
     * current resCode. The callbacks treat mContext as an Activity, so the presenter needs an
     * Activity context. If it is finishing, the response is dropped without any view callback.
     */
    private void getTrainDetailsNoResCode() {
        // This request is bound through RxLife, and the checks in its callbacks also keep a
        // finishing Activity from reaching the view.
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getDictationIntrodResInfo(HttpConnectionConstants.SecCode, sp.getString("currentUserId",""), sp.getInt("levelID",0), resCode)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<SingleRecourse>>() {
                    @Override
                    public void onNext(ApiResponse<SingleRecourse> response) {
                        super.onNext(response);
                        if (mContext == null) {
                            return;
                        }
                        if (((Activity) mContext).isFinishing()) {
                            return;
                        }
                        if (response.getStatus() == 1) {
                            // Adopting the new code means later loads without changeOne, and
                            // getResCode, refer to the resource now on screen.
                            resCode = response.getData().getResCode();
                            iEnglishTrainWriteListeningView.loadingSuccess(response.getData(), LoadStatus.REFRESH);
                        } else {
                            iEnglishTrainWriteListeningView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mContext == null) {
                            return;
                        }
                        if (((Activity) mContext).isFinishing()) {
                            return;
                        }
                        iEnglishTrainWriteListeningView.loadingFailure(1);
                    }
                });
    }


    /**
     * No cleanup is done here; requests are scoped through RxLife.as(this) when subscribed.
     */
    @Override
    public void removeConnection() {

    }

    /**
     * Returns the code in use now, which is the server-chosen one after a successful changeOne
     * load.
     */
    public String getResCode() {
        return resCode;
    }
}
