package com.zenreren.teacher.preview.ui.analysis;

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
import com.zenreren.teacher.entry.AnalysisPrintAnswer;
import com.zenreren.teacher.entry.AnalysisPrintScore;
import com.zenreren.teacher.entry.ClassBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.response.PreviewAssignResInfo;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.helper.outPrint.FileShareManager;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import q.rorbin.badgeview.QBadgeView;

/**
 * Holds the class list and current selection for the statistics screen and writes the selection
 * back into the shared PreviewControlBean.
 */
public class PreviewStatisticsAnalysisPresenter extends BasePresenter {
    private final IPreviewStatisticsAnalysisView iPreviewStatisticsAnalysisView;
    private ProgressLoadDialog progressDialog = null;

    //班级列表
    private List<CourseClassBean> courseClassBeanList;
    //当前班级信息 对应courseClassBeanList
    private int choiceClassIndex;
    private String currentClassID;

    /**
     * 预习资源模块的信息
     */
    private final PreviewControlBean previewControlBean;

    private final String taskID;
    private String taskName;
    private String resID;
    private String resName;

    //讨论未读消息数
    private int talkUnReadNum = 0;

    public PreviewStatisticsAnalysisPresenter(Context context, LifecycleOwner lifecycleOwner, IPreviewStatisticsAnalysisView
            iPreviewStatisticsAnalysisView) {
        super(context, lifecycleOwner);
        this.iPreviewStatisticsAnalysisView = iPreviewStatisticsAnalysisView;
        previewControlBean = PreviewManager.previewControlBean;
        int classIndex = previewControlBean.getCurrentClassPosition();
        String courseClassBeanListJson = sp.getString("key_course_class_ai", "");
        courseClassBeanList = new Gson().fromJson(courseClassBeanListJson, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        // The first stored entry is dropped, so getCurrentClassPosition must be an index into the
        // list after this removal, not the stored one.
        courseClassBeanList.remove(0);
        choiceClassIndex = classIndex;
        currentClassID = courseClassBeanList.get(classIndex).getCourseClassID();


        taskID = previewControlBean.getAssignmentID();
        taskName = previewControlBean.getAssignmentName();
        resID = previewControlBean.getResID();
        resName = previewControlBean.getResName();

        // Keeps the shared bean's class ID in step with choiceClassIndex from the start.
        previewControlBean.setCurrentClassID(currentClassID);
    }

    /**
     * 获取到当前班级列表真正的班级名称
     *
     * @return
     */
    public String getCurrentClassName() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }


