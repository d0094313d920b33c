/*
 * Loads pages of listening, speaking or reading resources for one training level and source,
 * filtered by a search text and sorted by a chosen order, and passes each page to the view.
 * refreshData and loadMoreData set the page number and load status, then requestInfo picks the
 * request by training mode. Each request builds the same query from the shared fields. On reply it
 * updates the total page count and calls loadingSuccess or loadingFailure. The sort and search
 * setters only change fields, so they take effect on the next load. isLoadMore compares the
 * current page with the last known page count.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IResDigitalizeView;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.ElectronicResources;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 听说读写二级页面逻辑
 */
public class EnglishTrainResFolderSecondPresenter extends BasePresenter {
    private static final String TAG = "EnglishTrainResFolderSe";

    private IResDigitalizeView iResDigitalizeView;

    /**
     * Query inputs sent as gradeId, majorType and sourceType. trainModel also picks which of the
     * three requests requestInfo sends, and only trainLevel can change after construction.
     */
    private int trainLevel;
    private int trainModel;
    private String source;

    /**
     * Search text sent as searchValue. It starts as an empty string, not null, and changes only
     * through setContent.
     */
    private String content = "";

    /**
     * Sort state shared by all three requests: isSelectSoucre chooses whether the time order or
     * the source order is sent, and orderTime or orderSoucre picks 0 or 1 for the chosen one.
     */
    private boolean orderTime;
    private boolean orderSoucre;
    private boolean isSelectSoucre;


    public EnglishTrainResFolderSecondPresenter(Context context, LifecycleOwner owner, IResDigitalizeView iResDigitalizeView, int trainModel, int trainLevel, String source) {
        super(context, owner);
        this.iResDigitalizeView = iResDigitalizeView;
        this.trainModel = trainModel;
        this.trainLevel = trainLevel;
        this.source = source;
    }

