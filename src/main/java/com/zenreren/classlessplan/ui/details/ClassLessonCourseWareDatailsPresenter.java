/*
 * Loads the details of a class lesson courseware and reports learning records for it. requestInfo
 * fetches the lesson plan's assignment list and picks the entry matching the current
 * sub-courseware, or else the first one. It writes that entry's IDs into the shared
 * ClassPlanManager.classLessonDetailsBean and then calls getModuleAttrs, which fetches the module
 * list for those IDs, stores it on the same bean and hands it to the view. pushLearnData later
 * reads that stored list, builds one record per resource on an io thread and passes them to
 * pushLearnTypeDate for upload. pushLearnData does nothing until a module list has been stored.
 */
package com.zenreren.classlessplan.ui.details;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.ClassLessonDetailsBean;
import com.zenreren.classlessplan.model.LessonPlanAssignmentDetailsModel;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.bean.TeachingPlanLearnBean;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.errorhandlers.TokenExpiredNotCallBackHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe 课程课件详情页面的Presenter
 **/
public class ClassLessonCourseWareDatailsPresenter extends BasePresenter {
    /**
     * Seconds of study time added up by pushLearnData. No method here clears it, so the 5-second
     * check in pushLearnData is made against the sum over every call on this presenter.
     */
    float totalStudyTime = 0;
    private final IClassLessonCourseWareDetailsView iDetailsView;

    public ClassLessonCourseWareDatailsPresenter(Context context, LifecycleOwner lifecycleOwner, IClassLessonCourseWareDetailsView iDetailsView) {
        super(context, lifecycleOwner);
        this.iDetailsView = iDetailsView;
    }

