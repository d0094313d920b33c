/*
 * Loads a paged ranking list for one training system and passes each page to an IRankView.
 * refreshData and loadMoreData set the inherited pageIndex and status fields, then both call
 * requestInfo. Its callbacks read those fields to decide how to report and whether to undo a page
 * step. pageTotalCount, set from each successful response, drives isLoadMore.
 */
package com.zenreren.proengtrain.old.rank;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.proengtrain.data.api.PassTrainApi;
import com.zenreren.proengtrain.data.http.service.bean.BaseRequestModel;
import com.zenreren.proengtrain.entity.UserRanks;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 做题排行榜
 */
public class RankPresenter extends BasePresenter {
    private String trainSystem;
    private IRankView iRankView;

    public RankPresenter(Context mContext, LifecycleOwner owner, String trainSystem, IRankView iRankView) {
        super(mContext, owner);
        this.trainSystem = trainSystem;
        this.iRankView = iRankView;
        // Twenty rows per page; this value is also the divisor when pageTotalCount is derived.
        pageSize = 20;
    }

    public void refreshData() {
        Log.e("vb", "refreshData");
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        requestInfo();
    }

    public void loadMoreData() {
        // Incremented before the request so it names the page being fetched; both failure paths
        // decrement it again, so a retry asks for the same page.
        pageIndex++;
        status = LoadStatus.LOADMORE;
        requestInfo();
    }

    public boolean isLoadMore() {
        return pageIndex < pageTotalCount;
    }

    private void requestInfo() {
        BaseRequestModel baseRequestModel = new BaseRequestModel(CurrentUser.UserID, trainSystem, "123", pageIndex, pageSize);
        // RxLife.as ties disposal of the subscription to this presenter's lifecycle.
        Network.getJsonData(PassTrainApi.class, HttpConnectionConstants.passTrainUrl)
                .getMobileRanksInfo(baseRequestModel)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<UserRanks>>() {
                    @Override
                    public void onNext(ApiResponse<UserRanks> listLessonResponse) {
                        super.onNext(listLessonResponse);
                        Log.e("aaaa", "onNext");
                        // Status 0 and 1 both count as success; any other status reports failure
                        // code 0, while onError reports code 1.
                        if (listLessonResponse.getStatus() == 0 || listLessonResponse.getStatus() == 1) {
                            if (listLessonResponse.getData() == null || listLessonResponse.getData() == null) {
                                // With no data, one page is assumed, so isLoadMore is false once
                                // page 1 has loaded.
                                pageTotalCount = 1;
                            } else {
                                // Rounds rankNumber / pageSize up: with 20 per page, 41 ranks give
                                // 40/20+1 = 3 pages and 40 ranks give 39/20+1 = 2.
                                pageTotalCount = (listLessonResponse.getData().getRankNumber() - 1) / pageSize + 1;
                            }
                            iRankView.loadingSuccess(listLessonResponse.getData(), status);
                        } else {
                            if (status == LoadStatus.LOADMORE) pageIndex--;
                            iRankView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaa", "onError");
                        if (status == LoadStatus.LOADMORE) pageIndex--;
                        iRankView.loadingFailure(1);
                    }
                });
    }
}
