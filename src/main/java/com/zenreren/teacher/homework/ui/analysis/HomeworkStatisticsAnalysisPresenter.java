/*
 * Backs a teacher's statistics screen for one assignment. The constructor reads the shared
 * PreviewManager.previewControlBean and a class list cached in preferences. requestInfo fetches
 * the task details from the AI-test endpoint or the homework endpoint, chosen by system ID, and
 * narrows the class list to the task's classes. It then reports success or failure to the view.
 * The class index, the current class ID, the class list and the control bean are shared by the
 * getters, the score and answer exports, the discussion launcher and the unread-count query. resID
 * and resName are only filled once requestInfo succeeds, so it should run before
 * gotoTalkOnlineActivity and getUnReadData.
 */
package com.zenreren.teacher.homework.ui.analysis;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.widget.ProgressLoadDialog;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;
import com.zenreren.teacher.api.AiTestApi;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperClassInfo;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperTaskDetailsInfo;
import com.zenreren.teacher.entry.AnalysisPrintAnswer;
import com.zenreren.teacher.entry.AnalysisPrintScore;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.homework.api.HomeworkApi;
import com.zenreren.teacher.homework.entry.GetTaskRes;
import com.zenreren.teacher.homework.entry.TeaHomeworkResClassInfo;
import com.zenreren.teacher.homework.entry.TeaHomeworkTaskDetailsInfo;
import com.zenreren.teacher.homework.entry.base.TeaHomeworkResponseBean;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.ui.analysis.IPreviewStatisticsAnalysisView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.helper.outPrint.FileShareManager;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import q.rorbin.badgeview.QBadgeView;

public class HomeworkStatisticsAnalysisPresenter extends BasePresenter {

    /**
     * Assigned in onStartPrint of either export and read by that export's progress callback, so it
     * holds whichever dialog was shown last.
     */
    private ProgressLoadDialog progressDialog = null;
    /**
     * Receives the loading indicator call and the loadingSuccess and loadingFailure results of
     * requestInfo.
     */
    private final IPreviewStatisticsAnalysisView iPreviewStatisticsAnalysisView;

    /**
     * PreviewControlBean
     * 信息实体：这里重复利用 PreviewControlBean
     */
    private final PreviewControlBean homeworkControlBean;

    /**
     * Read once from the control bean in the constructor and used by the discussion and
     * unread-count calls.
     */
    private final String taskID;
    /**
     * Null until a successful requestInfo assigns it, on either branch.
     */
    private String resID;
    private String resName;
    private String taskName;
    /**
     * Kept alongside choiceClassIndex; most updates also write it into the control bean.
     */
    private String currentClassID;
    /**
     * Index into courseClassBeanList. Its meaning follows whichever list is currently installed,
     * and requestInfo can set it to -1 when no class matches.
     */
    private int choiceClassIndex;
    /**
     * Starts as the preference list minus its first entry; requestInfo replaces it with the
     * classes the task belongs to.
     */
    private List<CourseClassBean> courseClassBeanList;

    /**
     * Holds the last count delivered to getUnReadData's callback.
     */
    private int talkUnReadNum;

