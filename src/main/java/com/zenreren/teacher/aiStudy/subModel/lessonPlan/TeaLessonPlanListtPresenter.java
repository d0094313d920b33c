/*
 * Loads the paged lesson plan list for one selected class and keeps track of which class is
 * selected. The constructor reads the cached class list as JSON from the inherited shared
 * preferences, drops its first entry and finds the index of the starting class. getAiMainData
 * sends a request built from currentClassID and the inherited pageIndex, pageSize and status, then
 * reports the result to TeaLessonPlanIView. loadMoreData and onRefreshData set pageIndex and
 * status before they call it. setCurrentClassChoicePosition changes the class that the next
 * request uses.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.api.LessonPlanApi;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanListRequestBean;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanListResponseInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.DataSize;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeaLessonPlanListtPresenter extends BasePresenter {

    private final TeaLessonPlanIView teaLessonPlanIView;
    private List<CourseClassBean> courseClassBeanList; // 班级列表
    /**
     * An index into courseClassBeanList after its first entry has been removed; it stays -1 when
     * the constructor finds no matching class.
     */
    private int choiceClassIndex = -1; // 当前选中班级 默认为-1
    /**
     * Sent as classIds in each request; set from the constructor id and then from
     * setCurrentClassChoicePosition.
     */
    private String currentClassID;// 当前选中的班级
    /**
     * Taken from the response's DataCount on success; it keeps its previous value when a response
     * has no count.
     */
    private int totalCount = 0;

    public TeaLessonPlanListtPresenter(Context mContext, LifecycleOwner owner, TeaLessonPlanIView teaLessonPlanIView,String id) {
        super(mContext, owner);
        this.teaLessonPlanIView = teaLessonPlanIView;
        Gson gson = new Gson();
        String courseClassList = sp.getString("key_course_class_ai", "");
        courseClassBeanList = gson.fromJson(courseClassList, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        // The stored list's first entry is removed, so every index here is one lower than in the
        // cached JSON.
        courseClassBeanList.remove(0);
        currentClassID = id;
        // Linear search for the class passed in. getCurrentClassName and getCurrentClassID index
        // with the result, so they depend on a match being found.
        for (int i = 0; i < courseClassBeanList.size(); i++) {
            if (TextUtils.equals(id, courseClassBeanList.get(i).getCourseClassID())) {
                choiceClassIndex = i;
                break;
            }
        }

    }

    public void getAiMainData(boolean isLoading){
        String term = sp.getString("currentUserTerm","");
        String subjectId = sp.getString("subjectId","");
        // Only callers that pass true show the loading view; refresh and load-more both pass
        // false.
        if (isLoading){
            teaLessonPlanIView.showLoadingPg();
        }
        LessonPlanListRequestBean requestBean = new LessonPlanListRequestBean();
        requestBean.setIsStudy(0);
        requestBean.setClassIds(currentClassID);
        requestBean.setKeyword("");
        requestBean.setPageIndex(pageIndex);
        requestBean.setPageSize(pageSize);
        requestBean.setSchoolID(CurrentUser.SchoolID);
        requestBean.setSubjectID(subjectId);
        requestBean.setTerm(term);
        requestBean.setUserID(CurrentUser.UserID);
        requestBean.setToken(CurrentUser.Token);
        // Captured when the request is sent, because status may change before the response
        // arrives, and the rollback below must match this request.
        final boolean isLoadMoreRequest = status == LoadStatus.LOADMORE;



        // Runs on the common schedulers, passes through the token-expiry handler, and is tied to
        // this presenter through RxLife.
        Network.getJsonData(LessonPlanApi.class, HttpConnectionConstants.classLessonPlanUrl).getLessonPlanList(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<LessonPlanListResponseInfo>>>() {
                    @Override
                    public void onNext(ApiResponse<List<LessonPlanListResponseInfo>> response) {
                        super.onNext(response);
                        // Only status 1 counts as success; any other status follows the failure
                        // path.
                        if (response.getStatus()==1){
                            DataSize dataCount = response.getDataCount();
                            if (dataCount!=null){
                                totalCount = dataCount.getTotalCount();
                                // Ceiling division. For example, 25 items with pageSize 10 gives
                                // 24/10 + 1 = 3 pages, and 0 items gives -1/10 + 1 = 1 page,
                                // because Java division truncates toward zero.
                                pageTotalCount = (totalCount-1)/pageSize +1;
                            }
                            // status is passed along so the view can tell a refreshed first page
                            // from an appended one.
                            teaLessonPlanIView.loadingSuccess(response.getData(),status);
                        }else {
                            // Undoes the increment made by loadMoreData, so the next load-more
                            // asks for the same page again.
                            if (isLoadMoreRequest) pageIndex--;
                            teaLessonPlanIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isLoadMoreRequest) pageIndex--;
                        // Failure code 1 marks an error raised by the request, while code 0 above
                        // marks a response with a non-success status.
                        teaLessonPlanIView.loadingFailure(1);
                    }
                });
    }

    /**
     * 获取当前选中班级的名称
     */
    public String getCurrentClassName() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    /**
     * 获取当前选中班级的ID
     */
    public String getCurrentClassID() {
        // Read from the list by index, not from currentClassID; the two match once a position has
        // been chosen or the constructor found the id.
        return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }


    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    /**
     * 返回班级列表
     */
    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    /**
     * Returns true when the position is already selected, so the caller can skip reloading;
     * otherwise it updates both the index and currentClassID and returns false.
     */
    public boolean setCurrentClassChoicePosition(int position) {
        if (position == choiceClassIndex) return true;
        choiceClassIndex = position;
        currentClassID = courseClassBeanList.get(position).getCourseClassID();
        return false;
    }

    public boolean isLoadMore() {
        // For example, with pageIndex 3 and pageTotalCount 3 this is false, so no further page is
        // requested.
        return pageIndex < pageTotalCount;
    }

    public void loadMoreData() {
        pageIndex++;
        status = LoadStatus.LOADMORE;
        getAiMainData(false);
    }

    public void onRefreshData() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        getAiMainData(false);
    }

    /**
     * Sets up a first-page refresh without sending a request; the next getAiMainData call uses
     * this state.
     */
    public void resetData() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
