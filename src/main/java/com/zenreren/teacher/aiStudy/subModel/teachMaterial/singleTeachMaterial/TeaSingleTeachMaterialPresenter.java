/*
 * Loads textbook study records for one selected class and one book, and keeps the list of classes
 * the teacher can switch between. The constructor parses the stored class list, drops its first
 * entry and narrows it to the pipe-separated ids it is given, fixing choiceClassIndex.
 * getAiMainData first makes sure the base presenter's config is loaded, then requests records and
 * reports them with the current status to the view. onRefreshData, loadMoreData and resetData set
 * pageIndex and status before each request, so the view knows whether to replace or append.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.singleTeachMaterial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.TeaTeachMaterialBasePresenter;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.TeaTeachMaterialListIView;
import com.zenreren.teacher.api.TeachMaterialApi;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanListRequestBean;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTeachMaterialTaskInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.rxjava.rxlife.RxLife;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * 单班教材  Presenter
 */
public class TeaSingleTeachMaterialPresenter extends TeaTeachMaterialBasePresenter {

    /**
     * Receives loading, success and failure callbacks.
     */
    private final TeaTeachMaterialListIView teaTeachMaterialListIView;
    /**
     * Parsed from preferences, then replaced by the classes filtered through classIDs.
     */
    private List<CourseClassBean> courseClassBeanList;
    private String currentClassID;//班级id
    /**
     * Index into courseClassBeanList, which the dialog and the name getters rely on.
     */
    private int choiceClassIndex = -1;//选择的班级下标
    private int totalCount = 0;
    private String classIDs;
    private String bookID;

    public TeaSingleTeachMaterialPresenter(Context mContext, LifecycleOwner lifecycleOwner
            , TeaTeachMaterialListIView teaTeachMaterialListIView, String currentClassID,
                                           String bookID,String classIDs) {
        super(mContext, lifecycleOwner);
        this.teaTeachMaterialListIView = teaTeachMaterialListIView;


        // Gson needs the TypeToken to keep the List<CourseClassBean> element type.
        String jsonData = sp.getString("key_course_class_ai", "");
        Type type = new TypeToken<List<CourseClassBean>>() {
        }.getType();
        courseClassBeanList = new Gson().fromJson(jsonData, type);
        // Indices used later start from the second stored entry, since the first is removed.
        courseClassBeanList.remove(0);
        this.currentClassID = currentClassID;
        this.classIDs = classIDs;
        // With no class id given, the first remaining class becomes current.
        if (TextUtils.isEmpty(currentClassID)) {
            this.currentClassID = courseClassBeanList.get(0).getCourseClassID();
            choiceClassIndex = 0;
        }
        this.bookID = bookID;
        for (int i = 0; i < courseClassBeanList.size(); i++) {
            if (TextUtils.equals(currentClassID, courseClassBeanList.get(i).getCourseClassID())) {
                choiceClassIndex = i;
                break;
            }
        }

        // The filtered list keeps the order of ids in classIDs and skips ids absent from the
        // stored list; for "c2|c5" with current class c5, classs becomes [c2, c5] and
        // choiceClassIndex becomes 1.
        String[] classIDs_ = classIDs.split("\\|");
        List<CourseClassBean> classs = new ArrayList<>();
        String first = classIDs_[0];
        choiceClassIndex = 0;
        for (int i = 0; i < classIDs_.length; i++) {
            String s = classIDs_[i];
            for (CourseClassBean bean:courseClassBeanList){
                if (TextUtils.equals(s,bean.getCourseClassID())){
                    classs.add(bean);
                    if (TextUtils.equals(this.currentClassID,s)){
                        choiceClassIndex =  classs.size()-1;
                    }
                    break;
                }
            }
        }
        // The list is replaced by the filtered classes, and the index points to the current class
        // in that list, or 0 when it is not found.
        courseClassBeanList = classs;
    }




