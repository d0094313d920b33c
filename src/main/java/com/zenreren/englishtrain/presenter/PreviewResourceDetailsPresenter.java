/*
 * Loads the details of one study resource by its code and shows them in the preview view.
 * setResCode must be called before requestInfo, because the code starts as null and is read when
 * the request is built. requestInfo first shows the loading indicator. It reports success only
 * when the reply has status 1 and carries at least one resource whose first entry has content.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IPreviewResView;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewResourceDetailsPresenter extends BasePresenter {
    private Context mContext;
    private IPreviewResView iPreviewResView;
    /**
     * Set through setResCode and read once per requestInfo call, so changing it later affects only
     * the next request.
     */
    private String resCode;

    public PreviewResourceDetailsPresenter(Context context, LifecycleOwner owner, IPreviewResView iPreviewResView) {
        super(context, owner);
        mContext = context;
        this.iPreviewResView = iPreviewResView;
    }

    public void requestInfo() {
        iPreviewResView.showLoadingPg();
        EnglishTrainApi englishTrainApi = Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl);
        String secCode = "dsadsadas";
        String rescode = resCode;
        englishTrainApi.getStudyResInfo(secCode, rescode)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<SingleRecourse>>() {
                    @Override
                    public void onNext(ApiResponse<SingleRecourse> singleRecourseApiResponse) {
                        super.onNext(singleRecourseApiResponse);
                        if (singleRecourseApiResponse.getStatus() == 1) {
                            // A status-1 reply is still treated as failure code 0 when reslist is
                            // null or empty, or when its first entry has no content. Only the
                            // first entry is checked, so later entries never decide the outcome.
                            if (singleRecourseApiResponse.getData().getReslist() == null || singleRecourseApiResponse.getData().getReslist().isEmpty() || TextUtils.isEmpty(singleRecourseApiResponse.getData().getReslist().get(0).getResContent())) {
                                iPreviewResView.loadingFailure(0);
                            } else {
                                iPreviewResView.loadingSuccess(singleRecourseApiResponse.getData(), LoadStatus.REFRESH);
                            }
                        } else {
                            iPreviewResView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Code 1 marks a thrown error, as opposed to 0 for a reply the code
                        // rejects.
                        iPreviewResView.loadingFailure(1);
                    }
                });

    }


    public void setResCode(String resCode) {
        this.resCode = resCode;
    }
}
