/*
 * Loads the selectable exam targets for the signed-in user and submits the chosen one as a new
 * study plan. refreshData first calls getSysConfigUrl if the base presenter has not finished
 * loading; the onSuccessLoad override then chains into requestData. requestData adds to each
 * returned bean a precomputed table of daily-amount options and finishes with loadingSuccess or
 * loadingFailure on the view. creatBuildPlan sends a create-plan request and reports a single
 * boolean through createPlanCallBack. User and school ids come from the shared preferences in sp,
 * with an empty string when a key is absent.
 */
package com.zenreren.wordtrian.ui.create;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.CreateRequestBean;
import com.zenreren.wordtrian.entity.WordTrainDailyArrange;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * Presenter that turns both server calls into callbacks on IWordTrainCreateView, inheriting sp,
 * the load flag and the config loading from WordTrainBasePresenter.
 */
public class WordTrainCreatePresenter extends WordTrainBasePresenter {

    private final IWordTrainCreateView iWordReviewCreateView;


    public WordTrainCreatePresenter(Context context, IWordTrainCreateView iWordReviewCreateView, LifecycleOwner owner) {
        super(context, owner);
        this.iWordReviewCreateView = iWordReviewCreateView;
    }

    public void refreshData() {
        // Before the base load has succeeded, the list is not fetched here; onSuccessLoad or
        // onErrorLoad reports the outcome instead.
        if (!isLoasSuccess) {
            getSysConfigUrl();

        } else {
            requestData();
        }
    }

    public void requestData() {

        String userId = sp.getString("currentUserId", "");
        String schoolId = sp.getString("currentUserSchoolId", "");
        Log.e("ppp", "schoolID:" + schoolId);

        // RxLife.as(this) below ties the subscription to this presenter's scope, so it is dropped
        // when that scope ends.
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .getCPLists(userId, "C", "CONTEXT03", schoolId)
                .compose(NetworkTransformer.commonSchedulers())//添加操作符
                .map(body -> {

                    // A null or empty list passes through unchanged, and the view then shows its
                    // empty state.
                    if (body.getData() == null || body.getData().size() == 0) return body;
                    List<CreateBean> targetBeanList = new ArrayList<>();
                    for (CreateBean createBean : body.getData()) {
                        List<WordTrainDailyArrange> examTrainDailyArrangeList = new ArrayList<>();
                        List<String> datePickerList = new ArrayList<>();
                        List<Integer> dateCompleteList = new ArrayList<>();
                        // daily amounts 10..150; days needed = ceil(newLearnTotal / num)
                        for (int i = 1; i < 16; i++) {
                            int num = i * 10;
                            WordTrainDailyArrange wordTrainDailyArrange = new WordTrainDailyArrange();
                            wordTrainDailyArrange.setDayTrainNum(num);
                            wordTrainDailyArrange.setDayTrainTimeLength(num);
                            // Integer division truncates toward zero, so with newLearnTotal 95
                            // this gives 10 days at 10 per day and 1 day at 100 per day; a total
                            // of 0 still yields 1, since -1 / num is 0.
                            int dayNum = ((createBean.getNewLearnTotal() - 1) / num) + 1;
                            wordTrainDailyArrange.setCompleteDayNum(dayNum);
                            wordTrainDailyArrange.setCompleteDate(TimeUtils.getAfterDayDate(dayNum));
                            examTrainDailyArrangeList.add(wordTrainDailyArrange);

                            // datePickerList and dateCompleteList are index-aligned with
                            // examTrainDailyArrangeList: entry k holds the amount (k + 1) * 10 and
                            // the days it needs.
                            datePickerList.add("" + num);
                            dateCompleteList.add(dayNum);
                        }
                        createBean.setExamTrainDailyArrangeList(examTrainDailyArrangeList);
                        createBean.setDatePickerList(datePickerList);
                        createBean.setDateCompleteList(dateCompleteList);

                        targetBeanList.add(createBean);
                    }
                    body.setData(targetBeanList);

                    return body;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<List<CreateBean>>>() {
                    @Override
                    public void onNext(ApiResponse<List<CreateBean>> t) {
                        super.onNext(t);

                        // Any non-negative status counts as success; a negative one reports
                        // failure code 0, while a network or parsing error reports code 1.
                        if (t.getStatus() >= 0) {
                            iWordReviewCreateView.loadingSuccess(t.getData(), BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iWordReviewCreateView.loadingFailure(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iWordReviewCreateView.loadingFailure(1);

                    }
                });


    }

    public void creatBuildPlan(Context context, CreateBean createBean) {
        // The publishing popup stays open until onNext or onError dismisses it, so every path
        // through the request closes it.
        BasePopupView alertDialog = LoadDialogHelper.showLoadPopup(context,
                com.zenreren.wordtrian.R.string.wtc_publishing, false);

        CreateRequestBean createRequestBean = new CreateRequestBean();
        createRequestBean.setUserID(sp.getString("currentUserId", ""));
        createRequestBean.setToken(CurrentUser.Token);
        createRequestBean.setExamTypeCode(createBean.getExamTypeCode());
        // The plan size is the bean's studyNumOneDay, read as the bean stands when it reaches this
        // call.
        createRequestBean.setPlanNum(createBean.getStudyNumOneDay());
        createRequestBean.setSubjectCode(sp.getString("subjectId", ""));
        createRequestBean.setSchoolID(sp.getString("currentUserSchoolId", ""));

        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .createPlan(createRequestBean)
                .compose(NetworkTransformer.commonSchedulers())//添加操作符
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {

                    @Override
                    public void onNext(ApiResponse<Boolean> bean) {
                        super.onNext(bean);
                        alertDialog.dismiss();
                        // Success needs both a data value of exactly TRUE and a status of exactly
                        // 1; null data counts as failure.
                        iWordReviewCreateView.createPlanCallBack(Boolean.TRUE.equals(bean.getData()) && bean.getStatus() == 1);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alertDialog.dismiss();
                        iWordReviewCreateView.createPlanCallBack(false);
                    }
                });
    }

    @Override
    protected void onSuccessLoad() {
        Log.e("wordTrain", "初始化成功了");
        requestData();
    }

    @Override
    protected void onErrorLoad(int loadStatus) {
        // The load status is passed through unchanged, so the view gets the base presenter's code
        // rather than 0 or 1.
        iWordReviewCreateView.loadingFailure(loadStatus);
        Log.e("wordTrain", "初始化失败了");

    }

}