    /**
     * 获取AI主界面数据
     */
    public void getAiMainData(boolean showLoading) {
        Log.e("1008","getAiMainData "+showLoading);
        // isLoadSuccess comes from the base presenter; until it holds, a token is fetched and
        // getTeachMaterailConfigCallBack later calls this method again.
        if (!isLoadSuccess) {
            getAccesstoken();
            return;
        }
        String term = sp.getString("currentUserTerm", "");
        String subjectId = sp.getString("subjectId", "");



        // Pull gestures pass false so no full-screen spinner appears over the list.
        if (showLoading)
            teaTeachMaterialListIView.showLoadingPg();

        LessonPlanListRequestBean reqBean = new LessonPlanListRequestBean();
        reqBean.setIsStudy(0);
        reqBean.setClassIds(currentClassID);
        reqBean.setKeyword("");
        reqBean.setPageIndex(pageIndex);
        reqBean.setPageSize(pageSize);
        reqBean.setSchoolID(CurrentUser.SchoolID);
        reqBean.setSubjectID(subjectId);
        reqBean.setTerm(term);
        reqBean.setUserID(CurrentUser.UserID);
        reqBean.setToken(CurrentUser.Token);

        Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getBookStudyTrace2App(CurrentUser.Token,currentClassID,bookID)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .map(responce -> {
                    List<TeaTeachMaterialTaskInfo> data = responce.getData();
                    Log.e("1008","map "+showLoading);
                    if (data!=null){
                        for (TeaTeachMaterialTaskInfo info:data){
                            for (TeaMaterialInfo info1:info.getCatalogRowDatas()){
                                info1.setBookID(info.getBookId());
                                info1.setBookName(info.getBookName());
                                info1.setClassID(currentClassID);
                            }
                        }
                    }
                    return responce;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<TeachMaterialWebApiResponce<List<TeaTeachMaterialTaskInfo>>>() {
                    @Override
                    public void onNext(@NonNull TeachMaterialWebApiResponce<List<TeaTeachMaterialTaskInfo>> responce) {
                        super.onNext(responce);
                        Log.e("1008","onNext ");
                        // Only status 200 or 201 counts as success; any other status reports
                        // failure code 0.
                        if (responce.getStatus() != 200 && responce.getStatus() != 201) {
                            teaTeachMaterialListIView.loadingFailure(0);
                        } else {
                            // status is the field set by onRefreshData, loadMoreData or resetData,
                            // passed through so the view can decide to replace or append.
                            teaTeachMaterialListIView.loadingSuccess(responce.getData(), status);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A request or transport error reports failure code 1.
                        teaTeachMaterialListIView.loadingFailure(1);
                    }
                });
    }


    /**
     * 获取班级名称
     */
    public String getCurrentClassName() {
        // Only the upper bound is checked; with 3 classes and index 3 this returns an empty
        // string.
        if (courseClassBeanList != null && courseClassBeanList.size() > choiceClassIndex) {
            return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
        }
        return "";
    }

    /**
     * 获取当前班级id
     */
    public String getCurrentClassID() {
        if (courseClassBeanList != null && courseClassBeanList.size() > choiceClassIndex) {
            return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
        }
        return "";
    }


    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }


    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    /**
     * Returns true when the position is unchanged so the caller skips the reload; otherwise
     * updates both the index and currentClassID.
     */
    public boolean setCurrentClassChoicePosition(int position) {
        //选择班级 没有变化
        if (position == choiceClassIndex) {
            return true;
        }
        choiceClassIndex = position;
        this.currentClassID = courseClassBeanList.get(position).getCourseClassID();
        return false;
    }

    public boolean isLoadMore() {
        // pageTotalCount comes from the base presenter.
        return pageIndex < pageTotalCount;
    }

    public void loadMoreData() {
        // The page advances before the request, so the request is made for the next page.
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
     * Prepares paging without sending a request; the caller follows with getAiMainData.
     */
    public void resetData() {
        pageIndex = 1;
        status = BasePresenter.LoadStatus.REFRESH;
    }

    @Override
    protected void loadConfigError(int responseCode) {
        // Config-load errors reach the view with the response code as the failure code.
        teaTeachMaterialListIView.loadingFailure(responseCode);
    }

    @Override
    protected void getTeachMaterailConfigCallBack() {
        getAiMainData(true);
    }

    public int getTotalCount() {
        return totalCount;
    }
}