    /**
     * 获取当前班级ID
     *
     * @return
     */
    public String getCurrentClassID() {
        // Read through the list by index rather than from currentClassID.
        return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    /**
     * 设置选中的班级，与当前选中相同时返回true
     *
     * @param position
     */
    public boolean setCurrentClassChoicePosition(int position) {
        // true on no change lets the caller skip the reload.
        if (position == choiceClassIndex) {
            return true;
        }
        choiceClassIndex = position;
        currentClassID = (courseClassBeanList.get(choiceClassIndex)).getCourseClassID();
        // Position and ID both go into the shared bean so anything reading it sees the new class.
        previewControlBean.setCurrentClassPosition(position);
        previewControlBean.setCurrentClassID(currentClassID);
        return false;
    }

    //请求预习资源的班级信息 和 当前预习资源信息
    public void requestInfo() {
        iPreviewStatisticsAnalysisView.showLoadingPg();
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewWebUrl)
                .getPreLearnResource(taskID, CurrentUser.UserID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        if (result != null) {
                            Gson gson = new Gson();
                            PreviewAssignResInfo previewAssignResInfo = gson.fromJson(result, PreviewAssignResInfo.class);
                            //班级
                            PreviewAssignResInfo.AssignResData assignResData = previewAssignResInfo.getData();
                            List<ClassBean> classBeanList = assignResData.getClasses();
                            //同步当前班级索引
                            List<CourseClassBean> tempList = new ArrayList<>();
                            int index = 0;
                            choiceClassIndex = -1;
                            for (ClassBean classBean : classBeanList) {
                                for (CourseClassBean courseClassBean : courseClassBeanList) {
                                    if (TextUtils.equals(classBean.getClassID(), courseClassBean.getCourseClassID())) {
                                        tempList.add(courseClassBean);
                                        if (TextUtils.equals(currentClassID, courseClassBean.getCourseClassID())) {
                                            choiceClassIndex = index;
                                        }
                                        // Counts only matched classes, so index always equals the
                                        // position just added to tempList.
                                        index++;
                                        // Each server class adds at most one entry, even if the
                                        // stored list repeats its ID.
                                        break;
                                    }
                                }
                            }
                            // If the current class is not among the task's classes, the task's
                            // first class becomes the current class.
                            if (choiceClassIndex < 0 && !tempList.isEmpty()) {
                                choiceClassIndex = 0;
                                currentClassID = tempList.get(0).getCourseClassID();
                                previewControlBean.setCurrentClassID(currentClassID);
                            }
                            courseClassBeanList = tempList;
                            //试卷、资源ID
                            List<PreviewAssignResInfo.AssignResData.ResData> resDataList = assignResData.getCoursewareResInfos();
                            // A "YXKW" entry sets the shared resource ID and a "YXZY" entry the
                            // paper ID the exports use; if several entries share a type, the last
                            // one wins. Only the shared bean changes here; this presenter's resID
                            // keeps the constructor value used by the talk and unread calls.
                            for (PreviewAssignResInfo.AssignResData.ResData resData : resDataList) {
                                if (TextUtils.equals(resData.getContentTypeID(), "YXKW")) {
                                    //资源
                                    previewControlBean.setResID(resData.getResID());
                                } else if (TextUtils.equals(resData.getContentTypeID(), "YXZY")) {
                                    //试卷
                                    previewControlBean.setPaperID(resData.getResID());
                                }
                            }

                            iPreviewStatisticsAnalysisView.loadingSuccess(previewControlBean.getResID(), LoadStatus.REFRESH);
                        } else {
                            // 0 marks an empty response; a request error reports 1.
                            iPreviewStatisticsAnalysisView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPreviewStatisticsAnalysisView.loadingFailure(1);
                    }
                });
    }

    /**
     * 立即讨论
     */
    public void gotoTalkOnlineActivity(Context mContext) {
        TalkSource talkSource = new TalkSource();
        talkSource.setId("");
        talkSource.setIndex(-1);
        talkSource.setName(taskName);

        //在线交流模块的数据
        String currentUserID = sp.getString("currentUserId", "");
        String currentUserName = sp.getString("currentUserName", "");
        // Stored as an int, defaulting to 2 when missing, and passed on as a string.
        String currentUserType = sp.getInt("currentUserType", 2) + "";
        String talkOnlineUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String currentUserSchoolId = sp.getString("currentUserSchoolId", "");
        String currentUserPhoto = sp.getString("currentUserPhoto", "");
        String token = CurrentUser.Token;

        // "630" is the same system ID both exports send.
        TalkOnlineApi.TalkBuilder talkBuilder = new TalkOnlineApi.TalkBuilder(talkOnlineUrl, "630", currentUserType, currentUserID, currentUserName, currentUserPhoto, currentUserSchoolId, token, false
        );
        talkBuilder
                .setTitleName("在线讨论")
                .setAssignmentId(taskID)
                .setAssignmentName(taskName)
                .setResId(resID)
                .setResName(resName)
                .setTeacherId(CurrentUser.UserID)
                .setTeacherName(CurrentUser.UserName)
                .setSubjectId(UserInfoConstants.subjectId)
                .setSubjectName("")
                .setTalkSource(talkSource)
                .build()
                .start(mContext, 2000);
    }

    public void printScore(Context context2) {
        //---导出各班级答题情况
        AnalysisPrintScore analysisPrintScore = new AnalysisPrintScore();
        analysisPrintScore.setAssignmentID(previewControlBean.getAssignmentID());
        analysisPrintScore.setResID(previewControlBean.getPaperID());
        analysisPrintScore.setContext("CONTEXT03");
        analysisPrintScore.setSystemID("630");
        analysisPrintScore.setClassID(previewControlBean.getCurrentClassID());
        // Parallel arrays: each key names the value at the same index, so both must change
        // together.
        String keyArrayScore[] = new String[]{"AssignmentID", "SystemID", "ResID", "Context", "ClassID"};
        String valueArrayScore[] = new String[]{previewControlBean.getAssignmentID(), "630", previewControlBean.getPaperID(), "CONTEXT03", previewControlBean.getCurrentClassID()};
        // Plain concatenation with no separator, e.g. IDs "A1", "P2" and "U3" give "A1P2U3".
        String fileName = previewControlBean.getAssignmentID() + previewControlBean.getPaperID() + CurrentUser.UserID;
        FileShareManager fileShareManager = FileShareManager.getInstance();
        fileShareManager.pirntAnalysisScoreTchFile(context2, HttpConnectionConstants.taskCommonUrl, CurrentUser.UserID,
                fileName, "", keyArrayScore, valueArrayScore, new FileShareManager.IPrintCallback() {
                    @Override
                    public void onStartPrint() {
                        // progressDialog is only assigned here, and the progress callback uses it,
                        // so onStartPrint must run before any progress is reported. Cancelling the
                        // dialog cancels the export.
                        progressDialog = DialogManager.getInstance().showProgressDialog(context2, true, () -> FileShareManager.getInstance().cancle());
                    }

                    @Override
                    public void onPrintSuccess() {
                        DialogManager.getInstance().hideProgressDialog();
                    }

                    @Override
                    public void onPrintFailed() {
                        DialogManager.getInstance().hideProgressDialog();
                        DialogManager.getInstance().showToast(context2, 0, "导出失败");
                    }
                }, p -> {
                    progressDialog.setCurrent(p);
                });
    }

    public void printAnswer(Context context2) {
        //---导出各学生答题情况
        AnalysisPrintAnswer analysisPrintAnswer = new AnalysisPrintAnswer();
        analysisPrintAnswer.setAssignmentID(previewControlBean.getAssignmentID());
        analysisPrintAnswer.setResID(previewControlBean.getPaperID());
        analysisPrintAnswer.setUserID(CurrentUser.UserID);
        analysisPrintAnswer.setToken(CurrentUser.Token);
        analysisPrintAnswer.setContext("CONTEXT03");
        analysisPrintAnswer.setSysID("630");
        analysisPrintAnswer.setClassName(getCurrentClassName());
        analysisPrintAnswer.setClassID(previewControlBean.getCurrentClassID());
        // The whole bean is sent as one JSON body, including user ID and token.
        String jsonString = new Gson().toJson(analysisPrintAnswer);
        String fileName = previewControlBean.getAssignmentID() + previewControlBean.getPaperID() + CurrentUser.UserID;
        FileShareManager fileShareManager = FileShareManager.getInstance();
        fileShareManager.pirntAnalysisAnswerTchFile(context2, HttpConnectionConstants.taskCommonUrl, CurrentUser.UserID,
                fileName, "", jsonString, new FileShareManager.IPrintCallback() {
                    @Override
                    public void onStartPrint() {
                        // Same ordering as in printScore: the progress callback needs the dialog
                        // created here.
                        progressDialog = DialogManager.getInstance().showProgressDialog(context2, true, () -> FileShareManager.getInstance().cancle());
                    }

                    @Override
                    public void onPrintSuccess() {
                        DialogManager.getInstance().hideProgressDialog();
                    }

                    @Override
                    public void onPrintFailed() {
                        DialogManager.getInstance().hideProgressDialog();
                        DialogManager.getInstance().showToast(context2, 0, "导出失败");
                    }
                }, p -> {
                    progressDialog.setCurrent(p);
                });
    }

    /**
     * 获取未读消息
     */
    public void getUnReadData(QBadgeView qBadgeView) {
        String currentUserID = sp.getString("currentUserId", "");
        // talkUnReadNum keeps the last count; the badge may be null if it has not been created
        // yet.
        TalkOnlineApi.getUnReadNum(HttpConnectionConstants.system661Url, currentUserID, taskID, resID, unReadNum -> {
            this.talkUnReadNum = unReadNum;
            if (qBadgeView != null) {
                qBadgeView.setBadgeNumber(unReadNum);
            }
        });
    }
}
