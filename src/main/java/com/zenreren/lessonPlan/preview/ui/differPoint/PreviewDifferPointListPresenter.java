/*
 * Loads, deletes and shows knowledge cards for the difficult points marked on one resource of a
 * preview task; the task and resource are fixed at construction. Each request is signed with
 * reverseMD5 of MD5_PREVIEW + taskID + the current time, and that same timestamp is sent alongside
 * the key. Loading first waits for a token and then calls the preview API, while deleting calls
 * the API directly. Results and failures go to IPreviewDifferPointListView. Both requests are
 * bound to this presenter with RxLife.
 */
package com.zenreren.lessonPlan.preview.ui.differPoint;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.lessonPlan.preview.api.PreviewApi;
import com.zenreren.lessonPlan.preview.entity.PreviewResponseSmallBean;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewDifferPointInfo;
import com.zenreren.lessonPlan.preview.manager.PreviewConstance;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 疑难点列表：获取当前任务某个资源下标记的疑难点，删除疑难点，查看疑难点的知识卡片
 */
public class PreviewDifferPointListPresenter extends BasePresenter {

    /**
     * View callbacks plus the task and resource every request is scoped to.
     */
    private final IPreviewDifferPointListView iPreviewDifferPointListView;
    private final String taskID;
    private final String resID;

    public PreviewDifferPointListPresenter(Context context, LifecycleOwner lifecycleOwner,
                                           IPreviewDifferPointListView iPreviewDifferPointListView,
                                           String taskID, String resID) {
        super(context, lifecycleOwner);
        this.iPreviewDifferPointListView = iPreviewDifferPointListView;
        this.taskID = taskID;
        this.resID = resID;
    }

    //获取疑难点
    public void getDiffPointInfo() {
        // The loading indicator is shown before the token request, so every outcome below must
        // call loadingSuccess or loadingFailure.
        iPreviewDifferPointListView.showLoadingPg();
        long timeStamp = System.currentTimeMillis();
        String key = EncryptUtil.reverseMD5(PreviewConstance.MD5_PREVIEW + taskID + timeStamp);
        // flatMap makes the API call only after getTokenObservable emits.
        getTokenObservable(mContext).flatMap(s ->
                Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                        .getDiffPoint(taskID, resID, "", CurrentUser.UserID, timeStamp, key))
                .compose(NetworkTransformer.<PreviewResponseSmallBean<List<PreviewDifferPointInfo>>>commonSchedulers())
                .as(RxLife.<PreviewResponseSmallBean<List<PreviewDifferPointInfo>>>as(this))
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<List<PreviewDifferPointInfo>>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<List<PreviewDifferPointInfo>> bean) {
                        super.onNext(bean);
                        // Code 0 delivers the list as a full refresh. A non-zero server code
                        // reports failure type 0, and a transport error reports type 1, so the
                        // view can tell server errors from network errors.
                        if (bean.getCode() == 0) {
                            iPreviewDifferPointListView.loadingSuccess(bean.getData(), LoadStatus.REFRESH);
                        } else {
                            iPreviewDifferPointListView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPreviewDifferPointListView.loadingFailure(1);
                    }
                });
    }

    //删除疑难点
    public void deleteDifferPoint(int position, PreviewDifferPointInfo differPointInfo) {
        // No loading indicator and no token step. The clicked position is passed back with the
        // result so the view can update that row.
        long timeStamp = System.currentTimeMillis();
        String key = EncryptUtil.reverseMD5(PreviewConstance.MD5_PREVIEW + taskID + timeStamp);
        Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .deleteDifferPoint(taskID, resID, differPointInfo.getKeyPointID(), CurrentUser.UserID, timeStamp, key)
                .compose(NetworkTransformer.<PreviewResponseSmallBean<Integer>>commonSchedulers())
                .as(RxLife.<PreviewResponseSmallBean<Integer>>as(this))
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Integer>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<Integer> bean) {
                        super.onNext(bean);
                        iPreviewDifferPointListView.onDifferPointDeleteCallBack(position, bean.getCode() == 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPreviewDifferPointListView.onDifferPointDeleteCallBack(position, false);
                    }
                });
    }

    //显示疑难点对应的知识卡片
    public void showDifferPointKlgDialog(Context mContext, FragmentManager fragmentManager, PreviewDifferPointInfo differPointInfo) {
        // Wraps the single point's content and knowledge code as a one-card list; the card click
        // callback does nothing.
        KlgCommonBean klgCommonBean = new KlgCommonBean();
        klgCommonBean.setKlgName(differPointInfo.getKeyPointContent());
        klgCommonBean.setKlgCode(differPointInfo.getKnowledgeCode());
        List<KlgCommonBean> klgCommonBeanList = new ArrayList<>();
        klgCommonBeanList.add(klgCommonBean);
        KlgCardDialogManager.showMoreKnowledgeCardDialog(mContext, fragmentManager, klgCommonBeanList,
                false, false, 0, 2, (index, position, bean, fragmentTag) -> {
                });
    }
}
