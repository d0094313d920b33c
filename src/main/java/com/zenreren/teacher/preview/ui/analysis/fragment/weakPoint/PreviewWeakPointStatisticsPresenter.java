/*
 * Requests the weak knowledge points for the class, assignment and resource in the shared
 * PreviewManager.previewControlBean, and forwards the data unchanged to the view. requestInfo
 * shows progress first, then sends one parameter object with the current user's token. It treats
 * response codes "00" and "01" as success. Any other code reports loadingFailure(0), and a network
 * or parsing error reports loadingFailure(1), so the view can tell a server refusal from a failed
 * call.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.weakPoint;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.param.GetWeakZsdInfo;
import com.zenreren.teacher.preview.entry.response.WeakZsdInfoResponse;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewWeakPointStatisticsPresenter extends BasePresenter {

    private final IPreviewWeakPointStatisticsView iPreviewWeakPointStatisticsView;

    public PreviewWeakPointStatisticsPresenter(Context context, LifecycleOwner lifecycleOwner, IPreviewWeakPointStatisticsView iPreviewWeakPointStatisticsView) {
        super(context, lifecycleOwner);
        this.iPreviewWeakPointStatisticsView=iPreviewWeakPointStatisticsView;
    }

    public void requestInfo(){
        iPreviewWeakPointStatisticsView.showLoadingPg();
        // The shared control bean must be set before this call, because its fields are read
        // without a null check.
        PreviewControlBean previewControlBean=PreviewManager.previewControlBean;
        GetWeakZsdInfo getWeakZsdInfo=new GetWeakZsdInfo();
        getWeakZsdInfo.setAssignmentID(previewControlBean.getAssignmentID());
        getWeakZsdInfo.setClassID(previewControlBean.getCurrentClassID());
        getWeakZsdInfo.setResID(previewControlBean.getResID());
        getWeakZsdInfo.setToken(CurrentUser.Token);
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.taskCommonUrl)
                .getWeakZsdInfo(getWeakZsdInfo)
                .compose(NetworkTransformer.<TchResultResponce<List<WeakZsdInfoResponse>>>commonSchedulers())
                .as(RxLife.<TchResultResponce<List<WeakZsdInfoResponse>>>as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<List<WeakZsdInfoResponse>>>() {
                    @Override
                    public void onNext(TchResultResponce<List<WeakZsdInfoResponse>> listTchResultResponce) {
                        super.onNext(listTchResultResponce);
                        // Only these two codes count as success. The data can still be null here
                        // and is passed on as it is, so the view has to handle a null list.
                        if (TextUtils.equals("00",listTchResultResponce.getCode())
                                ||TextUtils.equals("01",listTchResultResponce.getCode())){
                            iPreviewWeakPointStatisticsView.loadingSuccess(listTchResultResponce.getData(),LoadStatus.REFRESH);
                        }else {
                            // Code 0 marks a response that arrived but was not accepted, as
                            // distinct from the transport error below.
                            iPreviewWeakPointStatisticsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPreviewWeakPointStatisticsView.loadingFailure(1);
                    }
                });

    }
}
