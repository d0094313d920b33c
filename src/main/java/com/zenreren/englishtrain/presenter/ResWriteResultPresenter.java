/*
 * Fetches one training record for a user and shows it as the write result. requestInfo shows the
 * loading indicator and sends the request on the default endpoint. On status 1 it passes the
 * record to loadingSuccess as a REFRESH; otherwise it calls loadingFailure with 0 for a rejected
 * status or 1 for a thrown error.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IResWriteResultView;
import com.zenreren.englishtrain.model.TrainRecord;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class ResWriteResultPresenter extends BasePresenter {
    private Context mContext;
    private IResWriteResultView iResWriteResultView;
    private String planId = "";

    public ResWriteResultPresenter(Context context, LifecycleOwner owner, IResWriteResultView iResWriteResultView) {
        super(context, owner);
        mContext = context;
        this.iResWriteResultView = iResWriteResultView;
    }

    public void requestInfo(String trainRecordID, String userId) {
        iResWriteResultView.showLoadingPg();
        // No base URL is passed here, unlike the other requests in these presenters, which use
        // ListenTrainUrl.
        EnglishTrainApi apiService = Network.getJsonData(EnglishTrainApi.class);
        String userID = userId;
        String trainRecordId = trainRecordID;
        // The API takes the user id first and the record id second, the reverse of this method's
        // parameter order.
        apiService.getTrainRecord(userID, trainRecordId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<TrainRecord>>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        iResWriteResultView.loadingFailure(1);
                    }

                    @Override
                    public void onNext(ApiResponse<TrainRecord> trainRecordApiResponse) {
                        super.onNext(trainRecordApiResponse);
                        if (trainRecordApiResponse.getStatus() == 1) {
                            iResWriteResultView.loadingSuccess(trainRecordApiResponse.getData(),LoadStatus.REFRESH);
                        } else {
                            iResWriteResultView.loadingFailure(0);
                        }
                    }
                });

    }

    private void getPlanTrainResult() {
    }
}
