/*
 * Loads the user's training summary in two chained requests, like the all-skills variant, but this
 * version keeps only the listening line data. requestInfo fetches the radar chart and, on status
 * 1, passes it into getListenTrainLinearChart. That method requests the linear chart with the
 * arguments 1, 1, 7, stores the listening list in trainLinearChartList and then hands the radar
 * object to the view. Two more private methods send the same request and write to the same field.
 * Every path that fails notifies the view, using 0 for a rejected status and 1 for a transport
 * error, except the onError handlers of those two methods.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IEnglishTrainView;
import com.zenreren.englishtrain.model.LinearChartBean;
import com.zenreren.englishtrain.model.RadarChartTrain;
import com.zenreren.englishtrain.model.TrainLinearChart;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainMainPresenter;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.interfaces.IBaseInfoView;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * The superclass supplies isLoadSuccess, requestBaseMsg and the shared preferences sp that hold
 * currentUserId.
 */
public class EnglishTrainPresenter extends EnglishTrainMainPresenter {
    /**
     * This list is null until a linear-chart response with status 0 or 1 is stored. A later
     * successful call overwrites it.
     */
    protected List<TrainLinearChart> trainLinearChartList;
    private IEnglishTrainView iEnglishTrainView;

    public EnglishTrainPresenter(Context context, LifecycleOwner owner, IEnglishTrainView iEnglishTrainView, IBaseInfoView iBaseInfoView, String origin) {
        super(context, owner, iBaseInfoView, origin);
        this.iEnglishTrainView = iEnglishTrainView;
    }

    /**
     * This is the entry point of the load. It returns at once, and the result comes through
     * iEnglishTrainView.
     */
    public void requestInfo() {
        // If the inherited base info has not loaded yet, this call requests it and skips the
        // charts. The caller has to call again afterwards.
        if (!isLoadSuccess) {
            requestBaseMsg();
            return;
        }
        // When currentUserId is missing, the empty string is sent as the user id.
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getTrainRadarChart(HttpConnectionConstants.SecCode, sp.getString("currentUserId", ""))
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<RadarChartTrain>>(){

                    @Override
                    public void onNext(ApiResponse<RadarChartTrain> radarChartTrainApiResponse) {
                        super.onNext(radarChartTrainApiResponse);
                        Log.e("aaa","data:"+radarChartTrainApiResponse.getData());
                        // Only status 1 continues to the linear chart. Any other status ends the
                        // chain with loadingFailure(0).
                        if (radarChartTrainApiResponse.getStatus() == 1) {
                            getListenTrainLinearChart(radarChartTrainApiResponse.getData());
                        } else {
                            iEnglishTrainView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A transport or parsing error reports code 1, which lets the view tell it
                        // apart from a server-side rejection.
                        iEnglishTrainView.loadingFailure(1);
                    }
                });
    }

    /**
     * Second stage: the radar result from requestInfo is held only in this parameter until success
     * is reported.
     */
    private void getListenTrainLinearChart(RadarChartTrain radarChartTrain){
        // The arguments 1, 1, 7 are passed unchanged to the API's getTrainLinearChart, and only
        // getListeningInfo is read from the reply.
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getTrainLinearChart(HttpConnectionConstants.SecCode, sp.getString("currentUserId", ""), 1, 1, 7)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<LinearChartBean>>(){

                    @Override
                    public void onNext(ApiResponse<LinearChartBean> linearChartList) {
                        super.onNext(linearChartList);
                        // Status 0 counts as success here, though the radar stage rejects it.
                        if (linearChartList.getStatus() == 1 ||
                                linearChartList.getStatus() == 0) {
                            // 成功
                            trainLinearChartList=linearChartList.getData().getListeningInfo();
                            // Success is reported with the radar data. The line data is read back
                            // through getTrainLinearChartList.
                            iEnglishTrainView.loadingSuccess(radarChartTrain, BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iEnglishTrainView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iEnglishTrainView.loadingFailure(1);
                    }
                });
    }

    /**
     * Sends the same request with the same arguments as getListenTrainLinearChart, and on success
     * stores the listening list into the same field.
     */
    private void getReadingTrainLinearChart(RadarChartTrain radarChartTrain){
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getTrainLinearChart(HttpConnectionConstants.SecCode, sp.getString("currentUserId", ""), 1, 1, 7)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<LinearChartBean>>(){

                    @Override
                    public void onNext(ApiResponse<LinearChartBean> linearChartList) {
                        super.onNext(linearChartList);
                        Log.e("aaaa", "stringApiResponse:" + linearChartList);
                        if (linearChartList.getStatus() == 1 ||
                                linearChartList.getStatus() == 0) {
                            // 成功
                            trainLinearChartList=linearChartList.getData().getListeningInfo();
                            iEnglishTrainView.loadingSuccess(radarChartTrain, BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iEnglishTrainView.loadingFailure(0);
                        }
                    }

                    // In this method's error path only the base subscriber runs, so the view gets
                    // no loadingFailure.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Sends the same request as the two methods above and writes the listening list into the
     * shared field.
     */
    private void getSpeekTrainLinearChart(RadarChartTrain radarChartTrain){
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getTrainLinearChart(HttpConnectionConstants.SecCode, sp.getString("currentUserId", ""), 1, 1, 7)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<LinearChartBean>>(){

                    @Override
                    public void onNext(ApiResponse<LinearChartBean> linearChartList) {
                        super.onNext(linearChartList);
                        Log.e("aaaa", "stringApiResponse:" + linearChartList);
                        if (linearChartList.getStatus() == 1 ||
                                linearChartList.getStatus() == 0) {
                            // 成功
                            trainLinearChartList=linearChartList.getData().getListeningInfo();
                            iEnglishTrainView.loadingSuccess(radarChartTrain, BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iEnglishTrainView.loadingFailure(0);
                        }
                    }

                    // Like getReadingTrainLinearChart, this error path does not notify the view.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Returns the last stored listening list, or null before any success.
     */
    public List<TrainLinearChart> getTrainLinearChartList() {
        return trainLinearChartList;
    }
}