    /**
     * Resets to the first page and marks the load as REFRESH; the status is handed back to the
     * view with the reply.
     */
    public void refreshData() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        requestInfo();
    }

    /**
     * Advances the page before asking for it. A failed reply or error steps pageIndex back, so the
     * next call asks for the same page again.
     */
    public void loadMoreData() {
        pageIndex++;
        status = LoadStatus.LOADMORE;
        requestInfo();
    }

    private void requestInfo() {
        // 1 听力, 2 口语, 3 阅读, 其余按听力请求
        switch (trainModel) {
            case 1:
                requestInfoListen();
                break;
            case 2:
                requestInfoSpeak();
                break;
            case 3:
                requestInfoReading();
                break;
            default:
                requestInfoListen();
                break;

        }
    }

    /**
     * Builds the listening list query from the shared fields and sends it. The user id is read
     * from sp under currentUserId, and is empty when absent.
     */
    private void requestInfoListen() {
        EnglishTrainApi englishTrainApi = Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl);
        String secCode = HttpConnectionConstants.SecCode;
        String currentUserId = sp.getString("currentUserId", "");
        int gradeId = trainLevel;
        int majorType = trainModel;
        // Only one order is active and the other is sent as -1. With isSelectSoucre false and
        // orderTime true, orderType is 0 and orderSoucreType is -1. With isSelectSoucre true and
        // orderSoucre false, orderType is -1 and orderSoucreType is 1.
        int orderType = isSelectSoucre ? -1 : orderTime ? 0 : 1;
        int orderSoucreType = isSelectSoucre ? orderSoucre ? 0 : 1 : -1;
        String sourceType = source;
        String searchValue = content;
        int page = pageIndex;
        int pageSize = EnglishTrainResFolderSecondPresenter.this.pageSize;
        // as(RxLife.as(this)) ties the subscription to this presenter's lifecycle, so it is
        // disposed when that lifecycle ends.
        englishTrainApi.getListeningResList(secCode, currentUserId, gradeId, majorType, orderType, orderSoucreType, sourceType, searchValue, page, pageSize)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<ElectronicResources>>>() {
                    @Override
                    public void onNext(ApiResponse<List<ElectronicResources>> listApiResponse) {
                        super.onNext(listApiResponse);
                        // Statuses 0 and 1 both reach loadingSuccess. Status 0, or status 1 with
                        // null or empty data, passes the data through unchanged and keeps the
                        // previous pageTotalCount.
                        if (listApiResponse.getStatus() == 0 || listApiResponse.getStatus() == 1) {
                            if (listApiResponse.getStatus() == 1 && listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
                                // The total count is read from the first item and rounded up to
                                // whole pages: with totalCount "25" and pageSize 10, (25 - 1) / 10
                                // + 1 = 3; with "20", 19 / 10 + 1 = 2.
                                EnglishTrainResFolderSecondPresenter.this.pageTotalCount = (Integer.parseInt(listApiResponse.getData().get(0).getTotalCount()) - 1) / EnglishTrainResFolderSecondPresenter.this.pageSize + 1;
                            }
                            iResDigitalizeView.loadingSuccess(listApiResponse.getData(), status);
                        } else {
                            // Undoes the increment from loadMoreData so the failed page can be
                            // asked for again. A refresh keeps page 1, and the page never drops
                            // below 1.
                            if (status == LoadStatus.LOADMORE && pageIndex > 1) pageIndex--;
                            // 0 marks a reply whose status is neither 0 nor 1; onError reports 1
                            // instead.
                            iResDigitalizeView.loadingFailure(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (status == LoadStatus.LOADMORE && pageIndex > 1) pageIndex--;
                        iResDigitalizeView.loadingFailure(1);
                    }
                });
    }

    /**
     * Same query and reply handling as the listening request, but sent through getSpeakingResList
     * with the current user's school id added as the last argument.
     */
    private void requestInfoSpeak() {
        EnglishTrainApi englishTrainApi = Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl);
        String secCode = HttpConnectionConstants.SecCode;
        String currentUserId = sp.getString("currentUserId", "");
        int gradeId = trainLevel;
        int majorType = trainModel;
        int orderType = isSelectSoucre ? -1 : orderTime ? 0 : 1;
        int orderSoucreType = isSelectSoucre ? orderSoucre ? 0 : 1 : -1;
        String sourceType = source;
        String searchValue = content;
        int page = pageIndex;
        int pageSize = EnglishTrainResFolderSecondPresenter.this.pageSize;
        String schoolId = CurrentUser.SchoolID;
        englishTrainApi.getSpeakingResList(secCode, currentUserId, gradeId, majorType, orderType, orderSoucreType, sourceType, searchValue, page, pageSize, schoolId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<ElectronicResources>>>() {
                    @Override
                    public void onNext(ApiResponse<List<ElectronicResources>> listApiResponse) {
                        super.onNext(listApiResponse);
                        if (listApiResponse.getStatus() == 0 || listApiResponse.getStatus() == 1) {
                            if (listApiResponse.getStatus() == 1 && listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
                                EnglishTrainResFolderSecondPresenter.this.pageTotalCount = (Integer.parseInt(listApiResponse.getData().get(0).getTotalCount()) - 1) / EnglishTrainResFolderSecondPresenter.this.pageSize + 1;
                            }
                            iResDigitalizeView.loadingSuccess(listApiResponse.getData(), status);
                        } else {
                            if (status == LoadStatus.LOADMORE && pageIndex > 1) pageIndex--;
                            iResDigitalizeView.loadingFailure(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (status == LoadStatus.LOADMORE && pageIndex > 1) pageIndex--;
                        iResDigitalizeView.loadingFailure(1);
                    }
                });
    }

    /**
     * Same query and reply handling as the listening request, sent through getReadingResList with
     * no school id.
     */
    private void requestInfoReading() {
        EnglishTrainApi englishTrainApi = Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl);
        String secCode = HttpConnectionConstants.SecCode;
        String currentUserId = sp.getString("currentUserId", "");
        int gradeId = trainLevel;
        int majorType = trainModel;
        int orderType = isSelectSoucre ? -1 : orderTime ? 0 : 1;
        int orderSoucreType = isSelectSoucre ? orderSoucre ? 0 : 1 : -1;
        String sourceType = source;
        String searchValue = content;
        int page = pageIndex;
        int pageSize = EnglishTrainResFolderSecondPresenter.this.pageSize;
        englishTrainApi.getReadingResList(secCode, currentUserId, gradeId, majorType, orderType, orderSoucreType, sourceType, searchValue, page, pageSize)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<ElectronicResources>>>() {
                    @Override
                    public void onNext(ApiResponse<List<ElectronicResources>> listApiResponse) {
                        super.onNext(listApiResponse);
                        if (listApiResponse.getStatus() == 0 || listApiResponse.getStatus() == 1) {
                            if (listApiResponse.getStatus() == 1 && listApiResponse.getData() != null && listApiResponse.getData().size() > 0) {
                                EnglishTrainResFolderSecondPresenter.this.pageTotalCount = (Integer.parseInt(listApiResponse.getData().get(0).getTotalCount()) - 1) / EnglishTrainResFolderSecondPresenter.this.pageSize + 1;
                            }
                            iResDigitalizeView.loadingSuccess(listApiResponse.getData(), status);
                        } else {
                            if (status == LoadStatus.LOADMORE && pageIndex > 1) pageIndex--;
                            iResDigitalizeView.loadingFailure(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (status == LoadStatus.LOADMORE && pageIndex > 1) pageIndex--;
                        iResDigitalizeView.loadingFailure(1);
                    }
                });
    }

    @Override
    public void removeConnection() {

    }

    /**
     * True while pages remain: on page 2 of 3 it returns true, and on page 3 it returns false.
     * Before any status-1 reply with data, it compares against whatever pageTotalCount already
     * holds.
     */
    public boolean isLoadMore() {
        return pageIndex < pageTotalCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTrainLevel() {
        return trainLevel;
    }

    public void setTrainLevel(int trainLevel) {
        this.trainLevel = trainLevel;
    }

    public boolean isOrderTime() {
        return orderTime;
    }

    /**
     * Switches to time order by clearing isSelectSoucre. The previous orderSoucre value is kept
     * but not sent.
     */
    public void setOrderTime(boolean orderTime) {
        this.isSelectSoucre = false;
        this.orderTime = orderTime;
    }

    public boolean isOrderSoucre() {
        return orderSoucre;
    }

    /**
     * Switches to source order. orderTime is kept but sent as -1 while this order is active.
     */
    public void setOrderSoucre(boolean orderSoucre) {
        this.isSelectSoucre = true;
        this.orderSoucre = orderSoucre;
    }

    public boolean isSelectSoucre() {
        return isSelectSoucre;
    }

}
