/*
 * Loads the student-tracking summary for the current preview assignment and class and hands the
 * first result to IPreviewTaskDetailsView. The assignment and class IDs are read from
 * PreviewManager.previewControlBean once, when the presenter is built, and every requestInfo call
 * reuses them with a freshly signed timestamp. The view gets showLoadingPg, then loadingSuccess,
 * loadingFailure(0) for a rejected or empty reply, or loadingFailure(1) for a failed request.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.taskDetails;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.TchPreResultResponce;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;
import com.zenreren.teacher.utils.EncryptUtil;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewTaskDetailsPresenter extends BasePresenter {
    private final IPreviewTaskDetailsView iPreviewTaskDetailsView;
    /**
     * Fixed at construction, so later changes to the shared control bean are not picked up by this
     * presenter.
     */
    private final String taskID;
    private final String classID;

    public PreviewTaskDetailsPresenter(Context context, LifecycleOwner lifecycleOwner, IPreviewTaskDetailsView iPreviewTaskDetailsView) {
        super(context, lifecycleOwner);
        this.iPreviewTaskDetailsView = iPreviewTaskDetailsView;
        PreviewControlBean previewControlBean = PreviewManager.previewControlBean;
        taskID = previewControlBean.getAssignmentID();
        classID = previewControlBean.getCurrentClassID();
    }

    public void requestInfo() {
        iPreviewTaskDetailsView.showLoadingPg();
        long time = System.currentTimeMillis();
        // The same millisecond timestamp goes into the signature and into the time parameter, so
        // both refer to one moment; for task A1 at time 1000 the signed text is TC_kqyx_A11000.
        String signature = "TC_kqyx_" + taskID + time;
        String sign = EncryptUtil.getReverseMD5(signature);
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getPreTraceStuInfo(CurrentUser.UserID, taskID, -1, -1, time + "",
                        sign, CurrentUser.Token, 2, "", classID, "0", "0", true)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchPreResultResponce<List<TraceStuInfoResponse>>>() {
                    @Override
                    public void onNext(TchPreResultResponce<List<TraceStuInfoResponse>> tchResultResponce) {
                        super.onNext(tchResultResponce);
                        // Success needs code 0 and at least one element, and only the first
                        // element is shown; anything else is reported as status 0, unlike
                        // transport errors, which are reported as 1.
                        if (tchResultResponce.getCode() == 0 && tchResultResponce.getData() != null && tchResultResponce.getData().size() > 0) {
                            TraceStuInfoResponse traceStuInfoResponse = tchResultResponce.getData().get(0);
                            iPreviewTaskDetailsView.loadingSuccess(traceStuInfoResponse, LoadStatus.REFRESH);
                        } else {
                            iPreviewTaskDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iPreviewTaskDetailsView.loadingFailure(1);
                    }
                });
    }
}
