/*
 * Loads one class's mark statistics for the current preview homework and reports the outcome to an
 * IPreviewHomeworkDetailsView. requestInfo first shows the loading state. It then builds a
 * GetTaskAnalysis request from the shared PreviewManager.previewControlBean and the CurrentUser
 * credentials, and sends it to the task service URL. A response code of "00" delivers the data
 * with LoadStatus.REFRESH. Any other code reports failure 0, and an error in the request reports
 * failure 1.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.homework;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.param.GetTaskAnalysis;
import com.zenreren.teacher.preview.entry.param.TaskMarkStatisticsClassInfo;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewHomeworkDetailsPresenter extends BasePresenter {

    /**
     * Receives every callback. It is set at construction and never replaced.
     */
    private final IPreviewHomeworkDetailsView iPreviewHomeworkDetailsView;

    public PreviewHomeworkDetailsPresenter(Context context, LifecycleOwner owner, IPreviewHomeworkDetailsView iPreviewHomeworkDetailsView) {
        super(context, owner);
        this.iPreviewHomeworkDetailsView = iPreviewHomeworkDetailsView;
    }

    public void requestInfo() {
        iPreviewHomeworkDetailsView.showLoadingPg();
        // previewControlBean is static shared state and must be set before this call, because its
        // fields are read without a null check.
        PreviewControlBean controlBean = PreviewManager.previewControlBean;
        GetTaskAnalysis taskAnalysis = new GetTaskAnalysis();
        taskAnalysis.setAssignmentID(controlBean.getAssignmentID());
        // The paper ID is sent as the resource ID.
        taskAnalysis.setResID(controlBean.getPaperID());
        taskAnalysis.setClassID(controlBean.getCurrentClassID());
        taskAnalysis.setUserID(CurrentUser.UserID);
        taskAnalysis.setToken(CurrentUser.Token);
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.taskCommonUrl)
                .getTaskAnalysisMarkInfoByTch(taskAnalysis)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<TaskMarkStatisticsClassInfo>>() {
                    @Override
                    public void onNext(TchResultResponce<TaskMarkStatisticsClassInfo> tchResultResponce) {
                        super.onNext(tchResultResponce);
                        // TextUtils.equals treats a null code as a mismatch, so it falls to the
                        // failure branch.
                        if (TextUtils.equals("00", tchResultResponce.getCode())) {
                            iPreviewHomeworkDetailsView.loadingSuccess(tchResultResponce.getData(), LoadStatus.REFRESH);
                        } else {
                            iPreviewHomeworkDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        iPreviewHomeworkDetailsView.loadingFailure(1);
                    }
                });
    }
}
