/*
 * Fetches the recommended answers for one question and turns each server entry into a GreateAns
 * row for the list. requestInfo first shows loading. It then builds the request from the stored
 * ids and the current user's token and id, and maps the response inside the Rx chain. The
 * subscription runs on NetworkTransformer's common schedulers and is bound to this presenter
 * through RxLife. A non-empty result goes to loadingSuccess; an empty result calls
 * loadingFailure(0), and a stream error calls loadingFailure(1).
 */
package com.zenreren.lessonPlan.homework.ui.recAns;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.lessonPlan.homework.api.HomeworkApi;
import com.zenreren.lessonPlan.homework.entity.greatAns.GreateAns;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskRecAnswerBean;
import com.zenreren.lessonPlan.homework.entity.task.NewGreateAnsResponse;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class HomeworkRecommendAnswerPresenter extends BasePresenter {

    private final IHomeworkRecommendAnswerView iHomeworkRecommendAnswerView;
    private final String taskID;
    private final String resID;
    private final String quesID;

    public HomeworkRecommendAnswerPresenter(@NonNull Context context, @NonNull LifecycleOwner owner, IHomeworkRecommendAnswerView iHomeworkRecommendAnswerView, String taskID, String resId, String quesId) {
        super(context, owner);
        this.iHomeworkRecommendAnswerView = iHomeworkRecommendAnswerView;
        this.taskID = taskID;
        this.resID = resId;
        this.quesID = quesId;
    }

    /**
     * Can be called again on retry; each call sends a new request and shows loading again.
     */
    public void requestInfo() {
        iHomeworkRecommendAnswerView.showLoadingPg();
        HomeworkTaskRecAnswerBean requestParam = new HomeworkTaskRecAnswerBean();
        requestParam.setToken(CurrentUser.Token);
        requestParam.setAssignmentID(taskID);
        requestParam.setResID(resID);
        requestParam.setTopicID(this.quesID);
        requestParam.setUserID(CurrentUser.UserID);
        // A response with no data or no answer list maps to an empty list, which ends in
        // loadingFailure(0).
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.taskCommonUrl).getRecommendAnswer(requestParam)
                .map(bean -> {
                    List<GreateAns> result = new ArrayList<>();
                    if (bean.getData() != null && bean.getData().getStuAnsList() != null) {
                        if (bean.getData().getStuAnsList().size() > 0) {
                            List<NewGreateAnsResponse.RecommendV1> stuAnsList = bean.getData().getStuAnsList();
                            for (NewGreateAnsResponse.RecommendV1 greate : stuAnsList) {
                                GreateAns ans = new GreateAns();
                                //id
                                ans.setId(greate.getUserID());
                                //名字
                                ans.setName(greate.getUserName());
                                //头像
                                ans.setHeadImg(greate.getPhotoPath());
                                //文本答案
                                ans.setAnswer(greate.getStuAns());
                                //组装图片地址
                                List<NewGreateAnsResponse.HWVideoInfoModel> stuAnsUrls = greate.getStuAnsUrls();
                                List<String> imgUrlList = new ArrayList<>();
                                // A null URL list would make this loop throw inside map, and
                                // RxJava would route that to onError and loadingFailure(1).
                                for (NewGreateAnsResponse.HWVideoInfoModel url : stuAnsUrls) {
                                    // Each entry's state picks which fields its URLs fill. For
                                    // states 1 and 2, each URL overwrites the answer with its
                                    // recognized text, so the last URL wins: two images recognized
                                    // as "a" and "b" leave "b". State 3 keeps the text answer, and
                                    // any other state leaves only the text answer and an empty
                                    // image list.
                                    if (greate.getStuAnsState() == 1) {
                                        imgUrlList.add(url.getUrl());
                                        ans.setAnswer(url.getIdentifiedText());
                                    } else if (greate.getStuAnsState() == 2) {
                                        //语音地址
                                        ans.setAudioPath(url.getUrl());
                                        ans.setAnswer(url.getIdentifiedText());
                                    } else if (greate.getStuAnsState() == 3) {
                                        //视频地址，视频缩略图，视频时长
                                        ans.setVideoPath(url.getUrl());
                                        ans.setDuration(url.getDuration());
                                        ans.setThumb(url.getThumbnail());
                                    }
                                }
                                // Set for every state, so non-image answers get an empty list and
                                // the adapter's image branch is skipped.
                                ans.setImgList(imgUrlList);
                                //分数
                                ans.setScore(greate.getAnsScore());
                                //是否被推荐,优秀作答里面所有数据都是被推荐的
                                ans.setRecommend(true);
                                result.add(ans);
                            }
                        }
                    }
                    return result;
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(HomeworkRecommendAnswerPresenter.this))
                .subscribe(new NormalSubscriber<List<GreateAns>>() {
                    @Override
                    public void onNext(List<GreateAns> data) {
                        super.onNext(data);
                        Log.e("qweewq", "onNext");
                        // An empty list is reported with type 0 so the view can tell "no answers"
                        // apart from the error path's type 1.
                        if (data.size() > 0) {
                            iHomeworkRecommendAnswerView.loadingSuccess(data, LoadStatus.REFRESH);
                        } else {
                            iHomeworkRecommendAnswerView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("qweewq", "onError");
                        iHomeworkRecommendAnswerView.loadingFailure(1);
                    }
                });
    }
}