    /**
     * Expects PreviewManager.previewControlBean to be set and the "key_course_class_ai" preference
     * to hold a JSON array of CourseClassBean.
     */
    public HomeworkStatisticsAnalysisPresenter(Context context, LifecycleOwner lifecycleOwner, IPreviewStatisticsAnalysisView iPreviewStatisticsAnalysisView) {
        super(context, lifecycleOwner);
        this.iPreviewStatisticsAnalysisView = iPreviewStatisticsAnalysisView;
        // Refers to the shared instance held by PreviewManager, so every setter called here
        // changes the bean seen by other holders of that reference.
        homeworkControlBean = PreviewManager.previewControlBean;
        // The stored position is used as an index into the list after its first entry is removed.
        // For a stored list [A, B, C], the trimmed list is [B, C], and position 1 selects C.
        int tempCurrentClassPosition = homeworkControlBean.getCurrentClassPosition();
        String courseJson = sp.getString("key_course_class_ai", "");
        courseClassBeanList = new Gson().fromJson(courseJson, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        //「去除班级列表中的第一项」
        courseClassBeanList.remove(0);

        choiceClassIndex = tempCurrentClassPosition;
        currentClassID = courseClassBeanList.get(choiceClassIndex).getCourseClassID();
        taskID = homeworkControlBean.getAssignmentID();
        taskName = homeworkControlBean.getAssignmentName();
        // Publishes the initial class to the shared bean before any request runs.
        homeworkControlBean.setCurrentClassID(currentClassID);
    }

    /**
     * Reads from the current list at choiceClassIndex, so the result changes after requestInfo
     * replaces the list.
     */
    public String getCurrentClassName() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    public String getCurrentClassID() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    //获取当前选中的班级ID的位置
    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    /**
     * Returns true when the position is already selected and changes nothing. Otherwise it updates
     * the index, the class ID and both matching fields of the control bean, then returns false.
     * For example, going from 0 to 2 stores index 2 and the ID of element 2, and returns false.
     */
    public boolean setCurrentClassChoicePosition(int position) {
        if (position == choiceClassIndex) {
            return true;
        } else {
            choiceClassIndex = position;
            currentClassID = courseClassBeanList.get(position).getCourseClassID();
            homeworkControlBean.setCurrentClassPosition(position);
            homeworkControlBean.setCurrentClassID(currentClassID);
            return false;
        }
    }

    public void requestInfo() {
        // The loading indicator is shown before either branch starts its request; it is ended
        // through loadingSuccess or loadingFailure.
        iPreviewStatisticsAnalysisView.showLoadingPg();

        // This request body is only sent by the homework branch; the P16 branch passes user, paper
        // and school IDs directly.
        GetTaskRes getTaskRes = new GetTaskRes();
        getTaskRes.setStuID(CurrentUser.UserID);
        getTaskRes.setSystemID(homeworkControlBean.getSystemID());
        getTaskRes.setAssignmentID(homeworkControlBean.getAssignmentID());
        getTaskRes.setToken(CurrentUser.Token);
        getTaskRes.setAll(true);

        //P16 的作业走 AI 测试接口
        if (TextUtils.equals(homeworkControlBean.getSystemID(), "P16")) {
            // For systemID "P16" the details come from the AI-test service, looked up by the paper
            // ID held in the control bean.
            AiTestApi aiTestApi = Network.getJsonData1(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl);
            aiTestApi.getAiPaperTaskDetailsInfo(CurrentUser.UserID, homeworkControlBean.getPaperID(), CurrentUser.SchoolID)
                    .compose(NetworkTransformer.commonSchedulers())
                    .map(aiPaperTaskDetailsInfoResultResponce -> {
                        // State is changed inside the map operator, so the fields are already
                        // updated when the subscriber's onNext runs.
                        TeaAiPaperTaskDetailsInfo teaAiPaperTaskDetailsInfo = aiPaperTaskDetailsInfoResultResponce.getData();
                        if (teaAiPaperTaskDetailsInfo != null) {
                            homeworkControlBean.setResName(teaAiPaperTaskDetailsInfo.getPaperName());
                            homeworkControlBean.setResID(teaAiPaperTaskDetailsInfo.getPaperID());
                            resID = teaAiPaperTaskDetailsInfo.getPaperID();
                            resName = teaAiPaperTaskDetailsInfo.getPaperName();

                            // A null class list leaves courseClassBeanList and choiceClassIndex
                            // unchanged.
                            List<TeaAiPaperClassInfo> classInfo = teaAiPaperTaskDetailsInfo.getClassInfo();
                            if (classInfo != null) {
                                List<CourseClassBean> classBeans = new ArrayList<>();

                                // Each task class is matched to the first cached class with the
                                // same ID, and the result keeps the task's order. index counts
                                // only matches, so it is a position in classBeans. Example: task
                                // classes [X, Z], cache [Y, Z, X] and current Z give classBeans
                                // [X, Z] with choiceClassIndex 1.
                                if (courseClassBeanList != null) {
                                    int index = 0;
                                    // -1 marks that the current class has not been found among the
                                    // matches yet.
                                    choiceClassIndex = -1;
                                    for (TeaAiPaperClassInfo t : classInfo) {
                                        for (CourseClassBean c : courseClassBeanList) {
                                            if (TextUtils.equals(t.getCourseClassID(), c.getCourseClassID())) {
                                                classBeans.add(c);
                                                if (TextUtils.equals(currentClassID, c.getCourseClassID())) {
                                                    choiceClassIndex = index;
                                                }
                                                index++;
                                                break;
                                            }
                                        }

                                    }
                                    // If the current class is not among the matched ones, the
                                    // task's first class becomes the current class.
                                    if (choiceClassIndex < 0 && !classBeans.isEmpty()) {
                                        choiceClassIndex = 0;
                                        currentClassID = classBeans.get(0).getCourseClassID();
                                        homeworkControlBean.setCurrentClassID(currentClassID);
                                    }
                                    // When nothing matches, the list becomes empty and
                                    // choiceClassIndex stays -1.
                                    courseClassBeanList = classBeans;
                                } else {
                                    // With no cached list, beans are built from the response,
                                    // filling only the class ID and setTeachCourseClassName. The
                                    // control bean's current class ID is not updated on this path.
                                    for (TeaAiPaperClassInfo t : classInfo) {
                                        CourseClassBean bean = new CourseClassBean();
                                        bean.setCourseClassID(t.getCourseClassID());
                                        bean.setTeachCourseClassName(t.getCourseClassName());
                                        classBeans.add(bean);
                                    }
                                    choiceClassIndex = 0;
                                    currentClassID = classBeans.get(0).getCourseClassID();
                                    courseClassBeanList = classBeans;
                                }
                            }
                        }
                        // The response passes through unchanged, so the subscriber tests the same
                        // data object.
                        return aiPaperTaskDetailsInfoResultResponce;
                    })
                    .as(RxLife.as(this))
                    .subscribe(new NormalSubscriber<TchResultResponce<TeaAiPaperTaskDetailsInfo>>() {
                        @Override
                        public void onNext(TchResultResponce<TeaAiPaperTaskDetailsInfo> teaAiPaperTaskDetailsInfoResultResponce) {
                            super.onNext(teaAiPaperTaskDetailsInfoResultResponce);
                            // On this branch success depends only on the data being non-null; the
                            // response code is not checked.
                            if (teaAiPaperTaskDetailsInfoResultResponce.getData() != null) {
                                // The resource ID passed to the view is the paper ID stored by the
                                // map step.
                                iPreviewStatisticsAnalysisView.loadingSuccess(homeworkControlBean.getResID(), LoadStatus.REFRESH);
                            } else {
                                // Failure code 0 is used when the response came back without data;
                                // code 1 is used for errors raised in the stream.
                                iPreviewStatisticsAnalysisView.loadingFailure(0);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            iPreviewStatisticsAnalysisView.loadingFailure(1);
                        }
                    });


        } else {
            // The homework branch posts the GetTaskRes body built above to the homework endpoint.
            Network.getJsonDataHW(HomeworkApi.class, HttpConnectionConstants.teachPlanEvaluationUrl)
                    .getComHWResourceList(getTaskRes)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribe(new NormalSubscriber<TeaHomeworkResponseBean<TeaHomeworkTaskDetailsInfo>>() {
                        @Override
                        public void onNext(TeaHomeworkResponseBean<TeaHomeworkTaskDetailsInfo> bean) {
                            super.onNext(bean);
                            // Success requires code "00", non-null data and at least one resource;
                            // only the first resource is used.
                            if (bean.getCode().equals("00") && bean.getData() != null && bean.getData().getResourceList().size() > 0) {
                                TeaHomeworkTaskDetailsInfo teaHomeworkTaskDetailsInfo = bean.getData();
                                String resIDTemp = bean.getData().getResourceList().get(0).getResID();
                                String resNameTemp = bean.getData().getResourceList().get(0).getResName();
                                homeworkControlBean.setResID(resIDTemp);
                                // The paper ID is set to the same resource ID because both export
                                // methods read getPaperID, and the P16 branch keeps the paper ID
                                // the bean already had.
                                homeworkControlBean.setPaperID(resIDTemp);
                                homeworkControlBean.setResName(resNameTemp);
                                resID = resIDTemp;
                                resName = resNameTemp;

                                // The classes are matched the same way as on the AI branch, but by
                                // getClassID. Example: assignment classes [B, C], current class D
                                // gives choiceClassIndex 0 and current class B.
                                List<TeaHomeworkResClassInfo> classInfo = teaHomeworkTaskDetailsInfo.getClassInfo();
                                List<CourseClassBean> classBeans = new ArrayList<>();
                                int index = 0;
                                choiceClassIndex = -1;
                                for (TeaHomeworkResClassInfo t : classInfo) {
                                    for (CourseClassBean c : courseClassBeanList) {
                                        if (TextUtils.equals(t.getClassID(), c.getCourseClassID())) {
                                            classBeans.add(c);
                                            if (TextUtils.equals(currentClassID, c.getCourseClassID())) {
                                                choiceClassIndex = index;
                                            }
                                            index++;
                                            break;
                                        }
                                    }
                                }
                                // If the current class is not among them, the assignment's first
                                // class becomes the current class.
                                if (choiceClassIndex < 0 && !classBeans.isEmpty()) {
                                    choiceClassIndex = 0;
                                    currentClassID = classBeans.get(0).getCourseClassID();
                                    homeworkControlBean.setCurrentClassID(currentClassID);
                                }
                                // The filtered list replaces the cached one. choiceClassIndex was
                                // set above to match this new list.
                                courseClassBeanList = classBeans;
                                // The view is told of success only after the resource and class
                                // state have been updated.
                                iPreviewStatisticsAnalysisView.loadingSuccess(homeworkControlBean.getResID(), LoadStatus.REFRESH);
                            } else {
                                iPreviewStatisticsAnalysisView.loadingFailure(0);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            iPreviewStatisticsAnalysisView.loadingFailure(1);
                        }
                    });
        }

    }

    /**
     * Opens the discussion screen with request code 2000. resID and resName are assigned in
     * requestInfo, so their values here depend on it having run.
     */
    public void gotoTalkOnlineActivity(Context mContext) {
        // The discussion source carries an empty ID, index -1 and the task name.
        TalkSource source = new TalkSource();
        source.setId("");
        source.setIndex(-1);
        source.setName(taskName);

        // User details come from preferences and fall back to empty strings. The user type
        // defaults to 2 and is turned into text, so a stored 3 becomes "3".
        String userID = sp.getString("currentUserId", "");
        String userName = sp.getString("currentUserName", "");
        String userType = sp.getInt("currentUserType", 2) + "";
        // When no discussion URL is stored, the public library base URL is used.
        String talkOnlineUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String userSchoolId = sp.getString("currentUserSchoolId", "");
        String userPhoto = sp.getString("currentUserPhoto", "");
        String token = CurrentUser.Token;

        new TalkOnlineApi.TalkBuilder(
                talkOnlineUrl, "510", userType, userID, userName, userPhoto, userSchoolId, token, false)
                .setTitleName("在线讨论")
                .setAssignmentId(taskID)
                .setAssignmentName(taskName)
                .setResId(resID)
                .setResName(resName)
                .setTeacherId(CurrentUser.UserID)
                .setTeacherName(CurrentUser.UserName)
                .setSubjectId(UserInfoConstants.subjectId)
                .setSubjectName("")
                .setTalkSource(source)
                .build()
                .start(mContext, 2000);
    }

    /**
     * The request is sent as parallel arrays in which values[i] belongs to keys[i], so both arrays
     * must keep the same order. The fourth argument joins assignment, paper and user IDs; for
     * example "A1", "R2" and "U3" give "A1R2U3".
     */
    public void printScore(Context mContext) {
        AnalysisPrintScore fileRequestBean = new AnalysisPrintScore();
        fileRequestBean.setAssignmentID(homeworkControlBean.getAssignmentID());
        fileRequestBean.setResID(homeworkControlBean.getPaperID());
        fileRequestBean.setContext("CONTEXT03");
        fileRequestBean.setSystemID(homeworkControlBean.getSystemID());
        fileRequestBean.setClassID(homeworkControlBean.getCurrentClassID());

        String keys[] = {"AssignmentID", "SystemID", "ResID", "Context", "ClassID"};
        String values[] = {homeworkControlBean.getAssignmentID(), "510", homeworkControlBean.getPaperID(), "CONTEXT03", homeworkControlBean.getCurrentClassID()};
        FileShareManager.getInstance().pirntAnalysisScoreTchFile(mContext,
                HttpConnectionConstants.taskCommonUrl,
                CurrentUser.UserID,
                homeworkControlBean.getAssignmentID() + homeworkControlBean.getPaperID() + CurrentUser.UserID,
                "", keys, values, new FileShareManager.IPrintCallback() {
                    @Override
                    public void onStartPrint() {
                        // The dialog is cancelable, and cancelling it calls FileShareManager's
                        // cancle. It is stored so the progress lambda can update it.
                        progressDialog = DialogManager.getInstance().showProgressDialog(mContext, true, () ->
                                FileShareManager.getInstance().cancle());
                    }

                    @Override
                    public void onPrintSuccess() {
                        // On success the dialog is only hidden, with no toast.
                        DialogManager.getInstance().hideProgressDialog();
                    }

                    @Override
                    public void onPrintFailed() {
                        DialogManager.getInstance().hideProgressDialog();
                        // On failure the dialog is hidden and a failure toast is shown.
                        DialogManager.getInstance().showToast(mContext, 0, "导出失败");
                    }
                }, current -> progressDialog.setCurrent(current));
    }

    /**
     * Unlike printScore, the request is sent as the Gson JSON of the bean. The class name comes
     * from the current list at choiceClassIndex, while the class ID comes from the control bean.
     */
    public void printAnswer(Context mContext) {
        AnalysisPrintAnswer fileRequestBean = new AnalysisPrintAnswer();
        fileRequestBean.setAssignmentID(homeworkControlBean.getAssignmentID());
        fileRequestBean.setResID(homeworkControlBean.getPaperID());
        fileRequestBean.setUserID(CurrentUser.UserID);
        fileRequestBean.setToken(CurrentUser.Token);
        fileRequestBean.setContext("CONTEXT03");
        fileRequestBean.setSysID("510");
        fileRequestBean.setClassName(getCurrentClassName());
        fileRequestBean.setClassID(homeworkControlBean.getCurrentClassID());

        // Gson serializes the bean's fields as they stand after the setters above.
        String fileRequestJson = new Gson().toJson(fileRequestBean);
        FileShareManager.getInstance().pirntAnalysisAnswerTchFile(mContext,
                HttpConnectionConstants.taskCommonUrl,
                CurrentUser.UserID,
                homeworkControlBean.getAssignmentID() + homeworkControlBean.getPaperID() + CurrentUser.UserID,
                "", fileRequestJson, new FileShareManager.IPrintCallback() {
                    @Override
                    public void onStartPrint() {
                        progressDialog = DialogManager.getInstance().showProgressDialog(mContext, true, () ->
                                FileShareManager.getInstance().cancle());
                    }

                    @Override
                    public void onPrintSuccess() {
                        DialogManager.getInstance().hideProgressDialog();
                    }

                    @Override
                    public void onPrintFailed() {
                        DialogManager.getInstance().hideProgressDialog();
                        DialogManager.getInstance().showToast(mContext, 0, "导出失败");
                    }
                }, current -> progressDialog.setCurrent(current));
    }

    /**
     * The query uses the resID set by requestInfo and the user ID from preferences, which falls
     * back to an empty string.
     */
    public void getUnReadData(QBadgeView qBadgeView) {
        String sysUserID = sp.getString("currentUserId", "");
        TalkOnlineApi.getUnReadNum(HttpConnectionConstants.system661Url, sysUserID, taskID, resID,
                unReadNum -> {
                    talkUnReadNum = unReadNum;
                    // The count is always stored, and the badge is only updated when a view was
                    // passed in.
                    if (qBadgeView != null) qBadgeView.setBadgeNumber(unReadNum);

                });
    }

}