    /**
     * @Describe 获取学习任务详情信息
     **/
    public void requestInfo() {
        // The outcomes below report loadingFailure(0) for a bad status or an empty list and
        // loadingFailure(1) for a request error. Success is reported only from getModuleAttrs.
        iDetailsView.showLoadingPg();
        // A new study code, the current epoch milliseconds as a decimal string. getModuleAttrs
        // replaces it again, and pushLearnData copies the latest value into every record.
        ClassPlanManager.studyCode = "" + System.currentTimeMillis();

        // classLessonDetailsBean is used here without a null check, so it must be set before this
        // method is called.
        String lessonPlanID = ClassPlanManager.classLessonDetailsBean.getLessonPlanID();
        String teacherID = ClassPlanManager.classLessonDetailsBean.getTeacherID();
        // This is the value from before the request. The callback compares it against the results
        // and then overwrites the bean's copy.
        String subCoursewareID = ClassPlanManager.classLessonDetailsBean.getSubCoursewareID();
        // The request runs through the shared scheduler and token-expiry transformers and is bound
        // to this presenter's lifecycle through RxLife.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getSubjectTextTreeList(lessonPlanID, teacherID, CurrentUser.UserID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(ClassLessonCourseWareDatailsPresenter.this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<LessonPlanAssignmentDetailsModel>>>() {
                    @Override
                    public void onNext(ApiResponse<List<LessonPlanAssignmentDetailsModel>> data) {
                        super.onNext(data);
                        // This branch needs status 1 and at least one entry. Because of that, the
                        // get(0) calls below cannot fail on an empty list.
                        if (data.getStatus() == 1 && data.getData() != null && data.getData().size() > 0) { //服务返回数据正常
                            boolean isGetCoursewareIndex = false;
                            if (!TextUtils.isEmpty(subCoursewareID)) {
                                //获取当前子课件的索引位置
                                for (LessonPlanAssignmentDetailsModel lessonPlanAssignmentDetailsModel : data.getData()) {
                                    // The saved sub-courseware ID is compared with each entry's
                                    // ResID. On a match the bean takes the entry's own
                                    // sub-courseware ID, with the ResID as the courseware ID.
                                    // Example: saved "A" matches an entry with ResID "A" and
                                    // SubCoursewareID "B", giving sub-courseware "B" and
                                    // courseware "A".
                                    if (TextUtils.equals(subCoursewareID, lessonPlanAssignmentDetailsModel.getResID())) {
                                        isGetCoursewareIndex = true;
                                        ClassPlanManager.classLessonDetailsBean.setSubCoursewareID(lessonPlanAssignmentDetailsModel.getSubCoursewareID());
                                        ClassPlanManager.classLessonDetailsBean.setResOriginTypeID(lessonPlanAssignmentDetailsModel.getResOriginTypeID());
                                        ClassPlanManager.classLessonDetailsBean.setCoursewareID(lessonPlanAssignmentDetailsModel.getResID());
                                        ClassPlanManager.classLessonDetailsBean.setModify(lessonPlanAssignmentDetailsModel.getModify());
                                        ClassPlanManager.classLessonDetailsBean.setDefaultLoadModuleIndex(lessonPlanAssignmentDetailsModel.getLastModuleIndex());
                                        // Only the first matching entry is used.
                                        break;
                                    }
                                }
                            }

                            // Also taken when the saved sub-courseware ID was empty, because the
                            // search loop is then skipped.
                            if (!isGetCoursewareIndex) {//没有获取到当前课件的正确索引，使用返回结果的首元素作为默认索引
                                LessonPlanAssignmentDetailsModel detailsModel = data.getData().get(0);
                                ClassPlanManager.classLessonDetailsBean.setSubCoursewareID(detailsModel.getSubCoursewareID());
                                ClassPlanManager.classLessonDetailsBean.setResOriginTypeID(detailsModel.getResOriginTypeID());
                                ClassPlanManager.classLessonDetailsBean.setCoursewareID(detailsModel.getResID());
                                ClassPlanManager.classLessonDetailsBean.setModify(detailsModel.getModify());
                                ClassPlanManager.classLessonDetailsBean.setDefaultLoadModuleIndex(detailsModel.getLastModuleIndex());
                            }

                            // Class IDs always come from the first entry, even when a later entry
                            // matched. Only the first ID is kept. If the list is null or empty,
                            // the earlier bean value and ClassPlanManager.classID stay unchanged.
                            List<String> classIDs = data.getData().get(0).getClassIDs();
                            if (classIDs != null && classIDs.size() > 0) {
                                ClassPlanManager.classLessonDetailsBean.setClassIDs(classIDs.get(0));
                                ClassPlanManager.classID = classIDs.get(0);
                            }
                            // Must run after the bean is updated, because it reads the courseware,
                            // sub-courseware and origin type IDs from it.
                            getModuleAttrs();
                        } else {
                            iDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iDetailsView.loadingFailure(1);
                    }
                });
    }

    /**
     * @Describe 获取模块资源列表
     **/
    private void getModuleAttrs() {
        // Replaces the study code set in requestInfo, so records built by pushLearnData carry the
        // timestamp of this module request.
        ClassPlanManager.studyCode = "" + System.currentTimeMillis();
        ClassLessonDetailsBean detailsBean = ClassPlanManager.classLessonDetailsBean;
        String coursewareID = detailsBean.getCoursewareID();
        String subCoursewareID = detailsBean.getSubCoursewareID();
        String resOriginTypeID = detailsBean.getResOriginTypeID();
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getCoursewareModuleAttrs(coursewareID, subCoursewareID, resOriginTypeID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(ClassLessonCourseWareDatailsPresenter.this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<CModuleAttrs>>>() {
                    @Override
                    public void onNext(ApiResponse<List<CModuleAttrs>> data) {
                        super.onNext(data);
                        // Only the status is checked. A null or empty module list is still stored
                        // and passed to the view.
                        if (data.getStatus() == 1) {
                            // pushLearnData reads this stored list. Until it is set, pushLearnData
                            // returns early.
                            ClassPlanManager.classLessonDetailsBean.setModuleList(data.getData());
                            iDetailsView.loadingSuccess(data.getData(), LoadStatus.REFRESH);
                        } else {
                            iDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iDetailsView.loadingFailure(1);
                    }
                });
    }

    /**
     * 推送大数据
     *
     * @param position
     */
    public void pushLearnData(int position) {
        // Unlike requestInfo, this method tolerates a missing bean and returns quietly.
        ClassLessonDetailsBean detailsBean = ClassPlanManager.classLessonDetailsBean;
        if (detailsBean == null) {
            return;
        }

        List<CModuleAttrs> moduleList = detailsBean.getModuleList();
        if (moduleList == null) {
            return;
        }

        // The records are built on an io thread and delivered on the main thread in a single
        // emission. Errors reach the empty handler below and are dropped.
        Observable.create((ObservableEmitter<List<TeachingPlanLearnBean>> emitter) -> {
                    // Counts every module, including those skipped for a null resource list, so it
                    // stays equal to the module's index in moduleList and can be compared with
                    // position.
                    int moduleIndex = 0;
                    TeachingPlanLearnBean curModelBean = null;
                    List<TeachingPlanLearnBean> teachingPlanLearnBeanList = new ArrayList<>();
                    for (CModuleAttrs attrs : moduleList) {
                        List<ResModel> resModelList = attrs.getResModelList();
                        if (resModelList == null) {
                            moduleIndex++;
                            continue;
                        }
                        int resIndex = 0;
                        for (ResModel resModel : resModelList) {
                            boolean isCurItem = false;
                            // Study time in milliseconds, turned into whole seconds with the
                            // remainder dropped. For example, 4999 gives 4.
                            int learnedTime = (int) (resModel.getStudyTime() / 1000);
                            totalStudyTime = totalStudyTime + learnedTime;
                            TeachingPlanLearnBean teachingPlanLearnBean = new TeachingPlanLearnBean();
                            teachingPlanLearnBean.setUserID(sp.getString("currentUserId", ""));
                            teachingPlanLearnBean.setSubjectID(sp.getString("subjectId", ""));
                            teachingPlanLearnBean.setTeacherID(detailsBean.getTeacherID());
                            teachingPlanLearnBean.setLessonPlanID(detailsBean.getLessonPlanID());
                            teachingPlanLearnBean.setResID(detailsBean.getCoursewareID());
                            teachingPlanLearnBean.setSubCoursewareID(detailsBean.getSubCoursewareID());
                            teachingPlanLearnBean.setModuleID(attrs.getCModuleID() + "");
                            teachingPlanLearnBean.setToken(CurrentUser.Token + "");
                            teachingPlanLearnBean.setSubResID(resModel.getID());
                            teachingPlanLearnBean.setLearnedTime(learnedTime);
                            teachingPlanLearnBean.setResMediaPlayLocation(resModel.getMediaPlayProgress());
                            teachingPlanLearnBean.setLastResIndex(attrs.getChoiceResIndex());
                            teachingPlanLearnBean.setTerm(sp.getString("currentUserTerm", ""));
                            teachingPlanLearnBean.setRemark("");
                            teachingPlanLearnBean.setResType(resModel.getTypeCode() + "");
                            teachingPlanLearnBean.setResIndex(resIndex);
                            // The record ID is the module ID followed by the sub-resource ID. For
                            // example, module 2 with sub-resource "R7" gives "2R7".
                            teachingPlanLearnBean.setId(teachingPlanLearnBean.getModuleID() + teachingPlanLearnBean.getSubResID());
                            teachingPlanLearnBean.setResName(detailsBean.getSubCoursewareName());
                            teachingPlanLearnBean.setExamTypeCode(sp.getString("currentUserStudentRognitionLevel", ""));
                            teachingPlanLearnBean.setPreparingTarget(ClassPlanManager.preparingTarget);
                            teachingPlanLearnBean.setLessonPlanAssignmentName(detailsBean.getLessonPlanName());
                            teachingPlanLearnBean.setStudyCode(ClassPlanManager.studyCode);
                            teachingPlanLearnBean.setCourseNO(detailsBean.getClassIDs());
                            // Module 3 records are marked unsubmitted and replace both the
                            // sub-resource ID and the earlier ID with values built from the
                            // courseware IDs. For example, courseware "C" and sub-courseware "S"
                            // give sub-resource "C_S_3" and ID "3C_S_3", the same for every
                            // resource in that module.
                            if (attrs.getCModuleID() == 3) {
                                teachingPlanLearnBean.setIsSubmit(0);
                                teachingPlanLearnBean.setSubResID(detailsBean.getCoursewareID() + "_" + detailsBean.getSubCoursewareID() + "_3");
                                teachingPlanLearnBean.setId("3" + detailsBean.getCoursewareID() + "_" + detailsBean.getSubCoursewareID() + "_3");
                            }
                            teachingPlanLearnBeanList.add(teachingPlanLearnBean);

                            // The current item is the resource at the module's chosen resource
                            // index within the module at index position. Only one module index can
                            // equal position, so at most one record is picked.
                            if (position == moduleIndex) {
                                if (resIndex == attrs.getChoiceResIndex()) {
                                    isCurItem = true;
                                }
                            }
                            if (isCurItem) {
                                curModelBean = teachingPlanLearnBean;
                            }
                            resIndex++;
                        }
                        moduleIndex++;
                    }

                    // The current record is moved to the end of the list, so it is last among the
                    // uploaded records and last in its module's progress string.
                    if (curModelBean != null) {
                        Log.e("eee", "退出时的数据：" + new Gson().toJson(curModelBean));
                        teachingPlanLearnBeanList.remove(curModelBean);
                        teachingPlanLearnBeanList.add(curModelBean);
                    }

                    // Builds, per module ID, the resources' media play positions in whole seconds,
                    // joined by "|" in list order. For example, module "2" with positions 30000
                    // and 75000 gives "30|75".
                    Map<String, String> map = new HashMap<>();
                    for (TeachingPlanLearnBean bean : teachingPlanLearnBeanList) {
                        String curModuleProgress = map.get(bean.getModuleID());
                        if (TextUtils.isEmpty(curModuleProgress)) {
                            map.put(bean.getModuleID(), bean.getResMediaPlayLocation() / 1000 + "");
                        } else {
                            map.put(bean.getModuleID(), curModuleProgress + "|" + bean.getResMediaPlayLocation() / 1000 + "");
                        }
                    }

                    Set<Map.Entry<String, String>> entrySet = map.entrySet();
                    // Every record of a module gets the same joined string, so each record carries
                    // the progress of all its sibling resources.
                    for (Map.Entry<String, String> entry : entrySet) {
                        String progress = entry.getValue();
                        String key = entry.getKey();
                        for (TeachingPlanLearnBean bean : teachingPlanLearnBeanList) {
                            if (TextUtils.equals(key, bean.getModuleID())) {
                                bean.setPlayProgress(progress);
                            }
                        }
                    }
                    emitter.onNext(teachingPlanLearnBeanList);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Nothing is uploaded while the accumulated field is under 5 seconds. It holds
                    // the sum over all calls, not just this one.
                    if (totalStudyTime < 5) {
                        return;
                    }
                    pushLearnTypeDate(result);
                }, throwable -> {

                });
    }

    /**
     * Uploads the records and, on a response, tells the rest of the app how much study time was
     * sent.
     */
    private void pushLearnTypeDate(List<TeachingPlanLearnBean> teachingPlanLearnBeanList) {
        if (teachingPlanLearnBeanList == null) {
            return;
        }

        if (teachingPlanLearnBeanList.isEmpty()) {
            return;
        }

        // The type lookup passes 2 as its default argument. Any other stored type stops the
        // upload.
        if (sp.getInt("currentUserType", 2) != 2) { //只有学生推送班级课堂学习大数据
            Log.e("aaaa", "当前账号是教师，不需要推送大数据");
            return;
        }

        // Subscribed directly, without the RxLife binding used by the two loading requests. Token
        // expiry goes through the handler variant named for not calling back.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addTeachingPlanLearn(teachingPlanLearnBeanList)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredNotCallBackHandler<>(mContext))
                .subscribe(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> bean) {
                        super.onNext(bean);
                        Log.e("aaaa", "pushLearnTypeDate,onNext");
                        // Sums only the records in this upload, in seconds, unlike the accumulated
                        // field. onNext does not check the response status before posting.
                        int studyTime = 0;
                        for (TeachingPlanLearnBean temp : teachingPlanLearnBeanList) {
                            studyTime += temp.getLearnedTime();
                        }
                        //同步APP学习时长
                        EventBus.getDefault().post(new MessageEvent("upDateStudyTime", studyTime));
                        // Posted after the study time message, so both events follow each upload
                        // response.
                        EventBus.getDefault().post(new FootTrackRefreshEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Upload failures are only logged. Nothing is retried and the view is not
                        // told.
                        Log.e("aaaa", "pushLearnTypeDate,onError:" + e);
                    }
                });
    }
}
