/*
 * Fetches pages of the current plan's trained words for one train model and reports them to
 * IWordTrainDetailView. onRefresh restarts from page 1 and onLoadMore continues from pageIndex;
 * both use the status and paging fields inherited from BasePresenter, and the view reads
 * isLoadMore right after each callback. Before delivery, a map step gives a group label to each
 * row that starts a new learnDay and counts the unmastered rows. Every list request is retried
 * once on an error or an unexpected status. setCollect sends a collect request and leaves its
 * result to the base subscriber.
 */
package com.zenreren.wordtrian.ui.details;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordTrainDetailsSubPresenter extends BasePresenter {

    private final IWordTrainDetailView iWordTrainDetailView;
    /**
     * Sent as-is as the model parameter; the fragment passes its position plus one.
     */
    private int trainModel;

    public WordTrainDetailsSubPresenter(Context context,
                                        LifecycleOwner lifecycleOwner,
                                        IWordTrainDetailView iWordTrainDetailView) {
        super(context, lifecycleOwner);
        this.iWordTrainDetailView = iWordTrainDetailView;
    }

    public void setTrainModel(int trainModel) {
        this.trainModel = trainModel;
    }

    /**
     * pageIndex is reset before the request, so the first response moves it to 2.
     */
    public void onRefresh() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        getLearnDetail(true);
    }

    public void onLoadMore() {
        status = LoadStatus.LOADMORE;
        getLearnDetail(true);
    }

    /**
     * For example, with 2 pages in total, it is true after page 1 (pageIndex 2 ≤ 2) and false
     * after page 2 (3 > 2).
     */
    public boolean isLoadMore() {
        return pageIndex <= pageTotalCount;
    }

    /**
     * The first call passes isTryAgain as true and the retry passes false, so there is at most one
     * extra attempt per request.
     */
    private void getLearnDetail(boolean isTryAgain) {
        // The same page size of 300 is used in the request and in the pageTotalCount calculation.
        pageSize = 300;
        // Needs WordTrainManager.planListModel to be set; user and school IDs fall back to empty
        // strings when missing.
        String planID = WordTrainManager.planListModel.getPlanID();
        String userID = sp.getString("currentUserId", "");
        String schoolCode = sp.getString("currentUserSchoolId", "");

        // pageIndex holds the next page to fetch
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .getLearnDetail(planID, userID, trainModel,
                        status == LoadStatus.REFRESH ? 1 : pageIndex,
                        pageSize,
                        "CONTEXT03",
                        schoolCode)
                .compose(NetworkTransformer.commonSchedulers())
                .map(responseBeanApiResponse -> {
                    // Runs on each response before the subscriber, and changes the returned beans
                    // in place.
                    List<TrainWordResponseBean> responseBeans = responseBeanApiResponse.getData();
                    if (responseBeans != null) {
                        int enableTrainCount = 0;
                        TrainWordResponseBean lastResponseBean = null;
                        for (TrainWordResponseBean responseBean : responseBeans) {
                            // Rows whose lastLearnTime starts with "1970" get learnDay -10000,
                            // which puts them in one group apart from real days.
                            if (responseBean.getLastLearnTime() != null
                                    && responseBean.getLastLearnTime().startsWith("1970")) {
                                responseBean.setLearnDay(-10000);
                            }
                            // Only the first row of each run of equal learnDay in this page gets a
                            // label here; repeats across pages are cleared by the view.
                            if (lastResponseBean == null || lastResponseBean.getLearnDay() != responseBean.getLearnDay()) {
                                System.currentTimeMillis();
                                responseBean.getLearnDay();
                                // learnDay 0 is labelled "今天". Other rows use characters 2 to 9 of
                                // lastLearnTime, so "yyyy-MM-dd..." gives "yy-MM-dd". Strings
                                // shorter than 10 characters get no label.
                                if (responseBean.getLearnDay() == 0) {
                                    responseBean.setTrainTime("今天");
                                } else {
                                    String lastLearnTimeStr = responseBean.getLastLearnTime();
                                    if (lastLearnTimeStr != null && lastLearnTimeStr.length() >= 10) {
                                        if(lastLearnTimeStr.startsWith("1970-")){
                                            responseBean.setTrainTime("更早");
                                        }else{
                                            responseBean.setTrainTime(lastLearnTimeStr.substring(2, 10));
                                        }
                                    }

                                }
                            }
                            // This count covers only this page; the fragment recounts over the
                            // whole list when events change it.
                            if (responseBean.getIsMaster() == 0) {
                                enableTrainCount++;
                            }
                            lastResponseBean = responseBean;
                        }
                        for (TrainWordResponseBean responseBean : responseBeans) {
                            responseBean.setEnableTrainCount(enableTrainCount);
                        }
                    }
                    return responseBeanApiResponse;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<List<TrainWordResponseBean>>>() {
                    @Override
                    public void onNext(ApiResponse<List<TrainWordResponseBean>> listApiResponse) {
                        super.onNext(listApiResponse);
                        // pageIndex is increased for every response before the status is checked,
                        // so the view sees the next page number; the retry path undoes this first.
                        pageIndex++;
                        if (listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
                            // The page count is rounded up. With 301 words and 300 per page, (301
                            // - 1) / 300 + 1 gives 2; with 300 words it gives 1. It is updated
                            // only when data is not empty.
                            pageTotalCount = (listApiResponse.getData().get(0).getTotalCount() - 1) / pageSize + 1;
                            Log.e("eee", "pageTotalCount:" + pageTotalCount);
                        }
                        // Status 1 passes the data on, status 0 reports success with an empty
                        // list, and any other status retries once and then fails with type 0.
                        if (listApiResponse.getStatus() == 1) {
                            iWordTrainDetailView.loadingSuccess(listApiResponse.getData(), status);
                        } else if (listApiResponse.getStatus() == 0) {
                            iWordTrainDetailView.loadingSuccess(new ArrayList<>(), status);
                        } else {
                            if (isTryAgain) {
                                pageIndex--;
                                getLearnDetail(false);
                            } else {
                                iWordTrainDetailView.loadingFailure(0);//服务器未获取到数据
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // pageIndex was not increased on this path, so the retry asks for the same
                        // page; a second error reports type 1.
                        if (isTryAgain) {
                            getLearnDetail(false);
                        } else {
                            iWordTrainDetailView.loadingFailure(1);//网络拥堵
                        }
                    }
                });
    }

    /**
     * Posts a collect request for wordId with the plan, user, school and subject from sp; the view
     * is not told about the result.
     */
    public void setCollect(String wordId) {
        String planID = WordTrainManager.planListModel.getPlanID();
        String userID = sp.getString("currentUserId", "");
        String schoolCode = sp.getString("currentUserSchoolId", "");
        String subjectId = sp.getString("subjectId", "");

        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .collct(planID, userID, wordId, "CONTEXT03", schoolCode, subjectId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> listApiResponse) {
                        super.onNext(listApiResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }
}
