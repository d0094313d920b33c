/*
 * Loads the marking statistics for one assignment in the current class and hands them to an
 * IPreviewHomeworkDetailsView. requestInfo first shows the loading state. It then builds the
 * request from the shared PreviewManager.previewControlBean and the signed-in CurrentUser and
 * sends it through PreviewApi. The view then receives either loadingSuccess or loadingFailure,
 * with the subscription bound through RxLife.
 */
package com.zenreren.teacher.homework.ui.analysis.homeworkDetails;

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
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.IPreviewHomeworkDetailsView;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * Describe:提交情况
 */
public class HomeworkDetailsPresenter extends BasePresenter {

    /**
     * Receives every outcome of requestInfo: the loading state, the parsed statistics, or a
     * failure code.
     */
    private final IPreviewHomeworkDetailsView iPreviewHomeworkDetailsView;

    /**
     * The context and lifecycle owner go to BasePresenter; the view is kept for callbacks.
     */
    public HomeworkDetailsPresenter(Context context, LifecycleOwner lifecycleOwner, IPreviewHomeworkDetailsView homeworkDetailsView) {
        super(context, lifecycleOwner);
        this.iPreviewHomeworkDetailsView = homeworkDetailsView;
    }

    /**
     * Each call starts a new request. PreviewManager.previewControlBean must already be set, since
     * it is read without a null check for the assignment, paper and current class ids.
     */
    public void requestInfo() {

        iPreviewHomeworkDetailsView.showLoadingPg();
        PreviewControlBean previewControlBean = PreviewManager.previewControlBean;
        GetTaskAnalysis getTaskAnalysis = new GetTaskAnalysis();
        getTaskAnalysis.setAssignmentID(previewControlBean.getAssignmentID());
        getTaskAnalysis.setResID(previewControlBean.getPaperID());
        getTaskAnalysis.setClassID(previewControlBean.getCurrentClassID());
        getTaskAnalysis.setUserID(CurrentUser.UserID);
        getTaskAnalysis.setToken(CurrentUser.Token);

        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.taskCommonUrl)
                .getTaskAnalysisMarkInfoByTch(getTaskAnalysis)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.<TchResultResponce<TaskMarkStatisticsClassInfo>>as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<TaskMarkStatisticsClassInfo>>() {
                    @Override
                    public void onNext(TchResultResponce<TaskMarkStatisticsClassInfo> loader) {
                        super.onNext(loader);

                        // Only code "00" counts as success, and its data is passed on without a
                        // null check. Any other code reports failure 0, while an error thrown by
                        // the request reports failure 1, so the view can tell the two cases apart.
                        if (TextUtils.equals("00", loader.getCode())) {
                            //查询成功
                            TaskMarkStatisticsClassInfo data = loader.getData();
                            iPreviewHomeworkDetailsView.loadingSuccess(data, LoadStatus.REFRESH);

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
