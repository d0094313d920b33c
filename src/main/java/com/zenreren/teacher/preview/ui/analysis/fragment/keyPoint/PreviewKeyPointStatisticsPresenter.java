/*
 * Loads key point statistics for the current preview and hands them to the view. requestInfo shows
 * the loading state, reads the resource and assignment IDs from the shared PreviewManager control
 * bean, signs the request with a ticket and fetches a per-class list of key points. The response
 * is flattened into display rows, one per key point, and delivered through loadingSuccess; any
 * error goes to loadingFailure with code 1. The subscription is bound to the presenter through
 * RxLife.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.TchPreResultResponce;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity.KeyPointClassInfo;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity.KeyPointContentInfo;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity.KeyPointInfo;
import com.zenreren.teacher.utils.EncryptUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewKeyPointStatisticsPresenter extends BasePresenter {
    private final IPreviewKeyPointStatisticsView iPreviewKeyPointStatisticsView;

    public PreviewKeyPointStatisticsPresenter(Context mContext, LifecycleOwner lifecycleOwner, IPreviewKeyPointStatisticsView previewQuesAnalysisStatisticsView1) {
        super(mContext, lifecycleOwner);
        this.iPreviewKeyPointStatisticsView = previewQuesAnalysisStatisticsView1;
    }

    public void requestInfo() {
        iPreviewKeyPointStatisticsView.showLoadingPg();

        // One timestamp is used both inside the ticket and as the request's own time parameter, so
        // the two always match.
        long currentTimeMillis = System.currentTimeMillis();

        // PreviewManager.previewControlBean must be set before requestInfo is called, because it
        // is read directly here.
        PreviewControlBean previewControlBean = PreviewManager.previewControlBean;
        String resID = previewControlBean.getResID();
        String assignmentID = previewControlBean.getAssignmentID();
        // The ticket is computed by getReverseMD5 from a fixed prefix followed by the assignment
        // ID and that timestamp.
        String ticket = EncryptUtil.getReverseMD5("TC_kqyx_" + assignmentID + currentTimeMillis);

        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getKeypointList(assignmentID, CurrentUser.UserID, CurrentUser.Token, resID, ticket, "" + currentTimeMillis)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<TchPreResultResponce<List<KeyPointClassInfo>>, List<KeyPointInfo>>() {
                    @Override
                    public List<KeyPointInfo> apply(TchPreResultResponce<List<KeyPointClassInfo>> kpBean) throws Exception {
                        // Classes are flattened in order: two classes holding 2 and 3 key points
                        // give 5 rows, with the first class's rows first. A null data field gives
                        // an empty list, which the view shows as empty.
                        List<KeyPointInfo> list = new ArrayList<>();

                        List<KeyPointClassInfo> data = kpBean.getData();
                        if (data != null) {
                            for (KeyPointClassInfo classInfo :
                                    data) {
                                List<KeyPointContentInfo> keyPointList = classInfo.getKeyPointList();
                                for (KeyPointContentInfo keyPoint :
                                        keyPointList) {
                                    KeyPointInfo keyPointInfo = new KeyPointInfo();
                                    // The int number becomes text, e.g. 7 becomes "7", so views
                                    // can set it directly as a string.
                                    keyPointInfo.setKeyPointNumber("" + keyPoint.getKeypointNumber());

                                    // Only the first linked resource is shown; a null or empty
                                    // resource list yields the placeholder "--".
                                    if (keyPoint.getResList() != null && keyPoint.getResList().size() > 0) {
                                        keyPointInfo.setResName(keyPoint.getResList().get(0).getResName());
                                    } else {
                                        keyPointInfo.setResName("--");
                                    }
                                    keyPointInfo.setKeyPointContent(keyPoint.getKeyPointContent());
                                    list.add(keyPointInfo);
                                }
                            }

                        }

                        return list;
                    }
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<KeyPointInfo>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Every error is reported with the same code, 1, after the base
                        // subscriber's own handling.
                        iPreviewKeyPointStatisticsView.loadingFailure(1);
                    }

                    @Override
                    public void onNext(List<KeyPointInfo> keyPointInfos) {
                        super.onNext(keyPointInfos);

                        iPreviewKeyPointStatisticsView.loadingSuccess(keyPointInfos, LoadStatus.REFRESH);
                    }
                });

    }

}
