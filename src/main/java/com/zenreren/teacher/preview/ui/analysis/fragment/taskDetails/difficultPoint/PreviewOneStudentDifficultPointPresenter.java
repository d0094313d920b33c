/*
 * Loads one student's difficult points for the assignment held in the shared
 * PreviewManager.previewControlBean, then turns them into the KeyPointInfo list the key-point
 * adapter expects. requestInfo shows progress first, signs the request with a timestamp, and maps
 * the response on the way through. It reports either loadingSuccess with REFRESH or
 * loadingFailure(1) to the view. PreviewManager.previewControlBean must be set before requestInfo
 * is called, because its assignment and resource IDs are read without a null check.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.taskDetails.difficultPoint;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.TchPreResultResponce;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.TeaPreviewDifferPointInfo;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.IPreviewKeyPointStatisticsView;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity.KeyPointInfo;
import com.zenreren.teacher.utils.EncryptUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewOneStudentDifficultPointPresenter extends BasePresenter {

    /**
     * This is fixed for the presenter's lifetime; a different student needs a new presenter.
     */
    private final String stuID;
    private final IPreviewKeyPointStatisticsView iPreviewKeyPointStatisticsView;

    public PreviewOneStudentDifficultPointPresenter(Context context, LifecycleOwner lifecycleOwner, String stuID, IPreviewKeyPointStatisticsView iPreviewKeyPointStatisticsView) {
        super(context, lifecycleOwner);
        this.stuID=stuID;
        this.iPreviewKeyPointStatisticsView=iPreviewKeyPointStatisticsView;
    }

    public void requestInfo(){
        // Progress is shown before any network work, so the view's loading state always comes
        // before one of the two result callbacks.
        iPreviewKeyPointStatisticsView.showLoadingPg();

        // The same millisecond timestamp string is both hashed into the signature and sent as its
        // own argument. Both must come from this single value.
        String ts = System.currentTimeMillis() + "";
        PreviewControlBean previewControlBean=PreviewManager.previewControlBean;
        // The signature input is the fixed prefix, then the assignment ID, then the timestamp,
        // joined with no separators. For example, assignment "A1" and ts "1700" hash the string
        // prefix + "A11700".
        String md5 = EncryptUtil.getReverseMD5("TC_kqyx_" + previewControlBean.getAssignmentID() + ts);
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getStudentKeyPoint(previewControlBean.getAssignmentID(), stuID, CurrentUser.Token, previewControlBean.getResID(),
                        "",md5,ts)
                .compose(NetworkTransformer.<TchPreResultResponce<List<TeaPreviewDifferPointInfo>>>commonSchedulers())
                .map(tchPreResultResponce -> {
                    // A new list is built on every response, so a null data payload yields an
                    // empty list rather than null.
                    List<KeyPointInfo> keyPointInfos=new ArrayList<>();
                    if (tchPreResultResponce.getData()!=null){
                        for (TeaPreviewDifferPointInfo info:tchPreResultResponce.getData()){
                            KeyPointInfo keyPointInfo=new KeyPointInfo();
                            keyPointInfo.setKeyPointContent(info.getKeyPointContent());
                            keyPointInfo.setResName(info.getResName());
                            // The key point number is turned into text by string concatenation.
                            // For example, a number 3 becomes "3".
                            keyPointInfo.setKeyPointNumber(info.getKeypointNumber()+"");
                            keyPointInfos.add(keyPointInfo);
                        }
                    }
                    return keyPointInfos;
                }).as(RxLife.<List<KeyPointInfo>>as(this))
                .subscribe(new NormalSubscriber<List<KeyPointInfo>>() {
                    @Override
                    public void onNext(List<KeyPointInfo> t) {
                        super.onNext(t);
                        iPreviewKeyPointStatisticsView.loadingSuccess(t, LoadStatus.REFRESH);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every transport or mapping error reports code 1; unlike the weak-point
                        // presenter, no response code is checked here.
                        iPreviewKeyPointStatisticsView.loadingFailure(1);
                    }
                });

    }
}
