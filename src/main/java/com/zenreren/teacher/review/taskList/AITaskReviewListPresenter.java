/*
 * Loads the teacher's AI review assignments for one class, filters them down to those still
 * awaiting review, and hands each page to an AITaskFollowListIView. The class list comes from JSON
 * in shared preferences, and its first entry is dropped before use. The selected class index, the
 * class ID and the state filter are kept here and sent with each request. Paging uses pageIndex,
 * status and pageTotalCount from BasePresenter: onRefreshData and loadMoreData set them before
 * each call, and the reply handler reads them. resetData disposes pending requests before the
 * class changes.
 */
package com.zenreren.teacher.review.taskList;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.api.TeacherApi;
import com.zenreren.teacher.entity.TeaApiBaseBean;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.follow.AITaskFollowListIView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class AITaskReviewListPresenter extends BasePresenter {
    /**
     * Handles for pending calls; only request1 is assigned here, but resetData disposes all four.
     */
    Disposable request1;
    Disposable request2;
    Disposable request3;
    Disposable request4;

    /**
     * Index into courseClassBeanList after its first entry has been removed, so 0 is the second
     * stored class.
     */
    private int choiceClassIndex = 0; //当前选择班级下标
    private String currentClassID = "";//当前班级对应的班级ID
    /**
     * Sent as the state argument of GetAIHomeworkAssignments; the view can change it through
     * setCurrentState.
     */
    private int currentState = 20; //作业状态
    private final List<CourseClassBean> courseClassBeanList;
    private final AITaskFollowListIView aiTaskFollowListIView;


    public AITaskReviewListPresenter(Context context, LifecycleOwner owner, AITaskFollowListIView aiTaskFollowListIView) {
        super(context, owner);
        this.aiTaskFollowListIView = aiTaskFollowListIView;
        // Class list stored under this key as a JSON array; if nothing parses, the list stays null
        // and currentClassID stays empty.
        String json = sp.getString("key_course_class_ai", "");
        courseClassBeanList = new Gson().fromJson(json, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        if (courseClassBeanList != null && courseClassBeanList.size() != 0) {
            // Drops the first stored entry, so indexes and the default class ID refer to the
            // remaining entries; if that was the only entry, currentClassID stays empty.
            courseClassBeanList.remove(0);
            if (!courseClassBeanList.isEmpty()) {
                currentClassID = courseClassBeanList.get(0).getCourseClassID();
            }
        }
    }

    /**
     * 获取布置的AI批改任务列表
     */
    public void getAIHomeworkAssignments() {

        //当前登录老师的学期code
        String currentUserTerm = sp.getString("currentUserTerm", "");
       //科目ID
        String subjectId = sp.getString("subjectId", "");

        // The reply carries the assignment list in data and a total count in info, and is filtered
        // in map before it reaches the subscriber.
        request1 = Network.getJsonData(TeacherApi.class, HttpConnectionConstants.p31Url)
                .GetAIHomeworkAssignments(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID,
                        currentClassID, currentUserTerm, subjectId, currentState, 20, pageIndex, 500, "")
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .map(teaApiBaseBean -> {
                    // Only a "00" reply is filtered; any other code passes through unchanged and
                    // the subscriber reports it as a failure.
                    if (TextUtils.equals("00", teaApiBaseBean.getCode())) {
                        List<AssignmentFollowListInfo> ssignmentList = teaApiBaseBean.getData();
                        List<AssignmentFollowListInfo> finalList = new ArrayList<>();
                        for (AssignmentFollowListInfo item : ssignmentList) {
                            // An item is kept only if it has at least one reviewable student, more
                            // submissions than reviews and a state other than 3; for example, 5
                            // submitted and 5 reviewed drops it, and 5 submitted and 3 reviewed
                            // keeps it.
                            if (item.getCanReviewStuList() != null && item.getCanReviewStuList().size() > 0
                                    && item.getSubmitStuList().size() > item.getReviewedStuList().size()
                                    && item.getState() != 3) {
                                finalList.add(item);
                            }
                        }
                        teaApiBaseBean.setData(finalList);
                        return teaApiBaseBean;
                    }
                    return teaApiBaseBean;
                })
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer>>() {

                    @Override
                    public void onNext(TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer> baseBean) {
                        super.onNext(baseBean);
                        // The page total is a ceiling division of info by pageSize: with info 45
                        // and pageSize 20, (44 / 20) + 1 = 3, and info 0 gives 1 because Java
                        // integer division truncates -1 / 20 to 0.
                        if (baseBean.getCode().equals("00")) {
                            //计算页数
                            pageTotalCount = ((baseBean.getInfo() - 1) / pageSize) + 1;
                            aiTaskFollowListIView.loadingSuccess(baseBean.getData(), status);
                        } else {
                            // loadMoreData already advanced pageIndex, so a failed load more steps
                            // it back and the next attempt asks for the same page.
                            if (status == LoadStatus.LOADMORE) {
                                pageIndex--;
                            }
                            // The view gets 0 for a non-"00" reply and 1 for a thrown error.
                            aiTaskFollowListIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (status == LoadStatus.LOADMORE) {
                            pageIndex--;
                        }
                        aiTaskFollowListIView.loadingFailure(1);
                    }
                });

    }


    /**
     * 重置数据
     */
    public void resetData() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        // Disposing stops a reply still on its way for the previous class from reaching the view
        // after a class switch.
        if (null != request1) {
            request1.dispose();
        }
        if (null != request2) {
            request2.dispose();
        }
        if (null != request3) {
            request3.dispose();
        }
        if (null != request4) {
            request4.dispose();
        }

    }


    public void onRefreshData() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        getAIHomeworkAssignments();
    }

    public void loadMoreData() {
        pageIndex++;
        status = LoadStatus.LOADMORE;
        getAIHomeworkAssignments();
    }

    public boolean isLoadMore() {
        // For example, with pageTotalCount 3, pages 1 and 2 allow another load and page 3 does
        // not.
        return pageIndex < pageTotalCount;

    }


    public String getCurrentClassName() {
        if (courseClassBeanList != null && courseClassBeanList.size() != 0) {
            // Reads by choiceClassIndex, so the name follows the dialog selection even when
            // setCurrentClassID has set a different ID.
            return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
        } else {
            return "";
        }
    }

    public String getCurrentClassID() {
        if (courseClassBeanList != null && courseClassBeanList.size() != 0) {
            return currentClassID;
        } else {
            return currentClassID;
        }
    }

    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    /**
     * 设置当前选择的班级
     *
     * @param position 班级下标
     * @return true 没有改变班级，false 改变了班级
     */
    public boolean setCurrentClassChoicePosition(int position) {
        // A position equal to the current index changes nothing and returns true, so the caller
        // can skip reloading.
        if (choiceClassIndex == position) {
            return true;
        } else {
            choiceClassIndex = position;
            currentClassID = courseClassBeanList.get(position).getCourseClassID();
            return false;
        }
    }

    public void setCurrentClassID(String classID) {
        // An empty ID is ignored, so the existing class stays selected.
        if (!TextUtils.isEmpty(classID)) {
            currentClassID = classID;
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

}
