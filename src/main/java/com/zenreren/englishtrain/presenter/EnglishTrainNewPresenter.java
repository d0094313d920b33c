/*
 * Loads the user's training summary in two chained requests: the radar chart first, then the
 * linear chart for all three skills with the argument 7. The radar result is not stored. It is
 * passed into the second request and handed to the view only after the linear chart arrives. That
 * second response fills the listening, reading and speaking lists, which the getters expose. A
 * failure at either stage stops the chain: a rejected status gives loadingFailure(0) and a
 * transport error gives loadingFailure(1).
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

public class EnglishTrainNewPresenter extends EnglishTrainMainPresenter {
    /**
     * These three lists stay null until the linear-chart request succeeds. Callers should read
     * them only after loadingSuccess has fired.
     */
    protected List<TrainLinearChart> listenTrainLinearChartList;
    protected List<TrainLinearChart> speekTrainLinearChartList;
    protected List<TrainLinearChart> readingTrainLinearChartList;
    /**
     * This view receives the final success or failure callback. Base-info loading goes through the
     * IBaseInfoView passed to the superclass instead.
     */
    private IEnglishTrainView iEnglishTrainView;

    public EnglishTrainNewPresenter(Context context, LifecycleOwner owner, IEnglishTrainView iEnglishTrainView, IBaseInfoView iBaseInfoView, String origin) {
        super(context, owner, iBaseInfoView, origin);
        this.iEnglishTrainView = iEnglishTrainView;
    }

    /**
     * This is the entry point of the two-stage load. The view hears nothing until both requests
     * finish or one of them fails.
     */
    public void getTrainRadarChart() {
        // Until the inherited base info has loaded, this call fetches that instead of the charts,
        // so the caller must call again once it arrives.
        if (!isLoadSuccess) {
            requestBaseMsg();
            return;
        }
        // The request runs through the shared schedulers and is bound to this presenter with
        // RxLife, so it is disposed with the owner's lifecycle instead of calling back into a dead
        // view.
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getTrainRadarChart(HttpConnectionConstants.SecCode, sp.getString("currentUserId", ""))
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<RadarChartTrain>>(){

                    @Override
                    public void onNext(ApiResponse<RadarChartTrain> radarChartTrainApiResponse) {
                        super.onNext(radarChartTrainApiResponse);
                        Log.e("aaa","data:"+radarChartTrainApiResponse.getData());
                        // Only status 1 moves on to the linear chart. The radar data rides along
                        // as an argument.
                        if (radarChartTrainApiResponse.getStatus() == 1) {
                            getTrainLinearChart(radarChartTrainApiResponse.getData());
                        } else {
                            // Code 0 marks a response the server rejected, and code 1 in onError
                            // marks a request that did not complete.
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
     * This is the second stage. radarChartTrain is the result of the first request and is only
     * forwarded to the view here.
     */
    private void getTrainLinearChart(RadarChartTrain radarChartTrain){
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getTrainLinearChartAll(HttpConnectionConstants.SecCode, sp.getString("currentUserId", ""), 7)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<LinearChartBean>>(){

                    @Override
                    public void onNext(ApiResponse<LinearChartBean> linearChartList) {
                        super.onNext(linearChartList);
                        Log.e("aaaa", "stringApiResponse:" + linearChartList);
                        // This stage accepts status 0 as well as 1, while the radar stage accepts
                        // only 1.
                        if (linearChartList.getStatus() == 1 ||
                                linearChartList.getStatus() == 0) {
                            // 成功
                            linearChartList.getData().getListeningInfo();
                            listenTrainLinearChartList=linearChartList.getData().getListeningInfo();
                            readingTrainLinearChartList=linearChartList.getData().getReadingInfo();
                            speekTrainLinearChartList=linearChartList.getData().getSpeakingInfo();
                            // The view gets the radar object from stage one, and the line data is
                            // read back through the getters below.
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
     * These getters return the references stored by the last successful load, or null before any
     * load.
     */
    public List<TrainLinearChart> getListenTrainLinearChartList() {
        return listenTrainLinearChartList;
    }

    public List<TrainLinearChart> getReadingTrainLinearChartList() {
        return readingTrainLinearChartList;
    }

    public List<TrainLinearChart> getSpeekTrainLinearChartList() {
        return speekTrainLinearChartList;
    }
}
