/*
 * Loads a textbook study list for one course class and tracks which class is selected. The
 * constructor parses a JSON class list from the inherited preferences, drops its first entry, and
 * finds the index of the class ID it was given. getAiMainData fetches the study trace for the
 * current class and stamps book and class data onto each catalog row. It then hands the list to
 * the view with the inherited load status. The paging and refresh methods set pageIndex and status
 * before fetching, and setCurrentClassChoicePosition changes which class the next fetch uses.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.api.TeachMaterialApi;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanListRequestBean;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTeachMaterialTaskInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class TeaTeachMaterialListPresenter extends TeaTeachMaterialBasePresenter {

    private TeaTeachMaterialListIView teaTeachMaterialListIView;
    private String currentClassID;
    /**
     * Index into courseClassBeanList of the selected class, or -1 when the constructor finds no
     * matching ID.
     */
    private int choiceClassIndex = -1;
    private int totalCount = 0;
    /**
     * Class list from preferences with its first stored entry removed, so each index here is one
     * lower than in the stored JSON.
     */
    private List<CourseClassBean> courseClassBeanList;

    public TeaTeachMaterialListPresenter(Context mContext, LifecycleOwner lifecycleOwner, TeaTeachMaterialListIView teaTeachMaterialListIView, String currentClassID) {
        super(mContext, lifecycleOwner);
        this.teaTeachMaterialListIView = teaTeachMaterialListIView;

        // An absent or empty preference makes Gson return null, which the check below turns into
        // an empty list.
        String text = sp.getString("key_course_class_ai", "");
        Gson gson = new Gson();
        courseClassBeanList = gson.fromJson(text, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        if (courseClassBeanList == null) {
            courseClassBeanList = new ArrayList<>();
        }
        // A stored list of three classes leaves two here, at indices 0 and 1.
        if (!courseClassBeanList.isEmpty()) {
            courseClassBeanList.remove(0);
        }

        this.currentClassID = currentClassID;
        // The first entry whose ID equals the given one wins; if none matches, choiceClassIndex
        // stays -1.
        for (int i = 0; i < courseClassBeanList.size(); i++) {
            if (TextUtils.equals(currentClassID, courseClassBeanList.get(i).getCourseClassID())) {
                choiceClassIndex = i;
                break;
            }
        }

    }

    /**
     * 获取教材学习列表
     *
     * @param isShowLoading 用来判断是否需要显示 加载框
     */
    public void getAiMainData(boolean isShowLoading) {
        // Until the inherited isLoadSuccess flag is set, nothing is fetched and getAccesstoken is
        // called instead; getTeachMaterailConfigCallBack, when invoked, re-enters this method with
        // the loading dialog shown.
        if (!isLoadSuccess) {
            getAccesstoken();
            return;
        }
        String term = sp.getString("currentUserTerm", "");
        String subjectID = sp.getString("subjectId", "");
        if (isShowLoading) {
            teaTeachMaterialListIView.showLoadingPg();
        }

        LessonPlanListRequestBean lessonPlanListRequestBean = new LessonPlanListRequestBean();
        lessonPlanListRequestBean.setIsStudy(0);
        lessonPlanListRequestBean.setClassIds(currentClassID);
        lessonPlanListRequestBean.setKeyword("");
        lessonPlanListRequestBean.setPageIndex(pageIndex);
        lessonPlanListRequestBean.setPageSize(pageSize);
        lessonPlanListRequestBean.setSchoolID(CurrentUser.SchoolID);
        lessonPlanListRequestBean.setSubjectID(subjectID);
        lessonPlanListRequestBean.setTerm(term);
        lessonPlanListRequestBean.setUserID(CurrentUser.UserID);
        lessonPlanListRequestBean.setToken(CurrentUser.Token);
        // Only the token and current class ID reach the server; RxLife ties the subscription to
        // this presenter's lifecycle.
        Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getBookStudyTrace(CurrentUser.Token, currentClassID)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .map(result -> {
                    // Each row gets its parent book's ID and name, so a row carries its book
                    // context on its own; currentClassID is read when the response arrives, not
                    // when the request was made.
                    List<TeaTeachMaterialTaskInfo> taskInfoList = result.getData();
                    if (taskInfoList != null) {
                        for (TeaTeachMaterialTaskInfo info : taskInfoList) {
                            List<TeaMaterialInfo> teaMaterialInfos = info.getCatalogRowDatas();
                            for (TeaMaterialInfo teaMaterialInfo : teaMaterialInfos) {
                                teaMaterialInfo.setBookID(info.getBookId());
                                teaMaterialInfo.setBookName(info.getBookName());
                                teaMaterialInfo.setClassID(currentClassID);
                            }
                        }
                    }
                    return result;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<TeachMaterialWebApiResponce<List<TeaTeachMaterialTaskInfo>>>() {

                    @Override
                    public void onNext(TeachMaterialWebApiResponce<List<TeaTeachMaterialTaskInfo>> teaTeachMaterialTaskInfoTeachMaterialWebApiResponce) {
                        super.onNext(teaTeachMaterialTaskInfoTeachMaterialWebApiResponce);
                        // Status 200 and 201 both count as success, and the inherited status lets
                        // the view tell a refresh from a load-more. Any other status gives failure
                        // code 0, while a network or parsing error gives code 1.
                        if (teaTeachMaterialTaskInfoTeachMaterialWebApiResponce.getStatus() == 200 || teaTeachMaterialTaskInfoTeachMaterialWebApiResponce.getStatus() == 201) {
                            teaTeachMaterialListIView.loadingSuccess(teaTeachMaterialTaskInfoTeachMaterialWebApiResponce.getData(), status);

                        } else {
                            teaTeachMaterialListIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        teaTeachMaterialListIView.loadingFailure(1);
                    }
                });
    }


    /**
     * Expects choiceClassIndex to point at a list entry; at -1 the lookup throws.
     */
    public String getCurrentClassName() {

        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    public String getCurrentClassID() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    /**
     * Returns true when the position is already selected and nothing changes. Otherwise it stores
     * the index and that entry's class ID and returns false, leaving the reload to the caller. The
     * position must be a valid index.
     */
    public boolean setCurrentClassChoicePosition(int choicePosition) {
        if (choicePosition == choiceClassIndex) {
            return true;
        } else {
            choiceClassIndex = choicePosition;
            currentClassID = courseClassBeanList.get(choicePosition).getCourseClassID();
            return false;
        }
    }


    /**
     * With pageIndex 2 and an inherited pageTotalCount of 3 this returns true.
     */
    public boolean isLoadMore() {
        return pageIndex < pageTotalCount;
    }

    @Override
    protected void loadConfigError(int errorCode) {
        teaTeachMaterialListIView.loadingFailure(errorCode);
    }

    @Override
    protected void getTeachMaterailConfigCallBack() {
        getAiMainData(true);

    }


    /**
     * Advances the page before fetching, without the loading dialog, so the view gets LOADMORE
     * with the result.
     */
    public void loadMoreData() {
        pageIndex++;
        status = BasePresenter.LoadStatus.LOADMORE;
        getAiMainData(false);
    }


    public void onRefreshData() {
        pageIndex = 1;
        status = BasePresenter.LoadStatus.REFRESH;
        getAiMainData(false);
    }

    /**
     * Same reset as onRefreshData, but no request is sent.
     */
    public void resetData() {
        pageIndex = 1;
        status = BasePresenter.LoadStatus.REFRESH;

    }

    public int getTotalCount() {
        return totalCount;
    }
}
