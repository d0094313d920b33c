/*
 * Fetches the list of training levels for the grade stored under levelID, defaulting to 10, and
 * reports it to the view. Each call sends one request. A reply with status 1 goes to
 * loadingSuccess as a REFRESH, any other status goes to loadingFailure(0), and a thrown error goes
 * to loadingFailure(1).
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IListenTrainTypeChoiceView;
import com.zenreren.englishtrain.model.TrainLevel;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class ListenTrainTypeChoicePresenter extends BasePresenter {
    private Context mContext;
    private IListenTrainTypeChoiceView iListenTrainTypeChoiceView;

    public ListenTrainTypeChoicePresenter(Context context, LifecycleOwner owner, IListenTrainTypeChoiceView iListenTrainTypeChoiceView) {
        super(context, owner);
        mContext = context;
        this.iListenTrainTypeChoiceView = iListenTrainTypeChoiceView;
    }

    public void requestInfo() {
        EnglishTrainApi englishTrainApi = Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl);
        String secCode = HttpConnectionConstants.SecCode;
        // The grade is read from sp on each call, so a changed levelID is picked up by the next
        // request; 10 is used only when the key is absent.
        int gradeID = sp.getInt("levelID", 10);
        englishTrainApi.getTrainLevel(secCode, gradeID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<List<TrainLevel>>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("aaa", "onError");
                        iListenTrainTypeChoiceView.loadingFailure(1);
                    }

                    @Override
                    public void onNext(ApiResponse<List<TrainLevel>> listApiResponse) {
                        super.onNext(listApiResponse);
                        Log.e("aaa", "onNext");
                        // Only status 1 counts as success here, unlike the resource list requests,
                        // which also accept 0.
                        if (listApiResponse.getStatus() == 1) {
                            iListenTrainTypeChoiceView.loadingSuccess(listApiResponse.getData(), LoadStatus.REFRESH);
                        } else {
                            iListenTrainTypeChoiceView.loadingFailure(0);
                        }

                    }
                });

    }
}
