/*
 * Loads the current user's training history for one train mode, one page at a time. refreshData
 * restarts at page 1 and loadMoreData moves to the next page, each setting the inherited load
 * status that is passed to the view. Each reply recomputes the total page count from the first
 * record's totalCount, and isLoadMore compares that count with the current page. A failed
 * load-more steps the page index back, so the same page is requested again next time.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IHistoryTrianView;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 描述:听后记录
 */
public class DictationHistoryTrainPresenter extends BasePresenter {
    /**
     * The user id is read from this preferences file on every request; an empty string is sent
     * when it is absent.
     */
    protected final SharedPreferences sharedPreferences;
    private Context mContext;
    private IHistoryTrianView iHistoryTrianView;
    private int TrainMode;



    public DictationHistoryTrainPresenter(Context ctx, LifecycleOwner lifecycleOwner, IHistoryTrianView view, int train_mode) {
        super(ctx, lifecycleOwner);
        mContext = ctx;
        iHistoryTrianView = view;
        this.TrainMode = train_mode;
        // Fixed at 10 records per page, and used both in the request and in the page-count
        // formula.
        pageSize = 10;
        sharedPreferences = mContext.getSharedPreferences(
                "zenreren_freeStudy_sp", Context.MODE_PRIVATE);
    }

    /**
     * 刷新界面
     */
    public void refreshData() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        requestData();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // The index is advanced before the request and rolled back on failure.
        pageIndex ++;
        status = LoadStatus.LOADMORE;
        requestData();
    }

    /**
     * 初始化获取数据
     */
    public void requestData() {
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getTrainRecordInfo(HttpConnectionConstants.SecCode,sharedPreferences.getString("currentUserId", ""),TrainMode, pageIndex, pageSize)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<List<TrainRecord>>>() {
                    @Override
                    public void onNext(ApiResponse<List<TrainRecord>> listApiResponse) {
                        super.onNext(listApiResponse);
                        //计算出一共多少页
                        pageTotalCount = (((listApiResponse.getData() != null && listApiResponse.getData().size() > 0) ? listApiResponse.getData().get(0).getTotalCount() : 1) - 1) / pageSize + 1;
                        // Status 0 is treated as success alongside 1, so the view receives
                        // whatever data, possibly null, came back.
                        if (listApiResponse.getStatus() == 1 || listApiResponse.getStatus() == 0) {
                            iHistoryTrianView.loadingSuccess(listApiResponse.getData(), status);
                        } else {
                            // Only a load-more past page 1 is undone; a failed refresh keeps page
                            // 1.
                            if (status == LoadStatus.LOADMORE && pageIndex > 1) pageIndex--;
                            iHistoryTrianView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (status == LoadStatus.LOADMORE && pageIndex > 1) pageIndex--;
                        iHistoryTrianView.loadingFailure(1);
                    }
                });
    }

    //是否加载更多
    public boolean isLoadMore() {
        // For example, page 2 of 3 returns true, and page 3 of 3 returns false.
        return pageIndex < pageTotalCount;
    }
}
