/*
 * Loads one student's homework result through up to three chained network calls and reports each
 * outcome to the view. requestInfo needs a resource ID in the HomeworkControlBean shared through
 * HomeworkManager. If that ID is missing, getResID fetches it, stores it and calls requestInfo
 * again. requestInfo then fetches the score summary, passes it to getResultSummary, and only after
 * that calls getTypeListData for the question and answer list. Every failure ends in
 * loadingFailure, with 0 for an unusable response and 1 for a request error.
 */
package com.zenreren.teacher.homework.ui.details;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.model.bean.Type;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.api.HomeworkApi;
import com.zenreren.teacher.homework.entry.GetStuAnswerInfo;
import com.zenreren.teacher.homework.entry.GetStuLearnInfo;
import com.zenreren.teacher.homework.entry.GetTaskRes;
import com.zenreren.teacher.homework.entry.HomeworkControlBean;
import com.zenreren.teacher.homework.entry.StuLearnInfoResponse;
import com.zenreren.teacher.homework.entry.TeaHomeworkTaskDetailsInfo;
import com.zenreren.teacher.homework.entry.base.TeaHomeworkResponseBean;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.TaskUtil;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class HomeworkStudentResultDetailsPresenter extends BasePresenter {


    private final IHomeworkStudentResultDetailsView iHomeworkStudentResultDetailsView;
    private final String stuID;

    /**
     * This is the same object as HomeworkManager.homeworkControlBean at construction time, so the
     * setters used here change state other code reads. It must be non-null when the presenter is
     * built, because every request calls its getters.
     */
    HomeworkControlBean homeworkControlBean ;

    public HomeworkStudentResultDetailsPresenter(Context context, LifecycleOwner lifecycleOwner, IHomeworkStudentResultDetailsView iHomeworkStudentResultDetailsView, String stuID) {
        super(context, lifecycleOwner);
        this.iHomeworkStudentResultDetailsView = iHomeworkStudentResultDetailsView;
        this.stuID = stuID;
        homeworkControlBean = HomeworkManager.homeworkControlBean;
    }

    /**
     * Asks the teach-plan evaluation service for the homework's resources for this student, with
     * setAll(true). The first resource's ID is then stored as both resID and paperID.
     */
    private void getResID() {
        GetTaskRes getTaskRes = new GetTaskRes();
        getTaskRes.setStuID(stuID);
        getTaskRes.setSystemID("510");
        getTaskRes.setAssignmentID(homeworkControlBean.getAssignmentID());
        getTaskRes.setToken(CurrentUser.Token);
        getTaskRes.setAll(true);

        // RxLife binds each subscription's lifetime to this presenter; the same pattern is used
        // for all three requests.
        Network.getJsonDataHW(
                HomeworkApi.class, HttpConnectionConstants.teachPlanEvaluationUrl)
                .getComHWResourceList(getTaskRes)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TeaHomeworkResponseBean<TeaHomeworkTaskDetailsInfo>>() {
                    @Override
                    public void onNext(TeaHomeworkResponseBean<TeaHomeworkTaskDetailsInfo> bean) {
                        super.onNext(bean);
                        // Success needs code "00", non-null data and at least one resource. An
                        // empty resource list is reported as loadingFailure(0) and is not retried.
                        if (bean.getCode().equals("00")
                                && bean.getData() != null
                                && bean.getData().getResourceList().size() > 0) {
                            String resID = bean.getData().getResourceList().get(0).getResID();
                            homeworkControlBean.setResID(resID);
                            homeworkControlBean.setPaperID(resID);
                            // Re-entering requestInfo now takes the summary path because resID is
                            // set; showLoadingPg is called a second time along the way.
                            requestInfo();
                        } else iHomeworkStudentResultDetailsView.loadingFailure(0);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iHomeworkStudentResultDetailsView.loadingFailure(1);
                    }
                });
    }

    public void requestInfo() {
        iHomeworkStudentResultDetailsView.showLoadingPg();
        String resID = homeworkControlBean.getResID();
        // TextUtils.isEmpty already counts null as empty. In either case the resource lookup runs
        // instead of the summary request.
        if (resID == null || TextUtils.isEmpty(resID)) {
            getResID();
            return;
        }
        final GetStuLearnInfo getStuLearnInfo = new GetStuLearnInfo();
        getStuLearnInfo.setStuID(stuID);
        getStuLearnInfo.setAssignmentID(homeworkControlBean.getAssignmentID());
        getStuLearnInfo.setResID(homeworkControlBean.getResID());
        getStuLearnInfo.setToken(CurrentUser.Token);
        // The class ID also comes from the shared control bean, so the summary is scoped to
        // whichever class is current there.
        getStuLearnInfo.setClassID(homeworkControlBean.getCurrentClassID());
        Network.getJsonDataHW(
                HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                .getStuHomeworkTaskSummary(getStuLearnInfo)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<StuLearnInfoResponse>>() {
                    @Override
                    public void onNext(TchResultResponce<StuLearnInfoResponse> stuLearnInfoResponseTchResultResponce) {
                        super.onNext(stuLearnInfoResponseTchResultResponce);
                        StuLearnInfoResponse data = stuLearnInfoResponseTchResultResponce.getData();
                        // The summary is pushed to the view before the question list is requested,
                        // so the header can fill in while the second call runs.
                        if (data != null) {
                            iHomeworkStudentResultDetailsView.getResultSummary(data);
                            getTypeListData();
                        } else iHomeworkStudentResultDetailsView.loadingFailure(0);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iHomeworkStudentResultDetailsView.loadingFailure(1);
                    }
                });
    }


    /**
     * Fetches the student's answers for the resource from the task service. The parsed Type list
     * goes to loadingSuccess with REFRESH status.
     */
    public void getTypeListData() {

        // Reads the shared bean again into a local that shadows the field. Both point to the same
        // object unless HomeworkManager's static field has been replaced since construction.
        HomeworkControlBean homeworkControlBean = HomeworkManager.homeworkControlBean;
        GetStuAnswerInfo getStuAnswerInfo = new GetStuAnswerInfo();
        getStuAnswerInfo.setAnswerID("");
        getStuAnswerInfo.setForAnswer(false);
        getStuAnswerInfo.setStu(true);
        getStuAnswerInfo.setStuID(stuID);
        getStuAnswerInfo.setAssignmentID(homeworkControlBean.getAssignmentID());
        getStuAnswerInfo.setForHp(false);
        getStuAnswerInfo.setTaskState("2");
        getStuAnswerInfo.setToken(CurrentUser.Token);
        getStuAnswerInfo.setResID(homeworkControlBean.getResID());

        Network.getJsonDataHW(
                HomeworkApi.class, HttpConnectionConstants.taskCommonUrl)
                .getComTaskAnswerInfoV1(getStuAnswerInfo)
                .compose(NetworkTransformer.commonSchedulers())
                .map(response -> {
                    List<Type> info = response.getInfo();
                    if (info != null)
                        TaskUtil.parseData(info, true);
                    return info;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<Type>>() {
                    @Override
                    public void onNext(List<Type> typeList) {
                        super.onNext(typeList);
                        if (typeList != null) {
                            // Only a successful list reaches the view; loadingSuccess is where the
                            // activity builds its question viewer.
                            iHomeworkStudentResultDetailsView.loadingSuccess(typeList, LoadStatus.REFRESH);
                        } else {
                            iHomeworkStudentResultDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iHomeworkStudentResultDetailsView.loadingFailure(1);
                    }
                });
    }
}
