/*
 * Runs a student's homework task screen: it finds the task's class, then its first resource, then
 * fetches the answer paper and copies each saved answer point onto the item shown for it. Later it
 * copies edited item answers back into those points to save or submit them. Loading is a chain:
 * requestInfo starts at the first missing ID (classID, then resID), and each successful callback
 * starts the next step, which reads the fields the earlier step filled. localSaveBean and
 * kindInfos, set when the paper loads, are read again by the save and submit path, which also
 * walks the item tree held in ConstantBean's shared exam bean. Image, audio and video uploads
 * report back as EventBus events that carry the indices of the item that asked, and the study
 * timers fed in by the caller become per-topic durations at the next save.
 */
package com.zenreren.lessonPlan.homework.ui.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.eventBean.AudioUpLoadCallBackEventBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageCallBackEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.VideoCallBackEventBean;
import com.zenreren.answer.model.eventBean.VideoEventBean;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.dictionary.activity.DictionaryActivity;
import com.zenreren.lessonPlan.homework.HomeworkManager;
import com.zenreren.lessonPlan.homework.api.HomeworkApi;
import com.zenreren.lessonPlan.homework.entity.HomeworkResponseBean;
import com.zenreren.lessonPlan.homework.entity.bigData.FootPrintStudyBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkResInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkResRequestBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskDetailsInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskListRequestBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskResponseData;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.TaskCommonApi;
import zenreren.com.learningbaselib.data.model.test.AnsPoint;
import zenreren.com.learningbaselib.data.model.test.AnswerInfoBean;
import zenreren.com.learningbaselib.data.model.test.CommonTaskRequstBean;
import zenreren.com.learningbaselib.data.model.test.ExamTopicBean;
import zenreren.com.learningbaselib.data.model.test.Kind;
import zenreren.com.learningbaselib.data.model.test.Quese;
import zenreren.com.learningbaselib.data.model.test.TaskPaper;
import zenreren.com.learningbaselib.data.model.test.TaskResponse;
import zenreren.com.learningbaselib.data.model.test.TaskUploadRequestBean;
import zenreren.com.learningbaselib.data.model.test.Topic;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.ui.taskResult.ScoreResultActivity;
import zenreren.com.learningbaselib.utils.FileUtils;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.StudyToolPop;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class HomeworkTaskDetailsPresenter extends BasePresenter {
    /**
     * Assignment ID fixed at construction; it is sent with every request and is part of the local
     * save file path.
     */
    private final String taskID;
    private final IHomeworkTaskDetailsView iHomeworkTaskDetailsView;
    /**
     * ID of the task's first resource. It stays null until getTaskDetails succeeds, and
     * requestInfo uses that null to decide whether details still have to be fetched.
     */
    private String resID;
    private String resName;
    /**
     * -1 until a paper loads. It is then set from the paper's submit flag, forced to 1 when the
     * task has ended, and set to 1 after a submission. Values above 0 stop study-time collection,
     * enableSave needs exactly 0, and loadData checks for 1 or more to pick how the translation
     * separator is shown.
     */
    private int isSubmitState = -1;
    /**
     * Answer-paper tree from the last load. Its answer points are read flat by loadData and
     * rewritten by the save walk, so both walks must visit kinds, topics and questions in the same
     * order.
     */
    private List<Kind> kindInfos;
    /**
     * Last answered topic and question positions, restored from the paper for the view to resume
     * at.
     */
    private int lastTopicIndex;
    private int lastQuesIndex;
    /**
     * Running total of every timeAdd passed to putStudyTimeAdd across all keys; enableSave needs
     * it to be above 4.
     */
    private int addTime;
    /**
     * Per-key study time. The save walk looks up keys made of the kind index followed by the topic
     * index, and it reads this map on an io scheduler thread while callers may still be writing to
     * it, hence the synchronized wrapper.
     */
    private final Map<String, Long> studyTimeMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Copied from the task details; when true, loadData treats the paper as submitted whatever the
     * server's submit flag says.
     */
    private boolean isTaskEnd;
    /**
     * Paper plus topic list from the last successful paper load. It is null before that, and the
     * save path stamps its TaskPaper and serializes it both to the local file and into the upload
     * request.
     */
    private ExamTopicBean localSaveBean;
    /**
     * True only when the first resource's origin type ID is 39.
     */
    private boolean enableVideoAnswer;
    /**
     * Time limit from the task details. Zero or less means no limit in setAnswerTimeAdd and
     * getAnswerTime.
     */
    private int limitTime;
    /**
     * Starts at the paper's answer time and goes up by one on each setAnswerTimeAdd call.
     */
    private int answerTime;
    /**
     * Class of the task. It is null until the task list lookup succeeds, and requestInfo starts
     * from that lookup while it is null.
     */
    private String classID;
    /**
     * First matching entry of the task list; after a successful upload it is copied into
     * HomeworkManager.
     */
    private HomeworkTaskInfo homeworkTaskInfo;
    private String subjectID;
    private String subjectName;
    private String teacherID;
    private String teacherName;
    private String taskName;
    /**
     * Unread discussion count from getTalkUnReadNum, shown on the tools popup.
     */
    private int talkMessage;
    /**
     * Incremented by addFootPrintTime; pushStudyFootPrintData sends nothing while it is 0.
     */
    private int footPrintTime;   //足迹停留时长
    /**
     * Test stage from the task list entry; pushStudyFootPrintData sends nothing when it is above
     * 3.
     */
    private int testStage;
    /**
     * Holds the latest class-list, save/submit or answer-upload subscription. buildSaveTrainData
     * and submitAnswerDate dispose it before replacing it, so a newer save or submit cancels one
     * still pending.
     */
    private Disposable disposable;
    /**
     * Separator string that joins the per-sentence answers of genre 39 and 41 items into one
     * answer-point string. The save walk joins with it and loadData splits on it, so both sides
     * must use this same value.
     */
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";

    public HomeworkTaskDetailsPresenter(Context context, LifecycleOwner lifecycleOwner, IHomeworkTaskDetailsView iHomeworkTaskDetailsView, String taskID) {
        super(context, lifecycleOwner);
        this.iHomeworkTaskDetailsView = iHomeworkTaskDetailsView;
        this.taskID = taskID;
    }


    /**
     * 开始请求
     */
    public void requestInfo() {
        // The loading indicator goes up before branching; every branch ends in the view's
        // loadingSuccess or loadingFailure once its chain finishes.
        iHomeworkTaskDetailsView.showLoadingPg();
        // Resumes at the first piece still missing, so a retry after a failure does not redo
        // finished steps: if the class lookup worked but the details failed, classID is set, resID
        // is null, and only getTaskDetails runs again.
        if (classID == null) {
            getTaskClassInfo();
        } else if (resID == null) {
            getTaskDetails();
        } else {
            loadTaskCommonPaper(false, false, null);
        }
    }

    //获取作业对应的班级信息

    private void getTaskClassInfo() {
        // Asks for one page holding one row of the task list, filtered by this assignment ID, and
        // uses only that row to learn the class, test stage and title.
        HomeworkTaskListRequestBean listRequestBean = new HomeworkTaskListRequestBean();
        listRequestBean.setCourseNO("");
        listRequestBean.setPageIndex(1);
        listRequestBean.setPageSize(1);
        listRequestBean.setSchoolID(CurrentUser.SchoolID);
        listRequestBean.setState(0);
        listRequestBean.setKeyWord("");
        listRequestBean.setTerm(UserInfoConstants.term);
        listRequestBean.setStuID(CurrentUser.UserID);
        listRequestBean.setToken(CurrentUser.Token);
        listRequestBean.setAssignmentID(taskID);
        // Kept in disposable, so a save or submit started before this answer arrives disposes this
        // lookup.
        disposable = Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                .getHomeworkTaskList(listRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this)).subscribeWith(new NormalSubscriber<HomeworkResponseBean<HomeworkTaskResponseData>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<HomeworkTaskResponseData> homeworkTaskResponseDataHomeworkResponseBean) {
                        super.onNext(homeworkTaskResponseDataHomeworkResponseBean);
                        // Needs the code to be exactly "00", while the paper and upload responses
                        // below only check that the code contains "00".
                        if (TextUtils.equals(homeworkTaskResponseDataHomeworkResponseBean.getCode(), "00")) {
                            List<HomeworkTaskInfo> list = homeworkTaskResponseDataHomeworkResponseBean.getData().getList();
                            // A missing or empty list falls through to loadingFailure(0). Code 0
                            // is reported when the server answered without usable data, and 1 when
                            // the request itself failed.
                            if (list != null && list.size() > 0) {
                                homeworkTaskInfo = list.get(0);
                                classID = homeworkTaskInfo.getClassID();
                                testStage = homeworkTaskInfo.getTestStage();
                                iHomeworkTaskDetailsView.showTitleContent(homeworkTaskInfo.getAssignmentName());
                                // The details request starts only after classID is set, so
                                // requestInfo never asks for details without a class.
                                getTaskDetails();
                                return;
                            }
                        }
                        iHomeworkTaskDetailsView.loadingFailure(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iHomeworkTaskDetailsView.loadingFailure(1);
                    }
                });
    }

    //获取作业对应的资源信息
    private void getTaskDetails() {
        HomeworkResRequestBean homeworkResRequestBean = new HomeworkResRequestBean();
        homeworkResRequestBean.setAssignmentID(taskID);
        homeworkResRequestBean.setStuID(CurrentUser.UserID);
        homeworkResRequestBean.setToken(CurrentUser.Token);
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                .getHomeworkResInfo(homeworkResRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this)).subscribeWith(new NormalSubscriber<HomeworkResponseBean<HomeworkTaskDetailsInfo>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<HomeworkTaskDetailsInfo> homeworkTaskDetailsInfoHomeworkResponseBean) {
                        super.onNext(homeworkTaskDetailsInfoHomeworkResponseBean);
                        // Any code other than "00", null data or an empty resource list ends in
                        // loadingFailure(0).
                        if (TextUtils.equals(homeworkTaskDetailsInfoHomeworkResponseBean.getCode(), "00")) {
                            HomeworkTaskDetailsInfo detailsInfo = homeworkTaskDetailsInfoHomeworkResponseBean.getData();
                            if (detailsInfo != null) {
                                subjectID = detailsInfo.getSubjectID();
                                subjectName = detailsInfo.getSubjectName();
                                teacherID = detailsInfo.getPubTchID();
                                teacherName = detailsInfo.getPubTchName();
                                taskName = detailsInfo.getAssignmentName();
                                isTaskEnd = detailsInfo.isTaskEnd();
                                limitTime = detailsInfo.getLimitTime();
                                List<HomeworkResInfo> infoList = detailsInfo.getResourceList();
                                if (infoList != null && infoList.size() > 0) {
                                    // Only the first resource of the list is used; resID and
                                    // resName come from it alone.
                                    HomeworkResInfo resInfo = infoList.get(0);
                                    resID = resInfo.getResID();
                                    resName = resInfo.getResName();
                                    // Enables video answers only for origin type ID 39.
                                    enableVideoAnswer = resInfo.getResOriginTypeID() == 39;
                                    // The paper load and the unread-count request both start here
                                    // and run independently, so a failing unread count does not
                                    // affect the paper.
                                    loadTaskCommonPaper(false, false, null);
                                    getTalkUnReadNum();
                                    return;
                                }
                            }
                        }
                        iHomeworkTaskDetailsView.loadingFailure(0);

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iHomeworkTaskDetailsView.loadingFailure(1);
                    }
                });
    }


    /**
     * Fetches the answer paper. With isSubmitToGet false it is the first display and reports
     * loadingSuccess or loadingFailure. With true it runs after a submission: it either shows the
     * resubmit dialog or publishes the reloaded types and reports the submit result, and it
     * dismisses the given dialog.
     */
    private void loadTaskCommonPaper(final boolean isSubmitToGet, final boolean isReSubmit, final AlertDialog loadingDialog) {
        CommonTaskRequstBean requstBean = new CommonTaskRequstBean();
        requstBean.setStuID(CurrentUser.UserID);
        requstBean.setAssignmentID(taskID);
        requstBean.setResID(resID);
        requstBean.setToken(CurrentUser.Token);
        // The same "510" system ID is sent with every task, upload, note and talk call in this
        // class.
        requstBean.setSysID("510");
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .getComTaskAnswerInfoV1(requstBean)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .map(response -> {
                    if (response.getCode().contains("00")) {
                        ExamTopicBean constantExamBean = new ExamTopicBean();
                        constantExamBean.setTaskPaper(response.getData());
                        constantExamBean.setTopicInfos(response.getInfo());
                        localSaveBean = constantExamBean;
                        loadData(constantExamBean);
                        response.setInfo(localSaveBean.getTopicInfos());
                        response.setData(localSaveBean.getTaskPaper());
                    }
                    return response;
                }).as(RxLife.as(this)).subscribe(new NormalSubscriber<TaskResponse<TaskPaper, List<Type>>>() {
            @Override
            public void onNext(TaskResponse<TaskPaper, List<Type>> taskPaperListTaskResponse) {
                super.onNext(taskPaperListTaskResponse);
                if (!isSubmitToGet) {
                    if (taskPaperListTaskResponse.getCode().contains("00")) {
                        List<Type> typeList = taskPaperListTaskResponse.getInfo();
                        // Hands the prepared topic list to the view as a refresh.
                        iHomeworkTaskDetailsView.loadingSuccess(typeList, LoadStatus.REFRESH);
                    } else {
                        iHomeworkTaskDetailsView.loadingFailure(0);
                    }

                } else {
                    // isReSubmit is true when the submit response code contained "12"; then the
                    // resubmit dialog is shown instead of the submit result being reported.
                    if (isReSubmit) {
                        showReSubmitDialog();
                    } else {
                        // Replaces the shared exam bean with the reloaded types, then reports
                        // success only if this reload's code contains "00". 2 goes in the slot
                        // where the submit error path passes the stored user type.
                        List<Type> typeList = taskPaperListTaskResponse.getInfo();
                        ExamViewBean examViewBean = new ExamViewBean();
                        examViewBean.setTypeList(typeList);
                        ConstantBean.Companion.setConstantExamBean(examViewBean);
                        iHomeworkTaskDetailsView.submitPracticeCallBack(taskPaperListTaskResponse.getCode().contains("00"), 2, false);
                    }
                    // The dialog from buildSaveTrainData is closed only here or in onError, so it
                    // stays up through both the upload and this reload.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After a submission the failure is reported only when a dialog was passed; the
                // first display reports loadingFailure(1) instead.
                if (isSubmitToGet) {
                    if (loadingDialog != null) {
                        iHomeworkTaskDetailsView.submitPracticeCallBack(false, 2, true);
                        loadingDialog.dismiss();
                    }
                } else {
                    iHomeworkTaskDetailsView.loadingFailure(1);
                }
            }
        });
    }

    /**
     * 显示重新作答弹窗
     */

    private void showReSubmitDialog() {
        // Single-button confirm dialog; confirming reports a successful submission with 2 and
        // false, the same arguments the non-resubmit path uses on success.
        SingleConfirmDialogHelper.showConfirmDialog(mContext, mContext.getString(com.zenreren.lessonPlan.R.string.fsbl_resubmit_alert), "查看成绩", new SingleConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                iHomeworkTaskDetailsView.submitPracticeCallBack(true, 2, false);
            }
        });
    }

    /**
     * 加载数据
     */

    private void loadData(ExamTopicBean testPaper) {
        // Needs the paper's TaskPaper to be non-null. The state fields are set first, so even a
        // paper without topic info updates the submit state, time and last position.
        kindInfos = testPaper.getTaskPaper().getKindList();
        isSubmitState = testPaper.getTaskPaper().getIsSubmit();
        answerTime = testPaper.getTaskPaper().getAnswerTime();
        // An ended task counts as submitted, which also stops putStudyTimeAdd from collecting
        // time.
        if (isTaskEnd) {
            isSubmitState = 1;
        }
        lastTopicIndex = testPaper.getTaskPaper().getLastAnsTopic();
        lastQuesIndex = testPaper.getTaskPaper().getLastAnsQues();
        List<Type> typeInfos = testPaper.getTopicInfos();
        // Without topic info the items are left untouched and only the fields above change.
        if (typeInfos == null) {
            return;
        }
        // Flattens every answer point in kind, topic, question order. The item walk below then
        // gives each item the next point by one running index: with two questions holding 2 and 1
        // points, the list is [a, b, c], and the first three items reached take a, b and c. Kinds,
        // topics and questions must not be null here.
        List<AnsPoint> flatAnsPointList = new ArrayList<>();
        for (Kind kind : kindInfos) {
            for (Topic topic : kind.getTopics()) {
                for (Quese quese : topic.getQueses()) {
                    flatAnsPointList.addAll(quese.getAnsPointList());
                }
            }
        }
        // Shared across all types. It moves by one for each item that reaches the item loop, and
        // by the whole item count for a non-"20" question without a typeNo, so later items stay
        // lined up with their points.
        int ansPointIndex = 0;
        for (Type type : typeInfos) {
            // A null type leader becomes "" so the view can read it without a null check.
            if (type.getTypeLeader() == null) {
                type.setTypeLeader("");
            }
            // Types without a question list, and questions without children, are skipped without
            // moving the point index.
            if (type.getQuesList() == null)
                continue;
            for (Ques ques : type.getQuesList()) {
                String genreID = ques.getGenreID();
                if (ques.getChildList() == null)
                    continue;
                for (Child child : ques.getChildList()) {
                    // Genre "20" items need only an item list. Others also need a typeNo and are
                    // skipped without one, though their items still take answer points.
                    if ("20".equals(ques.getGenreID()))//综合题
                    {
                        if (child.getItemList() == null)
                            continue;
                    } else {
                        if (child.getItemList() == null)
                            continue;
                        if (ques.getTypeNo() == null) {
                            ansPointIndex += child.getItemList().size();
                            continue;
                        }
                        switch (ques.getTypeNo()) {

                        }
                    }
                    for (Item subItem : child.getItemList()) {
                        // Every item starts as text here; media types are set below only when the
                        // matching point says so.
                        subItem.setWrittingAnswerType(0);//重置写作区域回答类型设置为文本
                        if (subItem.getStuAnswer() == null) {
                            subItem.setStuAnswer("");
                        }
                        // Items past the end of the point list keep the reset state above. They
                        // still go through the translation step and still advance the index.
                        if (ansPointIndex < flatAnsPointList.size()) {
                            AnsPoint ansPoint = flatAnsPointList.get(ansPointIndex);
                            // A total score of zero or less is skipped to avoid dividing by zero,
                            // and the item keeps its previous score rate.
                            if (subItem.getTotalScore() > 0) {
                                subItem.setScoreRate(subItem.getEvalScore() / subItem.getTotalScore());
                            }
                            int backType = ansPoint.getStuAnsState();
                            List<AnswerInfoBean> answerInfos = ansPoint.getStuAnsUrls();
                            String lessonPlanUrl = HttpConnectionConstants.classLessonPlanAnswerUrl;
                            // Clears every earlier answer field before the point's state is
                            // applied, so a reload after submission leaves no media from a
                            // previous answer.
                            subItem.setStuAnswer("");
                            subItem.setAudioLocalPath("");
                            subItem.setAudioPath("");
                            subItem.setImagePathList(new ArrayList<>());
                            subItem.setImagePath("");
                            // Point states map as the case labels say: 0 text, 1 images, 2 audio,
                            // 3 video. Any other value is handled as text through the default
                            // label.
                            switch (backType) {
                                case 0://文本
                                default:
                                    subItem.setWrittingAnswerType(0);
                                    String stuAnsContent = ansPoint.getStuAns();
                                    // A null saved text leaves the answer as the "" set just
                                    // above.
                                    if (stuAnsContent != null) {
                                        Log.e("ee", "stuAns:`" + stuAnsContent);
                                        subItem.setStuAnswer(stuAnsContent);
                                    }
                                    break;
                                case 1://图片
                                    // An image point with no url entries keeps the text type and
                                    // an empty answer.
                                    if (answerInfos != null && answerInfos.size() > 0) {
                                        List<String> imgs = new ArrayList<>();
                                        for (AnswerInfoBean answerInfo : answerInfos) {
                                            String imgUrl = answerInfo.getUrl();

                                            String identifiedText = answerInfo.getIdentifiedText();
                                            if (!TextUtils.isEmpty(imgUrl)) {
                                                // Absolute http or https urls are kept as they are.
                                                // A relative path is joined to the answer base with
                                                // exactly one slash: a base ending in "/" and the
                                                // path "/img/1.png" become the base plus
                                                // "/img/1.png". Empty urls are dropped.
                                                if (imgUrl.toLowerCase().startsWith("http://") || imgUrl.toLowerCase().startsWith("https://")) {
                                                    imgs.add(imgUrl);
                                                } else {
                                                    // Trims the local copy of the base, so the trim
                                                    // carries over to later urls in the same loop.
                                                    if (lessonPlanUrl.endsWith("/"))
                                                        lessonPlanUrl = lessonPlanUrl.substring(0, lessonPlanUrl.length() - 1);
                                                    if (imgUrl.startsWith("/"))
                                                        imgUrl = imgUrl.substring(1);
                                                    imgs.add(lessonPlanUrl + "/" + imgUrl);
                                                }
                                            }
                                            // Each non-empty recognized text overwrites the one
                                            // before, so the last entry with text wins.
                                            if (!TextUtils.isEmpty(identifiedText)) {
                                                subItem.setImgRecognitionTxt(identifiedText);
                                            }
                                        }
                                        subItem.setImagePathList(imgs);
                                        // The image type is set only after the paths are
                                        // collected, so an item shows images only when the point
                                        // had at least one entry.
                                        subItem.setWrittingAnswerType(2);
                                    }
                                    break;
                                case 2://音频
                                    // Only the first entry is read. The item stays a text item
                                    // whose answer is the recognized text, with the audio path and
                                    // duration attached.
                                    if (answerInfos != null && answerInfos.size() > 0) {
                                        AnswerInfoBean answerInfo = answerInfos.get(0);
                                        String audioUrl = answerInfo.getUrl();
                                        String identifiedText = answerInfo.getIdentifiedText();
                                        int audioDuration = answerInfos.get(0).getDuration();
                                        subItem.setWrittingAnswerType(0);
                                        if (identifiedText != null) {
                                            subItem.setStuAnswer(identifiedText);
                                        }
                                        if (!TextUtils.isEmpty(audioUrl)) {
                                            if (audioUrl.toLowerCase().startsWith("http://") || audioUrl.toLowerCase().startsWith("https://")) {

                                                subItem.setAudioPath(audioUrl);
                                            } else {
                                                if (lessonPlanUrl.endsWith("/"))
                                                    lessonPlanUrl = lessonPlanUrl.substring(0, lessonPlanUrl.length() - 1);
                                                if (audioUrl.startsWith("/"))
                                                    audioUrl = audioUrl.substring(1);
                                                subItem.setAudioPath(lessonPlanUrl + "/" + audioUrl);
                                            }
                                        }
                                        // The duration is copied even when the url is empty.
                                        subItem.setAudioDuration(audioDuration);
                                    }
                                    break;
                                case 3://视频
                                    // The video type is set even when there are no entries; only
                                    // the first entry's duration is copied back.
                                    subItem.setWrittingAnswerType(3);
                                    if (answerInfos != null && answerInfos.size() > 0) {
                                        subItem.setVideoDuration((long) answerInfos.get(0).getDuration());
                                    }
                                    break;
                            }
                        }
                        // Genres 39 and 41 keep one answer per sentence. The saved string is split
                        // on the separator to fill each ItemAsk in order, and the item's own
                        // answer shows the separators as spaces once submitted, or with them
                        // removed while still being answered. Example: "A" sep "B" with two asks
                        // gives "A" and "B", and the item shows "A B" after submission or "AB"
                        // before.
                        if (genreID != null) {
                            if (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41")) {
                                // 回显翻译题答案时需特殊处理
                                if (!TextUtils.isEmpty(subItem.getStuAnswer())) {
                                    String[] appendTranslateAnswer = subItem.getStuAnswer().split(TRANSLATE_APPEND_CHAR);
                                    List<ItemAsk> itemAskList = subItem.getItemAskList();
                                    subItem.setStuAnswer(subItem.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, isSubmitState >= 1 ? " " : ""));
                                    // This continue skips the shared increment at the end of the
                                    // loop, so the index is advanced here first.
                                    if (itemAskList == null || itemAskList.size() == 0) {
                                        ansPointIndex++;
                                        continue;
                                    }
                                    for (int itemAskIndex = 0; itemAskIndex < itemAskList.size(); itemAskIndex++) {
                                        ItemAsk ask = itemAskList.get(itemAskIndex);
                                        // String.split drops trailing empty pieces, so an answer
                                        // "A" followed by the separator yields one piece and the
                                        // second ask keeps its earlier value. Pieces beyond the
                                        // number of asks are ignored.
                                        if (itemAskIndex < appendTranslateAnswer.length) {
                                            ask.setStuAnswer(appendTranslateAnswer[itemAskIndex]);
                                            Log.e("作答回显", itemAskIndex + "分句" + appendTranslateAnswer[itemAskIndex]);
                                        }
                                    }
                                }
                            }
                        }
                        // One answer point is used for each item that reaches this line.
                        ansPointIndex++;
                    }
                }
            }
        }

    }


    //提交作答
    public void submitPractice(Context context) {
        // A submit always records topic 0 and question 0 as the last position.
        buildSaveTrainData(context, true, false, 0, 0);
    }

    /**
     * 组装作答数据后提交或保存，会先取消上次的保存线程
     */
    public void buildSaveTrainData(Context context, boolean isSubmit, final boolean isSave, int lastTopic, int lastQues) {
        // With isSubmit true a "submitting" dialog is shown. Otherwise a "saving" dialog appears
        // only when isSave is true, and with isSave false nothing is shown.
        AlertDialog loadingDialog = null;
        if (isSubmit) {
            loadingDialog = LoadDialogHelper.showLoadDialog(context, com.zenreren.lessonPlan.R.string.ev_submiting, false);
        } else {
            if (isSave)
                loadingDialog = LoadDialogHelper.showLoadDialog(context, com.zenreren.lessonPlan.R.string.fsbl_saving, false);
        }
        // Cancels whatever is still pending in disposable, including an earlier save, submit or
        // answer upload, before a new one starts.
        if (disposable != null) {
            disposable.dispose();
        }

        if (isSubmit) {
            final AlertDialog finalLoadingDialog = loadingDialog;
            // Builds the upload request on an io thread. localSaveBean and kindInfos must already
            // be set by a paper load. An exception thrown here is passed by Observable.create to
            // the error callback, which reports a failed submission.
            disposable = Observable.create((ObservableOnSubscribe<TaskUploadRequestBean>) emitter -> {
                TaskUploadRequestBean uploadRequestBean = new TaskUploadRequestBean();
                Log.e("file withe", "文件开始写入");
                Gson gson = new Gson();
                // The file path is the base path followed by task ID, resource ID and user ID,
                // joined without separators.
                String saveFilePath = HttpConnectionConstants.classLessonPlanUrl + taskID + resID + CurrentUser.UserID;
                //考试的进行记录
                long currentTime = System.currentTimeMillis();
                // Stamps the local save with the current time shifted by the server-minus-local
                // offset Network recorded: if the server clock was 1000 ms ahead, 1000 is added.
                long nt = currentTime + Network.serverTime - Network.localTime;
                localSaveBean.setLocalSaveTime(nt);
                //数据清洗========start

                if (ConstantBean.Companion.getConstantExamBean() == null) {
                    emitter.onNext(uploadRequestBean);
                    return;
                }
                // Flattens the displayed items in type, question, child order, skipping missing
                // lists, so item i is meant to pair with answer point i in the walk below.
                List<Type> list = ConstantBean.Companion.getConstantExamBean().getTypeList();
                List<Item> singleItem = new ArrayList<>();
                if (list == null) {
                    emitter.onNext(uploadRequestBean);
                    return;
                }
                for (Type typeInfom : list) {
                    if (typeInfom.getQuesList() == null)
                        continue;
                    for (Ques ques : typeInfom.getQuesList()) {
                        if (ques.getChildList() == null)
                            continue;
                        for (Child child : ques.getChildList()) {
                            if (child.getItemList() == null) {
                                continue;
                            }
                            singleItem.addAll(child.getItemList());//piece题单题
                        }
                    }
                }
                //数据清洗========end
                int ansTimeAdds = 0;
                int realhasAnswerItemNum = 0;
                int realHasAnswerQusNum = 0;
                int kindIndex = 0;
                int singleItemIndex = 0;
                // Walks the answer points in kind, topic, question order, and each point takes the
                // next item from the flat list.
                for (Kind kindinform : kindInfos) {
                    int topicIndex = 0;
                    for (Topic topic : kindinform.getTopics()) {
                        // The genre comes from the kind, not from the question, and is the same
                        // for every topic in the kind.
                        String genreCode = kindinform.getGenreCode();
                        for (Quese quese : topic.getQueses()) {
                            boolean hasAnswer = false;
                            for (AnsPoint ansPoint : quese.getAnsPointList()) {
                                if (singleItemIndex < singleItem.size()) {//拆分题与单题 不一一对应,当有拆分题时有可能出现下标溢出
                                    Item singItem = singleItem.get(singleItemIndex);
                                    int preSaveType = singItem.getWrittingAnswerType();//作答类型 0文本 1语音 2 图片 3 视频
                                    List<AnswerInfoBean> answerInfoBeans = new ArrayList<>();
                                    // Item answer types become point states as follows: text 0 to
                                    // 0, audio 1 to 2, images 2 to 1, video 3 to 3; any other type
                                    // is saved as text.
                                    switch (preSaveType) {
                                        case 0://文本
                                        default:
                                            // An empty item answer leaves the point's earlier text
                                            // in place instead of clearing it.
                                            if (!TextUtils.isEmpty(singItem.getStuAnswer())) {
                                                ansPoint.setStuAns(singItem.getStuAnswer());
                                            }
                                            ansPoint.setStuAnsState(0);
                                            ansPoint.setStuAnsUrls(new ArrayList<>());
                                            break;
                                        case 1://音频
                                            // Audio saves one entry holding the recognized text
                                            // and the uploaded url, each only when non-empty, plus
                                            // the duration cast to int. The point's text is
                                            // cleared.
                                            AnswerInfoBean answerInfoBean = new AnswerInfoBean();
                                            if (!TextUtils.isEmpty(singItem.getStuAnswer())) {
                                                answerInfoBean.setIdentifiedText(singItem.getStuAnswer());
                                            }
                                            if (!TextUtils.isEmpty(singItem.getAudioPath())) {
                                                answerInfoBean.setUrl(singItem.getAudioPath());
                                            }
                                            answerInfoBeans.add(answerInfoBean);
                                            ansPoint.setStuAnsState(2);
                                            ansPoint.setStuAns("");
                                            answerInfoBean.setDuration((int) singItem.getAudioDuration());
                                            Log.e("音频作答", "保存作答时长：" + singItem.getAudioDuration() + "s");
                                            break;
                                        case 2://图片
                                            // Images save one entry per path, each carrying the
                                            // same recognized text. With no paths but some
                                            // recognized text, a single entry with an empty url
                                            // keeps that text.
                                            boolean hasStuImg = false;
                                            if (singItem.getImagePathList() != null) {
                                                for (String imgUrl : singItem.getImagePathList()) {
                                                    AnswerInfoBean imageAnswerInfoBean = new AnswerInfoBean();
                                                    imageAnswerInfoBean.setUrl(imgUrl);
                                                    imageAnswerInfoBean.setIdentifiedText(singItem.getImgRecognitionTxt()); //图片临时识别内容保存
                                                    answerInfoBeans.add(imageAnswerInfoBean);
                                                    hasStuImg = true;
                                                }
                                            }
                                            if (!hasStuImg) {//没有图片  判断有无识别文本
                                                String imgRecognitionTxt = singItem.getImgRecognitionTxt();
                                                if (!TextUtils.isEmpty(imgRecognitionTxt)) {
                                                    AnswerInfoBean imageAnswerInfoBean = new AnswerInfoBean();
                                                    imageAnswerInfoBean.setUrl("");
                                                    imageAnswerInfoBean.setIdentifiedText(imgRecognitionTxt); //图片临时识别内容保存
                                                    answerInfoBeans.add(imageAnswerInfoBean);
                                                }
                                            }
                                            ansPoint.setStuAnsState(1);
                                            ansPoint.setStuAns("");
                                            break;
                                        case 3://视频
                                            // Video saves an entry only when a path exists; the
                                            // duration and thumbnail are added only when present.
                                            ansPoint.setStuAns("");
                                            ansPoint.setStuAnsState(3);
                                            String videoPath = singItem.getVideoPath();
                                            if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
                                                AnswerInfoBean videoAnswerInfoBean = new AnswerInfoBean();
                                                videoAnswerInfoBean.setUrl(videoPath);
                                                videoAnswerInfoBean.setIdentifiedText("");
                                                if (singItem.getVideoDuration() != null) {
                                                    videoAnswerInfoBean.setDuration(singItem.getVideoDuration().intValue());
                                                }
                                                if (singItem.getVideoThumbnail() != null) {
                                                    videoAnswerInfoBean.setThumbnail(singItem.getVideoThumbnail());
                                                }
                                                answerInfoBeans.add(videoAnswerInfoBean);
                                            }
                                            break;
                                    }
                                    // Replaces the url list for every type; for text this sets
                                    // again the empty list the text case already put there.
                                    ansPoint.setStuAnsUrls(answerInfoBeans);
                                    if (genreCode != null) {
                                        // For genres 39 and 41 the asks are joined with the
                                        // separator between them, null or empty asks taken as "".
                                        // If nothing remains once the separators are removed, the
                                        // point's text becomes "". Example: asks "A" and "" give
                                        // "A" plus the separator; asks "" and "" give just the
                                        // separator, which is saved as "".
                                        if (TextUtils.equals(genreCode, "39") || TextUtils.equals(genreCode, "41")) {
                                            Log.e("篇章翻译", "作答特殊处理");
                                            List<ItemAsk> appendItems = singItem.getItemAskList();
                                            if (appendItems != null && appendItems.size() > 0) {
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (int i = 0; i < appendItems.size(); i++) {
                                                String temp = appendItems.get(i).getStuAnswer();
                                                if (TextUtils.isEmpty(temp)) {
                                                    temp = "";
                                                }
                                                stringBuilder.append(temp);
                                                if (i != appendItems.size() - 1) {
                                                    stringBuilder.append(TRANSLATE_APPEND_CHAR);
                                                    Log.e("篇章翻译", kindIndex + "作答特殊处理拼接&#x2063;");
                                                }
                                            }
                                            if (TextUtils.isEmpty(stringBuilder.toString().replace(TRANSLATE_APPEND_CHAR, ""))) {
                                                ansPoint.setStuAns("");
                                            } else {
                                                ansPoint.setStuAns(stringBuilder.toString());
                                            }
                                            }
                                        }
                                    }
                                }
                                // Advances even when the guard above failed, so the point and item
                                // counts keep moving together.
                                singleItemIndex++;
                                // A point counts as answered for non-empty text, and again when
                                // its first url entry has text or a url. Text points can pass only
                                // the first check because their url list was emptied; media points
                                // count through the second.
                                if (!TextUtils.isEmpty(ansPoint.getStuAns())) {
                                    realhasAnswerItemNum++;
                                    hasAnswer = true;
                                }
                                List<AnswerInfoBean> answerInfoBeans = ansPoint.getStuAnsUrls();
                                if (answerInfoBeans != null && answerInfoBeans.size() > 0) {
                                    AnswerInfoBean answerInfoBean = answerInfoBeans.get(0);
                                    String identifiedText = answerInfoBean.getIdentifiedText();
                                    String url = answerInfoBean.getUrl();
                                    if (!TextUtils.isEmpty(identifiedText) || !TextUtils.isEmpty(url)) {
                                        realhasAnswerItemNum++;
                                        hasAnswer = true;
                                    }
                                }
                            }
                            // A question is counted once if any of its points was answered.
                            if (hasAnswer) {
                                realHasAnswerQusNum++;
                            }
                        }
                        // Key is the kind index followed by the topic index, so kind 1, topic 2
                        // reads "12". The topic gets the stored value divided by 1000 while the
                        // total adds the full value: a stored 2500 gives the topic 2 and adds
                        // 2500.
                        Long studyTimeVale = studyTimeMap.get("" + kindIndex + topicIndex);
                        if (studyTimeVale != null) {
                            topic.setAnsTimeAdd((int) (studyTimeVale / 1000));
                            Log.e("作答时长", "" + kindIndex + topicIndex + ":" + topic.getAnsTimeAdd());
                            ansTimeAdds += studyTimeVale;
                        }
                        topicIndex++;
                    }
                    kindIndex++;
                }
                // The local copy is serialized here, before the paper is stamped below, so the
                // file holds the answers without the record date, last position and totals.
                String localSaveJson = gson.toJson(localSaveBean);
                localSaveBean.getTaskPaper().setAnsRecordDate(TimeUtils.changeTime(System.currentTimeMillis()));
                Log.e("6666", "提交时间：" + TimeUtils.changeTime(System.currentTimeMillis()));
                localSaveBean.getTaskPaper().setLastAnsTopic(lastTopic);
                localSaveBean.getTaskPaper().setLastAnsQues(lastQues);
                localSaveBean.getTaskPaper().setTaskAnsTimeAdd(ansTimeAdds);
                localSaveBean.getTaskPaper().setAssignmentAnsTimeAdd(ansTimeAdds);
                localSaveBean.getTaskPaper().setStuAnsChildNum(realhasAnswerItemNum);
                localSaveBean.getTaskPaper().setStuAnsQuesNum(realHasAnswerQusNum);
                // The request carries the stamped paper as JSON and the summed time as its added
                // time.
                uploadRequestBean.setTaskAnswer(gson.toJson(localSaveBean.getTaskPaper()));
                uploadRequestBean.setAddTime(ansTimeAdds);
                uploadRequestBean.setSysID("510");
                // The local file is written on the io thread before the upload request is emitted.
                FileUtils.saveFileToLocal(context.getApplicationContext(), saveFilePath, localSaveJson);
                uploadRequestBean.setSubmit(true);
                emitter.onNext(uploadRequestBean);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(uploadRequestBean -> submitAnswerDate(uploadRequestBean, finalLoadingDialog, true, isSave), throwable -> {
                iHomeworkTaskDetailsView.submitPracticeCallBack(false, 2, false);
                if (finalLoadingDialog != null)
                    finalLoadingDialog.dismiss();
            });
        } else {

            final AlertDialog finalLoadingDialog = loadingDialog;
            // Same walk as the submit branch; it differs only in when the local copy is
            // serialized, in the submit flag, and in how errors are reported.
            disposable = Observable.create((ObservableOnSubscribe<TaskUploadRequestBean>) emitter -> {
                TaskUploadRequestBean uploadRequestBean = new TaskUploadRequestBean();
                Log.e("file withe", "文件开始写入");
                Gson gson = new Gson();
                String saveFilePath = HttpConnectionConstants.classLessonPlanUrl + taskID + resID + CurrentUser.UserID;
                //考试的进行记录
                long currentTime = System.currentTimeMillis();
                long nt = currentTime + Network.serverTime - Network.localTime;
                localSaveBean.setLocalSaveTime(nt);
                //数据清洗========start

                if (ConstantBean.Companion.getConstantExamBean() == null) {
                    emitter.onNext(uploadRequestBean);
                    return;
                }
                List<Type> list = ConstantBean.Companion.getConstantExamBean().getTypeList();
                // Built in the same type, question, child order as the submit branch, so items and
                // answer points pair the same way.
                List<Item> singleItem = new ArrayList<>();
                if (list == null) {
                    emitter.onNext(uploadRequestBean);
                    return;
                }
                for (Type typeInfom : list) {
                    if (typeInfom.getQuesList() == null)
                        continue;
                    for (Ques ques : typeInfom.getQuesList()) {
                        if (ques.getChildList() == null)
                            continue;
                        for (Child child : ques.getChildList()) {
                            if (child.getItemList() == null) {
                                continue;
                            }
                            singleItem.addAll(child.getItemList());//piece题单题
                        }
                    }
                }
                //数据清洗========end
                int ansTimeAdds = 0;
                int realhasAnswerItemNum = 0;
                int realHasAnswerQusNum = 0;
                int kindIndex = 0;
                int singleItemIndex = 0;
                for (Kind kindinform : kindInfos) {
                    int topicIndex = 0;
                    for (Topic topic : kindinform.getTopics()) {
                        String genreCode = kindinform.getGenreCode();
                        // Each point again takes the next item, and the index advances even for
                        // points past the item list.
                        for (Quese quese : topic.getQueses()) {
                            boolean hasAnswer = false;
                            for (AnsPoint ansPoint : quese.getAnsPointList()) {
                                if (singleItemIndex < singleItem.size()) {//拆分题与单题 不一一对应,当有拆分题时有可能出现下标溢出
                                    Item singItem = singleItem.get(singleItemIndex);
                                    int preSaveType = singItem.getWrittingAnswerType();//作答类型 0文本 1语音 2 图片 3 视频
                                    List<AnswerInfoBean> answerInfoBeans = new ArrayList<>();
                                    switch (preSaveType) {
                                        case 0://文本
                                        default:
                                            if (!TextUtils.isEmpty(singItem.getStuAnswer())) {
                                                ansPoint.setStuAns(singItem.getStuAnswer());
                                            }
                                            ansPoint.setStuAnsState(0);
                                            ansPoint.setStuAnsUrls(new ArrayList<>());
                                            break;
                                        case 1://音频
                                            AnswerInfoBean answerInfoBean = new AnswerInfoBean();
                                            if (!TextUtils.isEmpty(singItem.getStuAnswer())) {
                                                answerInfoBean.setIdentifiedText(singItem.getStuAnswer());
                                            }
                                            if (!TextUtils.isEmpty(singItem.getAudioPath())) {
                                                answerInfoBean.setUrl(singItem.getAudioPath());
                                            }
                                            answerInfoBeans.add(answerInfoBean);
                                            ansPoint.setStuAnsState(2);
                                            ansPoint.setStuAns("");
                                            answerInfoBean.setDuration((int) singItem.getAudioDuration());
                                            Log.e("音频作答", "保存作答时长：" + singItem.getAudioDuration() + "s");
                                            break;
                                        case 2://图片
                                            boolean hasStuImg = false;
                                            if (singItem.getImagePathList() != null) {
                                                for (String imgUrl : singItem.getImagePathList()) {
                                                    AnswerInfoBean imageAnswerInfoBean = new AnswerInfoBean();
                                                    imageAnswerInfoBean.setUrl(imgUrl);
                                                    imageAnswerInfoBean.setIdentifiedText(singItem.getImgRecognitionTxt()); //图片临时识别内容保存
                                                    answerInfoBeans.add(imageAnswerInfoBean);
                                                    hasStuImg = true;
                                                }
                                            }
                                            if (!hasStuImg) {//没有图片  判断有无识别文本
                                                String imgRecognitionTxt = singItem.getImgRecognitionTxt();
                                                if (!TextUtils.isEmpty(imgRecognitionTxt)) {
                                                    AnswerInfoBean imageAnswerInfoBean = new AnswerInfoBean();
                                                    imageAnswerInfoBean.setUrl("");
                                                    imageAnswerInfoBean.setIdentifiedText(imgRecognitionTxt); //图片临时识别内容保存
                                                    answerInfoBeans.add(imageAnswerInfoBean);
                                                }
                                            }
                                            ansPoint.setStuAnsState(1);
                                            ansPoint.setStuAns("");
                                            break;
                                        case 3://视频
                                            ansPoint.setStuAns("");
                                            ansPoint.setStuAnsState(3);
                                            String videoPath = singItem.getVideoPath();
                                            if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
                                                AnswerInfoBean videoAnswerInfoBean = new AnswerInfoBean();
                                                videoAnswerInfoBean.setUrl(videoPath);
                                                videoAnswerInfoBean.setIdentifiedText("");
                                                if (singItem.getVideoDuration() != null) {
                                                    videoAnswerInfoBean.setDuration(singItem.getVideoDuration().intValue());
                                                }
                                                if (singItem.getVideoThumbnail() != null) {
                                                    videoAnswerInfoBean.setThumbnail(singItem.getVideoThumbnail());
                                                }
                                                answerInfoBeans.add(videoAnswerInfoBean);
                                            }
                                            break;
                                    }
                                    ansPoint.setStuAnsUrls(answerInfoBeans);
                                    if (genreCode != null) {
                                        if (TextUtils.equals(genreCode, "39") || TextUtils.equals(genreCode, "41")) {
                                            Log.e("篇章翻译", "作答特殊处理");
                                            List<ItemAsk> appendItems = singItem.getItemAskList();
                                            if (appendItems != null && appendItems.size() > 0) {
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (int i = 0; i < appendItems.size(); i++) {
                                                String temp = appendItems.get(i).getStuAnswer();
                                                if (TextUtils.isEmpty(temp)) {
                                                    temp = "";
                                                }
                                                stringBuilder.append(temp);
                                                if (i != appendItems.size() - 1) {
                                                    stringBuilder.append(TRANSLATE_APPEND_CHAR);
                                                    Log.e("篇章翻译", kindIndex + "作答特殊处理拼接&#x2063;");
                                                }
                                            }
                                            if (TextUtils.isEmpty(stringBuilder.toString().replace(TRANSLATE_APPEND_CHAR, ""))) {
                                                ansPoint.setStuAns("");
                                            } else {
                                                ansPoint.setStuAns(stringBuilder.toString());
                                            }
                                            }
                                        }
                                    }
                                }
                                singleItemIndex++;
                                if (!TextUtils.isEmpty(ansPoint.getStuAns())) {
                                    realhasAnswerItemNum++;
                                    hasAnswer = true;
                                }
                                List<AnswerInfoBean> answerInfoBeans = ansPoint.getStuAnsUrls();
                                if (answerInfoBeans != null && answerInfoBeans.size() > 0) {
                                    AnswerInfoBean answerInfoBean = answerInfoBeans.get(0);
                                    String identifiedText = answerInfoBean.getIdentifiedText();
                                    String url = answerInfoBean.getUrl();
                                    if (!TextUtils.isEmpty(identifiedText) || !TextUtils.isEmpty(url)) {
                                        realhasAnswerItemNum++;
                                        hasAnswer = true;
                                    }
                                }
                            }
                            if (hasAnswer) {
                                realHasAnswerQusNum++;
                            }
                        }
                        // Same kind-then-topic key as the submit branch; the topic gets the stored
                        // value divided by 1000 and the total gets the full value.
                        Long studyTimeVale = studyTimeMap.get("" + kindIndex + topicIndex);
                        if (studyTimeVale != null) {
                            topic.setAnsTimeAdd((int) (studyTimeVale / 1000));
                            Log.e("作答时长", "" + kindIndex + topicIndex + ":" + topic.getAnsTimeAdd());
                            ansTimeAdds += studyTimeVale;
                        }
                        topicIndex++;
                    }
                    kindIndex++;
                }
                localSaveBean.getTaskPaper().setAnsRecordDate(TimeUtils.changeTime(System.currentTimeMillis()));
                Log.e("6666", "提交时间：" + TimeUtils.changeTime(System.currentTimeMillis()));
                localSaveBean.getTaskPaper().setLastAnsTopic(lastTopic);
                localSaveBean.getTaskPaper().setLastAnsQues(lastQues);
                localSaveBean.getTaskPaper().setTaskAnsTimeAdd(ansTimeAdds);
                localSaveBean.getTaskPaper().setAssignmentAnsTimeAdd(ansTimeAdds);
                localSaveBean.getTaskPaper().setStuAnsChildNum(realhasAnswerItemNum);
                localSaveBean.getTaskPaper().setStuAnsQuesNum(realHasAnswerQusNum);
                uploadRequestBean.setTaskAnswer(gson.toJson(localSaveBean.getTaskPaper()));
                uploadRequestBean.setAddTime(ansTimeAdds);
                uploadRequestBean.setSysID("510");
                // Unlike the submit branch, the local copy is serialized after stamping, so the
                // file also holds the record date, last position and totals.
                String localSaveJson = gson.toJson(localSaveBean);
                FileUtils.saveFileToLocal(context.getApplicationContext(), saveFilePath, localSaveJson);
                uploadRequestBean.setSubmit(false);
                emitter.onNext(uploadRequestBean);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(uploadRequestBean -> submitAnswerDate(uploadRequestBean, finalLoadingDialog, false, isSave), throwable -> {
                if (finalLoadingDialog != null)
                    finalLoadingDialog.dismiss();
                iHomeworkTaskDetailsView.savePracticeCallBack(false, isSave, "");
            });
        }
    }

    /**
     * 提交作答信息
     */
    private void submitAnswerDate(TaskUploadRequestBean taskUploadRequestBean, AlertDialog finalLoadingDialog, boolean isSubmit, boolean isSave) {
        // User type from preferences, default 2; it is used only when reporting a failed
        // submission.
        int currentUserType = sp.getInt("currentUserType", 2);
        // At this point disposable holds the finished build chain, and the upload subscription
        // takes its place.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadComTaskAnswerResultV1(taskUploadRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(response -> {
                    // A code containing "00" copies the task entry from the list lookup into
                    // HomeworkManager.
                    if (response.getCode().contains("00")) {
                        HomeworkManager.homeworkTaskInfo = homeworkTaskInfo;
                    }
                    if (isSubmit) {
                        ExamViewBean examBean = ConstantBean.Companion.getConstantExamBean();
                    }
                    return response;
                })
                .subscribeWith(new NormalSubscriber<TaskResponse<Integer, Object>>() {
                    @Override
                    public void onNext(TaskResponse<Integer, Object> objectTaskResponse) {
                        super.onNext(objectTaskResponse);
                        Log.e("eeee", "提交成功");
                        // Saves end here: the dialog closes and the view gets the result with the
                        // server's message.
                        if (!isSubmit) {
                            if (finalLoadingDialog != null)
                                finalLoadingDialog.dismiss();
                            iHomeworkTaskDetailsView.savePracticeCallBack(objectTaskResponse.getCode().contains("00"), isSave, objectTaskResponse.getMsg());
                            return;
                        }
                        // A submission marks the paper submitted, which stops study time and
                        // disables saving. It then reloads the paper, which closes the dialog; a
                        // code containing "12" makes that reload show the resubmit dialog.
                        isSubmitState = 1;
                        getAnswerDataAgain(objectTaskResponse.getCode().contains("12"), finalLoadingDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("eeee", "提交失败" + e);
                        // Failed saves report an empty message; failed submissions report the
                        // stored user type.
                        if (!isSubmit) {
                            if (finalLoadingDialog != null)
                                finalLoadingDialog.dismiss();
                            iHomeworkTaskDetailsView.savePracticeCallBack(false, isSave, "");
                            return;
                        }
                        iHomeworkTaskDetailsView.submitPracticeCallBack(false, currentUserType, false);
                        if (finalLoadingDialog != null) {
                            finalLoadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 图片上传
     */
    public void uploadImages(List<String> imgs, ImageEventBean imageEventBean) {
        // Nothing is sent and no event is posted for a null or empty list.
        if (imgs == null || imgs.size() == 0) {
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            File file = new File(imgs.get(i));
            // Parts are named file0, file1 and so on, in list order.
            MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file" + i, true, null);
            parts.add(part);
        }
        if (parts.size() == 0) {
            return;
        }
        String id = sp.getString("currentUserId", "");
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadImg(parts, id, taskID, resID, "510")
                .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new NormalSubscriber<TaskResponse<List<String>, Object>>() {
            @Override
            public void onNext(TaskResponse<List<String>, Object> listObjectTaskResponse) {
                super.onNext(listObjectTaskResponse);
                Log.e("aaaaaa", "onNext");
                List<String> imgList = new ArrayList<>();
                // A code without "00" still posts the callback with an empty list, which
                // uploadCallBack turns into a failure event.
                if (listObjectTaskResponse.getCode().contains("00")) {
                    imgList.addAll(listObjectTaskResponse.getData());
                }
                uploadCallBack(true, imgList, imageEventBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("aaaaaa", "error");
                uploadCallBack(false, null, imageEventBean);
            }
        });
    }


    /**
     * Copies the item indices from the request event so the receiver can find the item; success
     * needs both a finished call and at least one returned path.
     */
    private void uploadCallBack(boolean isSuccess, List<String> paths, ImageEventBean imageEventBean) {
        ImageCallBackEventBean imageCallBackEventBean = new ImageCallBackEventBean();
        imageCallBackEventBean.setImgList(paths);
        imageCallBackEventBean.setChildIndex(imageEventBean.getChildIndex());
        imageCallBackEventBean.setTypeIndex(imageEventBean.getTypeIndex());
        imageCallBackEventBean.setQueseIndex(imageEventBean.getQueseIndex());
        if (isSuccess && paths != null && paths.size() > 0) {
            imageCallBackEventBean.setSuccess(true);
        } else {
            imageCallBackEventBean.setSuccess(false);
        }
        EventBus.getDefault().post(imageCallBackEventBean);
    }


    /**
     * 音频上传服务
     */
    @SuppressLint("CheckResult")
    public void uploadAudio(AudioUpLoadEventBean audioUpLoadEventBean) {
        // An empty local path ends the call with no request and no event.
        String audioPath = audioUpLoadEventBean.getAudioLocalPath();
        if (TextUtils.isEmpty(audioPath))
            return;
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(audioPath);
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file" + 0, true, null);
        parts.add(part);
        int size = parts.size();
        String id = sp.getString("currentUserId", "");
        // Uses the same upload call as uploadVideo, with the same arguments.
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl).uploadVideo(part, id, taskID, resID, "510", 10000L).compose(NetworkTransformer.commonSchedulers()).map(response -> {
            // After the upload answers, reads the local file's length with MediaPlayer and stores
            // it in whole seconds: 4500 ms gives 4. A read error leaves the earlier duration, and
            // the player is released either way.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioUpLoadEventBean.getAudioLocalPath());
                mediaPlayer.prepare();
                audioUpLoadEventBean.setAudioDuration(mediaPlayer.getDuration() / 1000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }
            return response;
        }).as(RxLife.as(this)).subscribe(new NormalSubscriber<TaskResponse<List<AnswerInfoBean>, Object>>() {
            @Override
            public void onNext(TaskResponse<List<AnswerInfoBean>, Object> listObjectTaskResponse) {
                super.onNext(listObjectTaskResponse);
                Log.e("aaaaaa", "onNext");
                String audioPath = "";
                // Only the first returned entry's url is used; a code without "00" leaves the path
                // empty, which the callback treats as a failure.
                if (listObjectTaskResponse.getCode().contains("00") && listObjectTaskResponse.getData() != null) {
                    audioPath = listObjectTaskResponse.getData().get(0).getUrl();
                }
                uploadCallBack(true, audioPath, audioUpLoadEventBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("aaaaaa", "error");
                uploadCallBack(false, null, audioUpLoadEventBean);
            }
        });
    }

    /**
     * Success needs a finished call and a non-empty returned path. The duration set during the
     * upload is copied even on failure.
     */
    private void uploadCallBack(boolean isSuccess, String audioPath, AudioUpLoadEventBean audioUpLoadEventBean) {
        AudioUpLoadCallBackEventBean audioUpLoadCallBackEventBean = new AudioUpLoadCallBackEventBean();
        audioUpLoadCallBackEventBean.setAudioPath(audioPath);
        audioUpLoadCallBackEventBean.setChildIndex(audioUpLoadEventBean.getChildIndex());
        audioUpLoadCallBackEventBean.setTypeIndex(audioUpLoadEventBean.getTypeIndex());
        audioUpLoadCallBackEventBean.setQueseIndex(audioUpLoadEventBean.getQueseIndex());
        if (isSuccess && !TextUtils.isEmpty(audioPath)) {
            audioUpLoadCallBackEventBean.setSuccess(true);
        } else {
            audioUpLoadCallBackEventBean.setSuccess(false);
        }
        audioUpLoadCallBackEventBean.setAudioDuration(audioUpLoadEventBean.getAudioDuration());
        EventBus.getDefault().post(audioUpLoadCallBackEventBean);
    }


    /**
     * 视频上传接口
     */
    public void uploadVideo(VideoEventBean videoEventBean) {
        // Only the first path of the event's list is uploaded, and the list must not be empty.
        String videoPath = videoEventBean.getVideoList().get(0);
        if (TextUtils.isEmpty(videoPath))
            return;
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(videoPath);
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file" + 0, true, null);
        parts.add(part);
        String id = sp.getString("currentUserId", "");
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl).uploadVideo(part, id, taskID, resID, "510", 10000L).compose(NetworkTransformer.commonSchedulers()).map(response -> {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
                // Stores the local video's length in whole seconds on the request event;
                // uploadCallBack copies it only on success.
                videoEventBean.setDuration(mediaPlayer.getDuration() / 1000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }
            return response;
        }).as(RxLife.as(this)).subscribe(new NormalSubscriber<TaskResponse<List<AnswerInfoBean>, Object>>() {
            @Override
            public void onNext(TaskResponse<List<AnswerInfoBean>, Object> listObjectTaskResponse) {
                super.onNext(listObjectTaskResponse);
                Log.e("aaaaaa", "onNext");
                AnswerInfoBean answerInfoBean = null;
                if (listObjectTaskResponse.getCode().contains("00") && listObjectTaskResponse.getData() != null) {
                    // Only the first returned entry is used; a code without "00" leaves it null,
                    // and that counts as a failure.
                    answerInfoBean = listObjectTaskResponse.getData().get(0);
                }
                uploadCallBack(true, answerInfoBean, videoEventBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("aaaaaa", "error");
                uploadCallBack(false, null, videoEventBean);
            }
        });
    }

    /**
     * The item indices, duration, thumbnail and url are copied only on success with a returned
     * entry. A failure event carries just the success flag.
     */
    private void uploadCallBack(boolean isSuccess, AnswerInfoBean answerInfoBean, VideoEventBean videoEventBean) {
        VideoCallBackEventBean videoCallBackEventBean = new VideoCallBackEventBean();
        videoCallBackEventBean.setSuccess(isSuccess);
        if (answerInfoBean != null && isSuccess) {
            videoCallBackEventBean.setDuration(videoEventBean.getDuration());
            videoCallBackEventBean.setThumb(answerInfoBean.getThumbnail());
            videoCallBackEventBean.setChildIndex(videoEventBean.getChildIndex());
            videoCallBackEventBean.setQueseIndex(videoEventBean.getQueseIndex());
            videoCallBackEventBean.setTypeIndex(videoEventBean.getTypeIndex());
            List<String> videoList = new ArrayList<>();
            videoList.add(answerInfoBean.getUrl());
            videoCallBackEventBean.setVideoList(videoList);
            EventBus.getDefault().post(videoCallBackEventBean);
        } else {
            EventBus.getDefault().post(videoCallBackEventBean);
        }
    }

    /**
     * Ignored once the paper is submitted or the task has ended. Before a paper loads the state is
     * -1, so time is still collected.
     */
    public void putStudyTimeAdd(String t, long timeAdd) {
        if (isSubmitState > 0)
            return;
        // Adds to the key's earlier value, so repeated calls for one topic accumulate: 3000 then
        // 2000 store 5000.
        if (studyTimeMap.get(t) != null) {
            Long time = studyTimeMap.get(t);
            studyTimeMap.put(t, time + timeAdd);
        } else {
            studyTimeMap.put(t, timeAdd);
        }
        // The overall total also grows, and enableSave compares it with 4.
        addTime += timeAdd;
    }

    public void addFootPrintTime() {
        footPrintTime++;
    }

    private void getAnswerDataAgain(boolean isReSubmit, AlertDialog loadingDialog) {
        // Reloads in submit mode, passing on the resubmit flag and the dialog to close.
        loadTaskCommonPaper(true, isReSubmit, loadingDialog);
    }

    public int getIsSubmitState() {
        return isSubmitState;
    }

    public int getLastTopicIndex() {
        return lastTopicIndex;
    }

    public int getLastQuesIndex() {
        return lastQuesIndex;
    }

    /**
     * Counts one more unit of answer time. When a positive limit is passed, a submit starts and
     * false is returned; with limit 60 the call that reaches 61 submits.
     */
    public boolean setAnswerTimeAdd(Context context) {
        answerTime++;
        if (limitTime > 0 && answerTime > limitTime) {
            submitPractice(context);
            return false;
        }
        return true;
    }

    public boolean isOpenVideoAnswer() {
        return enableVideoAnswer;
    }

    /**
     * With a limit, returns the remaining time floored at 0: limit 60 and 45 used gives 15.
     * Without one it returns the time used.
     */
    public int getAnswerTime() {
        if (limitTime > 0) {
            return Math.max(limitTime - answerTime, 0);
        }
        return answerTime;
    }

    /**
     * 是否可以显示保存按钮
     */
    public boolean enableSave() {
        // True only for an unsubmitted paper after more than 4 units of study time, for example an
        // addTime of 5.
        return isSubmitState == 0 && addTime > 4;
    }

    public void showMoreToolsPopup(Context context, View downView) {
        // Dictionary, notes and discussion are shown, collecting and key points are hidden, and
        // the discussion entry shows the last fetched unread count.
        new StudyToolPop.Builder().setShowCollect(false).setShowDic(true).setShowNote(true).setShowKeyPoint(false).setTranslateX(ToolsUtils.dip2px(context, 45)).setUnReadMsgCount(talkMessage).setiStudyToolClickAdapter(new StudyToolPop.IStudyToolClickAdapter() {
            @Override
            public void onDicClick() {
                DictionaryActivity.launch(context, "");
            }

            @Override
            public void onTalkClick() {
                gotoTalkActivity(context);
            }

            @Override
            public void onNoteCLick() {
                gotoNoteActivity(context);
            }
        }).build(context).show(downView, 50, 0);
    }

    private void gotoTalkActivity(Context context) {
        TalkSource talkSource = new TalkSource();
        talkSource.setId("");
        talkSource.setIndex(-1);
        talkSource.setName(taskName);
        // User details come from preferences with empty defaults; the discussion server URL falls
        // back to the public library URL.
        String userId = sp.getString("currentUserId", "");
        String userName = sp.getString("currentUserName", "");
        String userType = sp.getInt("currentUserType", 2) + "";
        String talkUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String userSchoolId = sp.getString("currentUserSchoolId", "");
        String currentUserPhoto = sp.getString("currentUserPhoto", "");
        String token = CurrentUser.Token;
        TalkOnlineApi.TalkBuilder builder = new TalkOnlineApi.TalkBuilder(talkUrl, "510", userType, userId, userName, currentUserPhoto, userSchoolId, token, false);
        // The discussion screen is tied to this task and resource and is opened with request code
        // 2000.
        builder.setTitleName("在线讨论").setAssignmentId(taskID).setAssignmentName(taskName).setResId(resID).setResName(resName).setTeacherId(teacherID).setTeacherName(teacherName).setSubjectId(subjectID).setSubjectName(subjectName).setTalkSource(talkSource).build().start(context, 2000);
    }

    private void gotoNoteActivity(Context context) {
        NoteBuildParamsBean paramsBean = new NoteBuildParamsBean();
        paramsBean.setSysID("510");
        paramsBean.setResourceName(taskName);
        // The note's resource ID is the task ID and its material ID is the resource ID, while both
        // names are the task name.
        paramsBean.setResourceID(taskID);
        paramsBean.setMaterialName(taskName);
        paramsBean.setMaterialID(resID);
        NoteManager.launcherNoteListActivity(context, paramsBean);
    }

    public void gotoScoreDetailsActivity(Context context,boolean isCurrent) {
        // Opens the score screen for this task, resource and class; isCurrent is passed on
        // unchanged.
        ScoreResultActivity.launch(context, taskID, resID, "510", classID, isCurrent);
    }

    public void getTalkUnReadNum() {
        String userID = sp.getString("currentUserId", "");
        // The callback stores the count for the tools popup and hands it to the view.
        TalkOnlineApi.getUnReadNum(HttpConnectionConstants.system661Url, userID, taskID, resID, num -> {
            talkMessage = num;
            iHomeworkTaskDetailsView.getUnReadTalkMsgCountCallBack(num);
        });
    }

    //学习足迹数据上传
    public void pushStudyFootPrintData() {
        // Sends nothing when no footprint time was counted or the test stage is above 3.
        if (footPrintTime == 0)
            return;
        if (testStage > 3)
            return;
        FootPrintStudyBean footPrintStudyBean = new FootPrintStudyBean();
        footPrintStudyBean.setBrowseTime(footPrintTime);
        footPrintStudyBean.setAssignmentID(taskID);
        footPrintStudyBean.setResID(resID);
        footPrintStudyBean.setStuID(CurrentUser.UserID);
        footPrintStudyBean.setToken(CurrentUser.Token);
        footPrintStudyBean.setSysID("510");
        // The footprint call is sent to the task server URL, not the homework URL used by the
        // other HomeworkApi calls.
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.taskCommonUrl)
                .pushFootPrintStudyData(footPrintStudyBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // On success a refresh event is posted for footprint listeners; errors are
                        // passed only to the base subscriber.
                        EventBus.getDefault().post(new FootTrackRefreshEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    public String getTaskID() {
        return taskID;
    }

    public String getResID() {
        return resID;
    }
}
