/*
 * Loads and pages the current user's classroom assignments and passes the formatted items to the
 * view. The first request goes through init. Init chains these steps: getting a token, looking up
 * the lesson-plan server address, syncing server time, saving the current user's details to
 * preferences, calling addOtherModuleLoginSysInfo, and rebuilding the course and status filter
 * lists. Only then does it fetch the first page. Later requests go through getClassroomData, which
 * fetches the page directly. Both paths format items in rebuildData and share one subscriber that
 * updates paging counts and reports to the view. The filter indices, search text and page index
 * persist between calls and are read each time a request body is built.
 */
package com.zenreren.lessonPlan.classroom.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.xPopup.MultiStatusSelectPopup;
import com.mellevia.stu.dialoglib.xPopup.XPopupManager;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.classroom.api.ClassroomApi;
import com.zenreren.lessonPlan.classroom.entity.ClassroomAssignmentInfo;
import com.zenreren.lessonPlan.classroom.entity.bean.ClassroomMainRequestBean;
import com.zenreren.lessonPlan.preview.entity.classInfo.CourseClassBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.CourseClassCondition;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class ClassroomMainPresenter extends BasePresenter {

    /**
     * Receives loaded items and failure codes, and is asked to reload after the filter popup is
     * confirmed.
     */
    private final IClassroomMainView iClassroomMainView;

    /**
     * Filled only by init from preferences. The entry at choiceCourseIndex supplies classIds for
     * every request, so it must be filled before getClassroomData runs.
     */
    private final List<CourseClassBean> courseClassBeanList;
    /**
     * Built in the same loop and order as courseClassBeanList, so a popup position is also an
     * index into that list.
     */
    private final List<MultiStatusSelectPopup.CourseData> selectCourseList;
    /**
     * Holds three fixed entries. The popup position chosen here is sent unchanged as the isStudy
     * value.
     */
    private final List<MultiStatusSelectPopup.StatusData> selectStateList;

    /**
     * Set to true only by rebuildData when a response carries non-null data. Until then every
     * requestInfo call reruns the whole init chain.
     */
    private boolean isInit;

    /**
     * Both start at 0, the first course entry and "all statuses". Only the filter popup's confirm
     * callback changes them.
     */
    private int choiceCourseIndex, choiceStateIndex;

    /**
     * Starts empty, so no keyword is applied and nothing is highlighted until setSearchContent is
     * called.
     */
    private String searchContent = "";

    /**
     * Total item count from the last successful response, used to derive pageTotalCount.
     */
    private int totalCount;

    public ClassroomMainPresenter(Context context, LifecycleOwner owner,
                                  IClassroomMainView iClassroomMainView) {
        super(context, owner);
        this.iClassroomMainView = iClassroomMainView;
        this.courseClassBeanList = new ArrayList<>();
        this.selectCourseList = new ArrayList<>();
        this.selectStateList = new ArrayList<>();
    }

    /**
     * Routes to the full setup chain until a response with data has arrived, and to the direct
     * page fetch after that.
     */
    public void requestInfo(Context context) {
        if (isInit) {
            getClassroomData(context);
        } else {
            init(context);
        }
    }

    private void init(Context context) {
        getTokenObservable(context)
                .flatMap(token -> {
                    AddressOperater operater = new AddressOperater(context);
                    // Uses the stored subject id, falling back to the constant when none has been
                    // saved.
                    String subjectId = sp.getString("subjectId", UserInfoConstants.subjectId);
                    String searchKey = "000";
                    // The second argument to the server lookup is derived from the search key by
                    // EncryptUtil.reverseMD5, so the two arguments must stay paired.
                    String md5Key = EncryptUtil.reverseMD5(searchKey);
                    return Network.getJsonData1(LoginApi.class, operater.getBaseAddress())
                            .getSubSystemsMainServerBySubjectID(searchKey, md5Key,
                                    "626", CurrentUser.SchoolID, subjectId);
                })
                .flatMap(serverMainAddressResult -> {
                            // A null or empty address list ends the chain with DataError, which
                            // the subscriber reports as loadingFailure(0).
                            if (serverMainAddressResult.getData() != null) {
                                if (serverMainAddressResult.getData() != null &&
                                        serverMainAddressResult.getData().size() > 0) {
                                    // Each entry overwrites classLessonPlanUrl. The loop stops at
                                    // the first entry whose subject id contains "English", keeping
                                    // that address; if none matches, the last entry's address
                                    // stays.
                                    for (CloudPlatformConfigModel.SystemServerMsgModel entity : serverMainAddressResult.getData()) {
                                        HttpConnectionConstants.classLessonPlanUrl = entity.getWsSvrAddr();
                                        if (!TextUtils.isEmpty(entity.getSubjectID()) &&
                                                entity.getSubjectID().contains("English")) {
                                            break;
                                        }
                                    }
                                } else {
                                    return Observable.error(new HttpErrors.DataError());
                                }
                                // The chosen address is saved before the server-time call, so it
                                // stays stored even if a later step fails.
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("classLessonPlanUrl", HttpConnectionConstants.classLessonPlanUrl);
                                editor.apply();
                                return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.classLessonPlanUrl)
                                        .getServerTime();
                            }
                            return Observable.error(new HttpErrors.DataError());
                        })
                .flatMap(basePublicEntity -> {
                            // Only status 1 counts as success; any other status ends the chain
                            // with DataError.
                            if (basePublicEntity.getStatus() == 1) {
                                // Server and local time are captured together, so the gap between
                                // them reflects the clock difference between the server and the
                                // device.
                                Network.serverTime = TimeUtils.getDateMilliSecond(basePublicEntity.getData());
                                Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                                //这里直接从全局用户基类中取值并保存。
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("levelID", getStudyLevel());
                                editor.putString("currentUserName", CurrentUser.UserName);
                                editor.putString("currentUserId", CurrentUser.UserID);
                                editor.putString("currentUserGradeName", CurrentUser.GradeName);
                                editor.putString("currentUserPhoto", CurrentUser.PhotoPath);
                                editor.putString("currentUserToken", CurrentUser.Token);
                                editor.putString("currentUserGradeId", CurrentUser.GradeID);
                                editor.putInt("currentUserType", CurrentUser.UserType);
                                editor.putString("currentUserSchoolId", CurrentUser.SchoolID);
                                editor.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
                                editor.putString("currentUserGroupId", CurrentUser.GroupID);
                                editor.putString("currentUserGroupName", CurrentUser.GroupName);
                                editor.putString("currentUserSchoolName", CurrentUser.SchoolName);
                                editor.apply();
                                // This call's result is not inspected; the next step runs whatever
                                // it returns.
                                return Network.getJsonData(BaseApi.class, HttpConnectionConstants.classLessonPlanUrl)
                                        .addOtherModuleLoginSysInfo(getAutoLearningCollection("626"));
                            }
                            return Observable.error(new HttpErrors.DataError());
                        })
                .flatMap(otherModuleLoginSysInfoModelGenericServerEntity -> {
                            // Cleared first because init reruns while isInit is false, and without
                            // this the filter lists would gain duplicate entries.
                            courseClassBeanList.clear();
                            selectCourseList.clear();
                            selectStateList.clear();
                            // Course classes come from preferences, not the network. A missing or
                            // empty list ends the chain with DataError, so the popup list stays
                            // empty.
                            String courseClasses = sp.getString("key_course_class_ai", "");
                            Log.e("12321", "" + courseClasses);
                            List<CourseClassCondition> courseClassConditions = new Gson().fromJson(courseClasses, new TypeToken<List<CourseClassCondition>>() {
                            }.getType());
                            if (courseClassConditions == null || courseClassConditions.isEmpty()) {
                                return Observable.error(new HttpErrors.DataError());
                            }
                            for (CourseClassCondition bean : courseClassConditions) {
                                // A null course name is replaced by the label meaning "all", so
                                // every popup entry has text.
                                CourseClassBean classBean = new CourseClassBean(
                                        bean.getCourseClassID(),
                                        bean.getCourseName() == null ? "全部" : bean.getCourseName()
                                );
                                courseClassBeanList.add(classBean);
                                MultiStatusSelectPopup.CourseData data =
                                        new MultiStatusSelectPopup.CourseData();
                                data.setCourseID(classBean.getCourseNO());
                                data.setCourseName(classBean.getCourseName());
                                selectCourseList.add(data);
                            }
                            // The order matters because the status index goes straight into
                            // isStudy: 0 is all statuses, 1 is studied, 2 is not studied.
                            MultiStatusSelectPopup.StatusData statusData1 = new MultiStatusSelectPopup.StatusData();
                            MultiStatusSelectPopup.StatusData statusData2 = new MultiStatusSelectPopup.StatusData();
                            MultiStatusSelectPopup.StatusData statusData3 = new MultiStatusSelectPopup.StatusData();
                            statusData1.setStatusName("全部状态");
                            statusData2.setStatusName("已学习");
                            statusData3.setStatusName("未学习");
                            selectStateList.add(statusData1);
                            selectStateList.add(statusData2);
                            selectStateList.add(statusData3);

                            // This body matches the one in getClassroomData, and the two must
                            // change together.
                            ClassroomMainRequestBean requestBean = new ClassroomMainRequestBean();
                            // With the default index 0 the first course class is used. An index
                            // outside the list would throw here.
                            requestBean.setClassIds(courseClassBeanList.get(choiceCourseIndex).getCourseNO());
                            requestBean.setIsStudy(choiceStateIndex);
                            requestBean.setToken(CurrentUser.Token);
                            requestBean.setUserID(CurrentUser.UserID);
                            requestBean.setPageIndex(pageIndex);
                            requestBean.setPageSize(pageSize);
                            requestBean.setTerm(UserInfoConstants.term);
                            requestBean.setSchoolID(CurrentUser.SchoolID);
                            requestBean.setSubjectID(UserInfoConstants.subjectId);
                            requestBean.setKeyword(searchContent);
                            return Network.getJsonData(ClassroomApi.class, HttpConnectionConstants.classLessonPlanUrl)
                                    .getClassroomAssignmentList(requestBean);
                        })
                .map(listApiResponse -> {
                    // Formats the items in place before the subscriber receives them, and marks
                    // the presenter initialised.
                    rebuildData(listApiResponse.getData());
                    return listApiResponse;
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(getNormalSubscriber());

    }

    /**
     * Only reached once isInit is true, which means init has already filled courseClassBeanList.
     */
    private void getClassroomData(Context context) {
        getTokenObservable(context)
                .flatMap(s -> {
                    ClassroomMainRequestBean requestBean = new ClassroomMainRequestBean();
                    requestBean.setClassIds(courseClassBeanList.get(choiceCourseIndex).getCourseNO());
                    requestBean.setIsStudy(choiceStateIndex);
                    requestBean.setToken(CurrentUser.Token);
                    requestBean.setUserID(CurrentUser.UserID);
                    requestBean.setPageIndex(pageIndex);
                    requestBean.setPageSize(pageSize);
                    requestBean.setTerm(UserInfoConstants.term);
                    requestBean.setSchoolID(CurrentUser.SchoolID);
                    requestBean.setSubjectID(UserInfoConstants.subjectId);
                    requestBean.setKeyword(searchContent);
                    return Network.getJsonData(ClassroomApi.class, HttpConnectionConstants.classLessonPlanUrl)
                            .getClassroomAssignmentList(requestBean);
                })
                .map(listApiResponse -> {
                    rebuildData(listApiResponse.getData());
                    return listApiResponse;
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(getNormalSubscriber());
    }

    private void rebuildData(List<ClassroomAssignmentInfo> data) {
        // Null data leaves isInit unchanged, so the next request repeats the full init chain.
        if (data == null) return;
        isInit = true;
        SpannableString spannableString;
        for (ClassroomAssignmentInfo bean : data) {
            spannableString = new SpannableString(bean.getLessonPlanAssignmentName() == null ? "" : bean.getLessonPlanAssignmentName());
            // Only the first match is coloured. The four branches try case variants in turn. For
            // example, the name "Unit One" with the search "one" fails the exact test, then
            // matches "unit one" in the second branch at index 5, and characters 5 to 8 ("One")
            // are coloured.
            if (!TextUtils.isEmpty(searchContent) &&
                    !TextUtils.isEmpty(bean.getLessonPlanAssignmentName())) {
                if (bean.getLessonPlanAssignmentName().contains(searchContent)) {
                    int intStart = bean.getLessonPlanAssignmentName().indexOf(searchContent);
                    int intEnd = intStart + searchContent.length();
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#ff6600")),
                            intStart,
                            intEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else if (bean.getLessonPlanAssignmentName().toLowerCase().contains(searchContent)) {
                    int intStart;
                    int intEnd;
                    intStart = bean.getLessonPlanAssignmentName().toLowerCase().indexOf(searchContent);
                    intEnd = intStart + searchContent.length();
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#ff6600")),
                            intStart,
                            intEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else if (bean.getLessonPlanAssignmentName().contains(searchContent.toLowerCase())) {
                    int intStart = bean.getLessonPlanAssignmentName().indexOf(searchContent.toLowerCase());
                    int intEnd = intStart + searchContent.length();
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#ff6600")),
                            intStart,
                            intEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else if (bean.getLessonPlanAssignmentName().toLowerCase().contains(searchContent.toLowerCase())) {
                    int intStart = bean.getLessonPlanAssignmentName().toLowerCase().indexOf(searchContent.toLowerCase());
                    int intEnd = intStart + searchContent.length();
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#ff6600")),
                            intStart,
                            intEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
            // The title is set even with no search text, so the plain name is always shown.
            bean.setAssignmentTitleShowContent(spannableString);

            bean.setAssignmentStudyViewCountShowContent(
                    String.format("学习人次：%s", bean.getViewCount())
            );
            // A study time of zero or less shows the not-studied text and icon instead of a
            // duration.
            if (bean.getStudyTime() > 0) {
                bean.setAssignmentStudyTimeShowContent(String.format("已学习%s", TimeUtils.getMinAnSecondForSecond(bean.getStudyTime())));
                bean.setAssignmentStudyTimeIcon(R.drawable.fsbl_vector_studied_time);
            } else {
                bean.setAssignmentStudyTimeShowContent("未学习");
                bean.setAssignmentStudyTimeIcon(R.drawable.fsbl_vector_unstudy_time);
            }
        }
    }

    /**
     * Shared by both request paths. The inherited status tells it whether the call was a refresh
     * or a load-more.
     */
    private NormalSubscriber<ApiResponse<List<ClassroomAssignmentInfo>>> getNormalSubscriber() {
        return new NormalSubscriber<ApiResponse<List<ClassroomAssignmentInfo>>>() {
            @Override
            public void onNext(ApiResponse<List<ClassroomAssignmentInfo>> listApiResponse) {
                super.onNext(listApiResponse);
                // A status of 0 or higher counts as success. Example: totalCount 25 with pageSize
                // 10 gives (24 / 10) + 1 = 3 pages, and totalCount 0 gives (-1 / 10) + 1 = 1.
                if (listApiResponse.getStatus() >= 0) {
                    totalCount = listApiResponse.getDataCount().getTotalCount();
                    pageTotalCount = (totalCount - 1) / pageSize + 1;
                    iClassroomMainView.loadingSuccess(listApiResponse.getData(), status);
                } else {
                    // onLoadMore increments pageIndex before the request, so a failed load-more
                    // steps it back and the next attempt asks for the same page.
                    if (status == LoadStatus.LOADMORE) {
                        pageIndex--;
                    }
                    iClassroomMainView.loadingFailure(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (status == LoadStatus.LOADMORE) {
                    pageIndex--;
                }
                // DataError, raised by the init checks, is reported as 0. Any other error is
                // reported as 1.
                if (e instanceof HttpErrors.DataError) {
                    iClassroomMainView.loadingFailure(0);
                } else {
                    iClassroomMainView.loadingFailure(1);
                }
            }
        };
    }

    public void onRefresh(Context context) {
        status = LoadStatus.REFRESH;
        // Page numbering starts at 1, which matches the check in enableLoadMore.
        pageIndex = 1;
        requestInfo(context);
    }

    public void onLoadMore(Context context) {
        status = LoadStatus.LOADMORE;
        // Increments before the request. The subscriber undoes this on failure.
        pageIndex++;
        requestInfo(context);
    }

    public void showSelectDialog(Context context) {
        // The list stays empty until init has parsed the course classes, so the popup cannot open
        // before then.
        if (selectCourseList.isEmpty()) return;

        XPopupManager.showBottomDragViewPopup(new MultiStatusSelectPopup(context,
                        selectCourseList,
                        selectStateList,
                        choiceCourseIndex,
                        choiceStateIndex,
                        new MultiStatusSelectPopup.Callback() {
                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onEnsureCLick(int coursePosition, int statusPosition) {
                                Log.e("aaa", "点击了：" + coursePosition + "==" + statusPosition);
                                // Only stores the selection. The next request built after the view
                                // reacts to autoUpdateList uses the new indices.
                                choiceCourseIndex = coursePosition;
                                choiceStateIndex = statusPosition;
                                iClassroomMainView.autoUpdateList();
                            }
                        }));
    }

    public boolean enableLoadMore() {
        // Example: with 3 pages in total, more can be loaded at pages 1 and 2 but not at 3.
        return pageIndex < pageTotalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Applies from the next request, both as the keyword sent and as the text highlighted in
     * titles.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
