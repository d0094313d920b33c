package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;
import com.zenreren.teacher.api.LessonPlanApi;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanResIdInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import q.rorbin.badgeview.QBadgeView;

public class TeaLessonPlanTaskStudyStatePresenter extends BasePresenter {

    private final TeaLessonPlanDetailsIView teaLessonPlanDetailsIView;

    private List<CourseClassBean> mCurrentClassIDList;
    private String currentClassID;
    private int choiceClassIndex = 0;
    private final String taskID;
    private String resID;
    private String resName;
    private int talkUnReadNum;

    public TeaLessonPlanTaskStudyStatePresenter(Context context, LifecycleOwner lifecycleOwner, TeaLessonPlanDetailsIView teaLessonPlanDetailsIView, String classID, String id) {
        super(context, lifecycleOwner);
        this.teaLessonPlanDetailsIView = teaLessonPlanDetailsIView;
        this.currentClassID = classID;
        this.taskID = id;
        // The cached class list must hold at least one entry, because the first entry is always
        // dropped. Every index in this presenter counts from the list without it.
        String json = sp.getString("key_course_class_ai", "");
        mCurrentClassIDList = new Gson().fromJson(json, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        mCurrentClassIDList.remove(0);
        // If classID matches no cached class, choiceClassIndex stays 0 and the first remaining
        // class becomes the current one.
        for (int i = 0; i < mCurrentClassIDList.size(); i++) {
            if (TextUtils.equals(classID, mCurrentClassIDList.get(i).getCourseClassID())) {
                choiceClassIndex = i;
                return;
            }
        }
    }

    public String getCurrentClassName() {
        return mCurrentClassIDList.get(choiceClassIndex).getCourseClassName();
    }

    public String getCurrentClassID() {
        return mCurrentClassIDList.get(choiceClassIndex).getCourseClassID();
    }

    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    public List<CourseClassBean> getCourseClassBeanList() {
        return mCurrentClassIDList;
    }

    public String getResName() {
        return resName;
    }

    /**
     * Returns true when the position is unchanged, so no reload is needed. Returns false after
     * switching both the index and currentClassID to the new class.
     */
    public boolean setCurrentClassChoicePosition(int currentChoicePosition) {
        if (currentChoicePosition == choiceClassIndex) {
            return true;
        }
        choiceClassIndex = currentChoicePosition;
        currentClassID = mCurrentClassIDList.get(currentChoicePosition).getCourseClassID();
        return false;
    }

    /**
     * Loads the task's resource and the classes it runs in, then narrows mCurrentClassIDList to
     * those classes. Only the first entry of the response is used, so a successful response must
     * carry at least one entry.
     */
    public void getConsolidationTaskID() {
        teaLessonPlanDetailsIView.showLoadingPg();
        //根据任务ID获取资源信息及开展的班级
        Network.getJsonData(LessonPlanApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getSubjectTextTreeList(taskID, CurrentUser.UserID, CurrentUser.UserID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<LessonPlanResIdInfo>>>() {
                    @Override
                    public void onNext(ApiResponse<List<LessonPlanResIdInfo>> listApiResponse) {
                        super.onNext(listApiResponse);
                        if (listApiResponse.getStatus() == 1) {
                            List<LessonPlanResIdInfo> teaLessonPlanResIdInfoList = listApiResponse.getData();
                            LessonPlanResIdInfo lessonPlanResIdInfo = teaLessonPlanResIdInfoList.get(0);
                            resID = lessonPlanResIdInfo.getResID();
                            String subCoursewareID = lessonPlanResIdInfo.getSubCoursewareID();
                            // The view receives the resource key as resID_subCoursewareID_3, for
                            // example "R1_S2_3".
                            String data = resID + "_" + subCoursewareID + "_3";
                            resName = lessonPlanResIdInfo.getResName();
                            List<String> classIDs = lessonPlanResIdInfo.getClassIDs();

                            List<CourseClassBean> currentCourseSectionList = new ArrayList<>();
                            List<CourseClassBean> orderedClassList = new ArrayList<>();
                            //循环初始化
                            for (CourseClassBean courseClassBean : mCurrentClassIDList
                            ) {
                                // Fill with one null per cached class so set(index) below can
                                // place each match at its cached position.
                                orderedClassList.add(null);
                            }
                            //排序 以mCurrentClassIDList 为标准对班级进行排序
                            for (String s : classIDs) {
                                // With no current class, the first server class ID becomes
                                // current, even when that ID is not in the cache.
                                if (TextUtils.isEmpty(currentClassID)) {
                                    currentClassID = s;
                                }
                                int index = 0;//从全开展的班级总库中挑选
                                for (CourseClassBean courseClassBean : mCurrentClassIDList
                                ) {
                                    if (TextUtils.equals(s, courseClassBean.getCourseClassID())) {
                                        orderedClassList.set(index, courseClassBean);
                                        break;
                                    }
                                    index++;
                                }
                            }

                            // choiceClassIndex is only moved when the current class survives the
                            // filter. Otherwise it keeps its earlier value. In the example above,
                            // current class C ends at index 1.
                            int index = 0;
                            //遍历从全开展的班级总库中挑选出来的最终班级
                            for (CourseClassBean courseClassBean : orderedClassList
                            ) {
                                if (courseClassBean == null) continue;
                                currentCourseSectionList.add(courseClassBean);
                                if (TextUtils.equals(currentClassID, courseClassBean.getCourseClassID()))
                                    choiceClassIndex = index;
                                index++;
                            }
                            // The list is replaced before loadingSuccess, so the view's calls to
                            // the getters already see the filtered classes.
                            mCurrentClassIDList = currentCourseSectionList;
                            teaLessonPlanDetailsIView.loadingSuccess(data, BasePresenter.LoadStatus.REFRESH);
                        } else {
                            // Failure code 0 means the server answered with a non-success status.
                            // Code 1 below means the request itself failed.
                            teaLessonPlanDetailsIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        teaLessonPlanDetailsIView.loadingFailure(1);
                    }
                });
    }

    /**
     * resID and resName come from getConsolidationTaskID, so they are null until that load
     * succeeds.
     */
    public void gotoTalkOnlineActivity(Context context, String name) {
        String subjectID = UserInfoConstants.subjectId;
        String UserType;

        TalkSource myTalkSource = new TalkSource();
        myTalkSource.setId("");
        myTalkSource.setIndex(-1);
        myTalkSource.setName(name);

        String uid = sp.getString("currentUserId", "");
        String uName = sp.getString("currentUserName", "");
        // The user type falls back to 2 and the socket address to PublicLibUrl when nothing is
        // stored.
        UserType = sp.getInt("currentUserType", 2) + "";
        String socketIp = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String schoolId = sp.getString("currentUserSchoolId", "");
        String headIcon = sp.getString("currentUserPhoto", "");
        String systemID = "626";
        String token = CurrentUser.Token;
        TalkOnlineApi.TalkBuilder talkBuilder = new TalkOnlineApi.TalkBuilder(socketIp, systemID, UserType, uid, uName, headIcon, schoolId, token, false);
        TalkOnlineApi talkOnlineApi = talkBuilder
                .setTitleName("在线讨论")
                .setAssignmentId(taskID)
                .setAssignmentName(name)
                .setResId(resID)
                .setResName(resName)
                .setTeacherId(CurrentUser.UserID)
                .setTeacherName(CurrentUser.UserName)
                .setSubjectId(subjectID)
                .setSubjectName("")
                .setTalkSource(myTalkSource)
                .build();
        talkOnlineApi.start(context, 2000);
    }

    /**
     * 获取新消息
     */
    public void getUnReadData(QBadgeView qBadgeView) {
        String uid = sp.getString("currentUserId", "");
        // Reads resID, so the count only refers to the task's resource after
        // getConsolidationTaskID has succeeded.
        TalkOnlineApi.getUnReadNum(HttpConnectionConstants.system661Url, uid, taskID, resID, new TalkOnlineApi.TalkGetNumStudentCallBack() {
            @Override
            public void unReadNumCallBack(int num) {
                talkUnReadNum = num;
                // With a null badge view, the count is still stored in talkUnReadNum but nothing
                // is shown.
                if (qBadgeView != null) {
                    Log.e("talkNum", "更新消息数:" + talkUnReadNum);
                    qBadgeView.setBadgeNumber(talkUnReadNum);
                }
            }
        });
    }
}
