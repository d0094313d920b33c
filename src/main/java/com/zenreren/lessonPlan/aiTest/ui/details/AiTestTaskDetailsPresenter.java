/*
 * Runs an answer screen for one assignment paper: it loads the paper and the student's saved
 * answers, hands them to the view, and later writes the view's edits back to the server as a save
 * or a final submit. The paper request fills the class and task fields. The answer request then
 * fills localSaveBean, kindInfos and isSubmitState, and loadData copies each answer point onto the
 * matching item. Saving walks the same two trees in the same order, so the item list and the
 * answer-point list must stay index-aligned. File, audio and video uploads report back to the view
 * through EventBus events rather than through the view interface.
 */
package com.zenreren.lessonPlan.aiTest.ui.details;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.answer.helper.ConfirmDialogHelper;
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
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.aiTest.AiTestManager;
import com.zenreren.lessonPlan.aiTest.api.AiTestApi;
import com.zenreren.lessonPlan.aiTest.entity.AiTestResponse;
import com.zenreren.lessonPlan.aiTest.entity.main.AiTestPaperInfo;
import com.zenreren.lessonPlan.aiTest.entity.main.SinglePaperRequestBean;
import com.zenreren.lessonPlan.homework.api.HomeworkApi;
import com.zenreren.lessonPlan.homework.entity.bigData.FootPrintStudyBean;
import com.zenreren.lessonPlan.homework.ui.details.IHomeworkTaskDetailsView;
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
import io.reactivex.annotations.NonNull;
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

/**
 * Presenter for one assignment paper, identified by taskID and resID. requestInfo must run before
 * any save or submit, because buildSaveTrainData reads localSaveBean and kindInfos, which only a
 * successful paper load sets. If they are still null, the exception thrown inside the emitter goes
 * to that call's error consumer.
 */
public class AiTestTaskDetailsPresenter extends BasePresenter {
    private final IHomeworkTaskDetailsView iHomeworkTaskDetailsView;
    private final String taskID;
    private final String resID;
    /**
     * classID stays null until the paper-info request succeeds, and requestInfo uses that null to
     * decide whether to fetch it. teacherID, teacherName and subjectName are set to empty strings
     * there and only passed on to the discussion screen.
     */
    private String classID, teacherID, teacherName, subjectID, subjectName, taskName, resName;
    private boolean isTaskEnd;
    /**
     * Submission state: -1 before any load, then the paper's isSubmit value, forced to 4 when the
     * task has ended without a submit, and set to 1 after a successful submit. reset sets it to 0.
     * putStudyTimeAdd and enableSave both check it.
     */
    private int isSubmitState = -1;
    /**
     * lastTopicIndex and lastQuesIndex come from the paper so the view can resume where the
     * student stopped. answerTime starts from the paper value and is raised one step per
     * setAnswerTimeAdd call.
     */
    private int lastTopicIndex, lastQuesIndex, answerTime;
    /**
     * footPrintTime counts addFootPrintTime calls and is sent by pushStudyFootPrintData.
     * talkMessage holds the last unread discussion count, which the tool popup shows.
     */
    private int footPrintTime, talkMessage;
    /**
     * Study time per topic, keyed by the caller's string. buildSaveTrainData reads it with the key
     * kindIndex followed by topicIndex, for example "12" for kind 1, topic 2. The map is
     * synchronized because that read happens on the io scheduler while putStudyTimeAdd may write
     * from elsewhere.
     */
    private final Map<String, Long> studyTimeMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Answer-point side of the paper (kind, then topic, then quese, then answer point). Its walk
     * order must match the flattened item order of the view's Type tree.
     */
    private List<Kind> kindInfos;
    /**
     * Paper and topic data from the last successful answer load. It is also what gets written to
     * the local file and uploaded on save or submit.
     */
    private ExamTopicBean localSaveBean;
    /**
     * Running total of every time value accepted by putStudyTimeAdd. enableSave needs it above 4.
     */
    private int addTime;
    /**
     * Shared by the paper-info request, the save/submit emitter and the upload request, so
     * disposing it before a new save also cancels whichever of these is still running.
     */
    private Disposable disposable;
    /**
     * Paper info from the first request. It is copied to AiTestManager when an upload succeeds and
     * when the ended or already-submitted dialogs open.
     */
    private AiTestPaperInfo aiTestPaperInfo;
    /**
     * Separator placed between the sub-answers of genre "39" and "41" items when they are joined
     * into one answer string, and split on when they are read back.
     */
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";


    /**
     * Stores the identifiers and view. No request starts until requestInfo is called.
     */
    public AiTestTaskDetailsPresenter(Context mContext, LifecycleOwner lifecycleOwner, IHomeworkTaskDetailsView iHomeworkTaskDetailsView, String taskID, String resID) {
        super(mContext, lifecycleOwner);
        this.iHomeworkTaskDetailsView = iHomeworkTaskDetailsView;
        this.taskID = taskID;
        this.resID = resID;
    }




    /**
     * First step of loading: fetches the paper's metadata, fills the class and task fields, then
     * chains into the unread-count request and the answer load. The response code counts as
     * success only when it equals 1.
     */
    private void getTaskClassInfo() {
        SinglePaperRequestBean singlePaperRequestBean = new SinglePaperRequestBean();
        singlePaperRequestBean.setUserID(CurrentUser.UserID);
        singlePaperRequestBean.setToken(CurrentUser.Token);
        singlePaperRequestBean.setAssignmentID(taskID);
        singlePaperRequestBean.setPaperID(resID);
        // Each attempt runs only after getTokenObservable emits, so the user ID and token copied
        // into the request bean above are read before that emission.
        disposable = getTokenObservable(mContext)
                .flatMap(s -> Network.getJsonData(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl)
                        .getPaperTaskInfoByID(singlePaperRequestBean))
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<AiTestResponse<AiTestPaperInfo>>() {
                    @Override
                    public void onNext(@NonNull AiTestResponse<AiTestPaperInfo> aiTestResponse) {
                        super.onNext(aiTestResponse);
                        if (aiTestResponse.getCode() == 1) {
                            aiTestPaperInfo = aiTestResponse.getData();
                            classID = aiTestPaperInfo.getCourseClassID();
                            iHomeworkTaskDetailsView.showTitleContent(aiTestPaperInfo.getPaperName());
                            // The subject comes from the global UserInfoConstants value, not from
                            // the paper response.
                            subjectID = UserInfoConstants.subjectId;
                            subjectName = "";
                            teacherID = "";
                            teacherName = "";
                            taskName = aiTestPaperInfo.getPaperName();
                            isTaskEnd = aiTestPaperInfo.isEnd();
                            resName = aiTestPaperInfo.getPaperName();
                            // The answer load starts only after classID and the names are set,
                            // because later dialogs and the score screen read them.
                            getTalkUnReadNum();
                            loadTaskCommonPaper(false, false, null);
                        } else {
                            // Failure kind 0 means the server replied with a non-success code.
                            // Kind 1, in onError, means the request itself failed.
                            iHomeworkTaskDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iHomeworkTaskDetailsView.loadingFailure(1);
                    }
                });
    }

    /**
     * Entry point for the view and for both info dialogs. After the first success classID is
     * cached, so later calls reload only the answers. If the server returned a null course class
     * ID, each call repeats the paper-info request.
     */
    public void requestInfo() {
        iHomeworkTaskDetailsView.showLoadingPg();
        //判断有池班级id为空，为空走初始接口，否则直接走试卷接口
        if (null == classID) {
            getTaskClassInfo();
        } else {
            loadTaskCommonPaper(false, false, null);
        }
    }


    /**
     * Loads the answer sheet. isSubmitToGet is false for a normal display and true for the reload
     * after a submit. In the reload case, mIsReSubmit picks between the already-submitted dialog
     * and the jump to results, and loadDialog is dismissed when the reload finishes.
     */
    private void loadTaskCommonPaper(final boolean isSubmitToGet, boolean mIsReSubmit, AlertDialog loadDialog) {
        CommonTaskRequstBean bean = new CommonTaskRequstBean();
        bean.setStuID(CurrentUser.UserID);
        bean.setAssignmentID(taskID);
        bean.setResID(resID);
        bean.setToken(CurrentUser.Token);
        bean.setSysID("P16");
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .getComTaskAnswerInfoV1(bean)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .map(data -> {
                    // Success is judged by the code containing "00". On any other code the data is
                    // passed through untouched, and localSaveBean and the state fields keep their
                    // previous values.
                    if (!data.getCode().contains("00")) {
                        return data;
                    }
                    ExamTopicBean examTopicBean = new ExamTopicBean();
                    examTopicBean.setTaskPaper(data.getData());
                    examTopicBean.setTopicInfos(data.getInfo());
                    // Kept as a field so a later save or submit can serialize and update the same
                    // objects. loadData then edits the Type items in place, and those same lists
                    // are put back into the response for the view.
                    localSaveBean = examTopicBean;
                    loadData(localSaveBean);
                    data.setInfo(localSaveBean.getTopicInfos());
                    data.setData(localSaveBean.getTaskPaper());
                    return data;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<TaskPaper, List<Type>>>() {
                    @Override
                    public void onNext(@NonNull TaskResponse<TaskPaper, List<Type>> response) {
                        super.onNext(response);
                        if (!isSubmitToGet) {//正常获取
                            if (response.getCode().contains("00")) {
                                iHomeworkTaskDetailsView.loadingSuccess(response.getInfo(), LoadStatus.REFRESH);
                            } else {
                                iHomeworkTaskDetailsView.loadingFailure(0);
                            }
                        } else {//重新获取
                            if (mIsReSubmit) {//是重新提交的情况
                                showReSubmitDialog();
                            } else {//提交成功发起从云端重新获取，用获取的数据跳转
                                // The reloaded Type list is stored as the shared ExamViewBean. A
                                // later save reads its items from there, so this replaces whatever
                                // the view was editing.
                                List<Type> data = response.getInfo();
                                ExamViewBean constantBean = new ExamViewBean();
                                constantBean.setTypeList(data);
                                ConstantBean.Companion.setConstantExamBean(constantBean);
                                iHomeworkTaskDetailsView.submitPracticeCallBack(response.getCode().contains("00"), 2, false);
                            }
                            // Dismissed on both reload branches, after the dialog is shown or the
                            // callback has fired.
                            if (loadDialog != null) loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (!isSubmitToGet) {
                            iHomeworkTaskDetailsView.loadingFailure(1);
                        } else {
                            // On a reload failure the failure callback fires only when a dialog
                            // was passed in.
                            if (loadDialog != null) {
                                iHomeworkTaskDetailsView.submitPracticeCallBack(false, 2, true);
                                loadDialog.dismiss();
                            }
                        }
                    }
                });

    }

    /**
     * Copies the paper header fields into the presenter and writes each stored answer point onto
     * its item. Answer points are taken in kind, topic, quese order and consumed one per item in
     * Type, Ques, Child, Item order. Items beyond the number of answer points get only the
     * defaults below.
     */
    private void loadData(ExamTopicBean localSaveBean) {
        kindInfos = localSaveBean.getTaskPaper().getKindList();
        // The state from the paper overrides any local value, including the 1 set by a submit, on
        // every reload.
        isSubmitState = localSaveBean.getTaskPaper().getIsSubmit();
        answerTime = localSaveBean.getTaskPaper().getAnswerTime();
        isTaskEnd = localSaveBean.getTaskPaper().isTaskEnd();
        if (isTaskEnd && isSubmitState < 1)//已结束未提交
            isSubmitState = 4;
        lastTopicIndex = localSaveBean.getTaskPaper().getLastAnsTopic();
        lastQuesIndex = localSaveBean.getTaskPaper().getLastAnsQues();
        List<Type> infos = localSaveBean.getTopicInfos();
        // The header fields above are already set even when no items exist to fill.
        if (infos == null) {
            return;
        }
        // Flat list of answer points. Position n belongs to the nth item visited below, counting
        // the skipped children that still advance itemIndex.
        List<AnsPoint> ansPoints = new ArrayList<>();
        for (Kind kind : kindInfos) {
            for (Topic topic : kind.getTopics()) {
                for (Quese quese : topic.getQueses()) {
                    ansPoints.addAll(quese.getAnsPointList());
                }
            }
        }
        // Children skipped for a null item list consume no answer point. Children skipped for a
        // missing TypeNo outside genre "20" still consume one answer point per item.
        int itemIndex = 0;
        for (Type type : infos) {
            // An empty leader string replaces null so later readers of the leader get a string.
            if (type.getTypeLeader() == null) type.setTypeLeader("");
            if (type.getQuesList() == null) continue;
            for (Ques ques : type.getQuesList()) {
                String genreID = ques.getGenreID();
                if (ques.getChildList() == null) continue;
                for (Child child : ques.getChildList()) {
                    // Genre "20" questions are read without a TypeNo. Every other genre needs one,
                    // or its children are skipped, though their items still take answer points.
                    if ("20".equals(ques.getGenreID())) {
                        // A child with a null item list is skipped in both branches without
                        // advancing itemIndex. Only the TypeNo check in the other branch advances
                        // it.
                        if (child.getItemList() == null) continue;
                    } else {
                        if (child.getItemList() == null) continue;
                        if (ques.getTypeNo() == null) {
                            itemIndex += child.getItemList().size();
                            continue;
                        }
                    }
                    for (Item item : child.getItemList()) {
                        // Every item starts as answer type 0. The image and video cases below
                        // raise it to 2 or 3.
                        item.setWrittingAnswerType(0);
                        if (item.getStuAnswer() == null) {
                            item.setStuAnswer("");
                        }
                        // The null-to-empty default above only survives for items with no matching
                        // answer point. Matched items have their answer cleared again a few lines
                        // down.
                        if (itemIndex < ansPoints.size()) {
                            AnsPoint ansPoint = ansPoints.get(itemIndex);
                            //作答解析
                            if (item.getTotalScore() > 0) {
                                // For example, eval score 3 and total 4 give a rate of 0.75. A
                                // total of 0 leaves the rate unchanged.
                                item.setScoreRate(item.getEvalScore() / item.getTotalScore());
                            }
                            // For ended, unsubmitted papers the score fields are overwritten with
                            // -1 and the state with 0, so the rate just computed is discarded.
                            if (isSubmitState == 4) {
                                item.setEvalScore(-1f);
                                item.setScoreRate(-1f);
                                item.setState(0);
                            }
                            String audioUrl = "";
                            int stuAnsState = ansPoint.getStuAnsState();
                            List<AnswerInfoBean> stuAnsUrls = ansPoint.getStuAnsUrls();
                            String mainUrl = HttpConnectionConstants.classLessonPlanAnswerUrl;
                            // Clears all earlier answer fields so that only the stored answer
                            // state decides what the item shows.
                            item.setStuAnswer("");
                            item.setAudioLocalPath("");
                            item.setAudioPath("");
                            item.setImagePathList(new ArrayList<>());
                            item.setImagePath("");
                            switch (stuAnsState) {//stuAnsState1图片2音频3视频
                                case 1://图片
                                    if (stuAnsUrls != null && stuAnsUrls.size() > 0) {
                                        List<String> imgList = new ArrayList<>();
                                        for (AnswerInfoBean mAnswerInfoBean : stuAnsUrls) {
                                            audioUrl = mAnswerInfoBean.getUrl();
                                            String identifiedText = mAnswerInfoBean.getIdentifiedText();
                                            //根据附件的域名来决定拼接的链接
                                            if (audioUrl.toLowerCase().startsWith("http://") || audioUrl.toLowerCase().startsWith("https://")) {
                                                imgList.add(audioUrl);
                                            } else {
                                                // mainUrl is trimmed in place, so its trailing slash
                                                // is removed once and stays removed for later
                                                // attachments of this item.
                                                if (mainUrl.endsWith("/")) {
                                                    mainUrl = mainUrl.substring(0, mainUrl.length() - 1);
                                                }
                                                if (audioUrl.startsWith("/")) {
                                                    audioUrl = audioUrl.substring(1);
                                                }
                                                imgList.add(mainUrl + "/" + audioUrl);
                                            }
                                            // Each attachment with recognized text overwrites the
                                            // previous one, so the item keeps the text of the last
                                            // attachment that has some.
                                            if (!TextUtils.isEmpty(identifiedText)) {
                                                item.setImgRecognitionTxt(identifiedText);
                                            }
                                        }
                                        item.setImagePathList(imgList);
                                        item.setWrittingAnswerType(2);
                                    }
                                    break;
                                case 2://音频
                                    if (stuAnsUrls != null && stuAnsUrls.size() > 0) {
                                        // Only the first attachment is read for audio. Its
                                        // recognized text becomes the item's answer, and its
                                        // duration is copied even when the URL is empty.
                                        audioUrl = stuAnsUrls.get(0).getUrl();
                                        String recordText = stuAnsUrls.get(0).getIdentifiedText();
                                        int recordTime = stuAnsUrls.get(0).getDuration();
                                        item.setWrittingAnswerType(0);
                                        if (recordText != null) {
                                            item.setStuAnswer(recordText);
                                        }
                                        //根据路径(是否是域名)决定拼接的链接
                                        if (!TextUtils.isEmpty(audioUrl)) {
                                            if (audioUrl.toLowerCase().startsWith("http://") || audioUrl.toLowerCase().startsWith("https://")) {
                                                item.setAudioPath(audioUrl);
                                            } else {
                                                if (mainUrl.endsWith("/")) {
                                                    mainUrl = mainUrl.substring(0, mainUrl.length() - 1);
                                                }
                                                if (audioUrl.startsWith("/")) {
                                                    audioUrl = audioUrl.substring(1);
                                                }
                                                item.setAudioPath(mainUrl + "/" + audioUrl);
                                            }
                                        }
                                        item.setAudioDuration(recordTime);
                                    }
                                    break;
                                case 3://视频
                                    // Video answers set type 3 even with no attachments. Only the
                                    // duration is restored here.
                                    item.setWrittingAnswerType(3);
                                    if (stuAnsUrls != null && stuAnsUrls.size() > 0)
                                        item.setVideoDuration((long) stuAnsUrls.get(0).getDuration());
                                    break;
                                default://无作答状态，取文本内容
                                    item.setWrittingAnswerType(0);
                                    // Any state other than 1, 2 or 3 shows the point's plain text
                                    // answer. A null text leaves the empty string set above.
                                    String stuAnswer = ansPoint.getStuAns();
                                    if (stuAnswer != null) {
                                        Log.e("ee", "stuAns:`" + stuAnswer);
                                        item.setStuAnswer(stuAnswer);
                                    }
                                    break;
                            }
                        }

                        //作答解析-拆分问题处理
                        if (null != genreID && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                            if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                // split reads its argument as a regular expression; this separator
                                // has no regex metacharacters, so it matches literally. Trailing
                                // empty parts are dropped: "ab" + separator + "" gives one part,
                                // so the second sub-question keeps its previous answer.
                                String[] ansLines = item.getStuAnswer().split(TRANSLATE_APPEND_CHAR);
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                // After a submit the joined answer shows the parts separated by a
                                // space, for example "ab cd". Before a submit they are run
                                // together as "abcd". The split above already used the original
                                // string.
                                item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, isSubmitState >= 1 ? " " : ""));

                                // The continue skips the increment at the end of the loop, so this
                                // early exit advances itemIndex itself to keep the
                                // one-point-per-item alignment.
                                if (null == itemAskList || itemAskList.size() == 0) {
                                    itemIndex++;
                                    continue;
                                }
                                for (int i = 0; i < itemAskList.size(); i++) {
                                    ItemAsk itemAsk = itemAskList.get(i);
                                    // When there are fewer answer parts than sub-questions, the
                                    // extra sub-questions keep whatever answer they already had.
                                    if (i < ansLines.length) {
                                        itemAsk.setStuAnswer(ansLines[i]);
                                        Log.e("作答回显", i + "分句" + ansLines[i]);
                                    }
                                }
                            }

                        }
                        // Each item visited in the inner loop consumes exactly one answer point,
                        // whether or not one was available.
                        itemIndex++;
                    }
                }
            }
        }
    }


    /**
     * Shown when a submit reload reports the paper was already submitted. Confirming reports
     * success to the view in the same way as a normal submit.
     */
    private void showReSubmitDialog() {
        SingleConfirmDialogHelper.showConfirmDialog(mContext, mContext.getString(R.string.fsbl_resubmit_alert), "查看成绩", new SingleConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                iHomeworkTaskDetailsView.submitPracticeCallBack(true, 2, false);
            }
        });
    }

    /**
     * Submit with resume indices 0 and 0. lastTopicIndex and lastQuesIndex are stored as 0 in the
     * paper before upload.
     */
    public void submitPractice(Context mContext) {
        buildSaveTrainData(mContext, true, false, 0, 0);
    }


    //构造和保存作答数据 isSubmit : 提交 , isQuitSave : 退出保存
    public void buildSaveTrainData(final Context context, final boolean isSubmit, boolean isQuitSave, int lastTopicIndex, int lastQuesIndex) {
        final AlertDialog loadDialog;
        // A plain save that is not triggered by quitting shows no dialog, so every later dismissal
        // checks for null.
        if (isSubmit) {
            loadDialog = LoadDialogHelper.showLoadDialog(context, R.string.ev_submiting, false);
        } else if (isQuitSave) {
            loadDialog = LoadDialogHelper.showLoadDialog(context, R.string.fsbl_saving, false);
        } else {
            loadDialog = null;
        }
        // Cancels any load, save or upload still running, so only the newest save or submit can
        // deliver a result.
        if (disposable != null) disposable.dispose();
        // The two branches run the same walk. They differ in when the local JSON is serialized, in
        // the submit flag, and in the callbacks used on error.
        if (isSubmit) {
            disposable = Observable.create((ObservableOnSubscribe<TaskUploadRequestBean>) e -> {
                TaskUploadRequestBean saveBean = new TaskUploadRequestBean();
                Log.e("file withe", "文件开始写入");
                Gson gson = new Gson();
                //本地保存文件的名称规则用用户id加练习id
                String filePath = HttpConnectionConstants.classLessonPlanUrl + taskID + resID + CurrentUser.UserID;
                //生成与服务器统一的时间
                long currentTime = System.currentTimeMillis() + (Network.serverTime - Network.localTime);
                localSaveBean.setLocalSaveTime(currentTime);
                // With no shared exam bean, an empty request bean is emitted and still goes to
                // submitAnswerDate. The local file is not written.
                if (ConstantBean.Companion.getConstantExamBean() == null) {
                    e.onNext(saveBean);
                    return;
                }
                List<Type> infos = ConstantBean.Companion.getConstantExamBean().getTypeList();//获取列表中的所有问题
                int mTotalAnsTime = 0, mChildPointNum = 0, mQuesPointNum = 0;
                List<Item> items = new ArrayList<>();
                if (infos == null) {
                    e.onNext(saveBean);
                    return;
                }
                // Flattens every item in Type, Ques, Child order. Unlike loadData it keeps
                // children without a TypeNo, which matches loadData's counting of those items
                // against answer points.
                for (Type mType : infos) {
                    if (mType.getQuesList() == null) continue;
                    for (Ques mQues : mType.getQuesList()) {
                        if (mQues.getChildList() == null) continue;
                        for (Child mChild : mQues.getChildList()) {
                            if (mChild.getItemList() == null) {
                                continue;
                            }
                            items.addAll(mChild.getItemList());
                        }
                    }
                }
                // kindIndex and topicIndex are counted here only to build the study-time keys and
                // a log message.
                int kindIndex = 0, itemIndex = 0;//每一个item代表最小的作答单元
                for (Kind kind : kindInfos) {
                    int topicIndex = 0;
                    for (Topic topic : kind.getTopics()) {
                        String genreCode = kind.getGenreCode();
                        for (Quese quse : topic.getQueses()) {
                            boolean ques = false;
                            for (AnsPoint ansPoint : quse.getAnsPointList()) {
                                // Answer points beyond the item count keep their stored answers
                                // but are still counted below.
                                if (itemIndex < items.size()) {
                                    Item item = items.get(itemIndex);
                                    //保存作答数据
                                    String stuAnsText;//最终作答数据
                                    // The item's answer type decides which answer-point fields are
                                    // written. Cases 1 to 3 clear the text answer and set
                                    // attachment state 2, 1 or 3 respectively.
                                    int type = item.getWrittingAnswerType();    //0文本 1录音 2图片 3视频
                                    List<AnswerInfoBean> list = new ArrayList<>();
                                    switch (type) {
                                        case 1://音频保存
                                            // Audio saves one attachment even when both text and
                                            // URL are empty. Recognized text is stored in the
                                            // attachment, not in the point's text answer.
                                            AnswerInfoBean answerInfo = new AnswerInfoBean();
                                            stuAnsText = item.getStuAnswer();
                                            if (!TextUtils.isEmpty(stuAnsText)) {
                                                answerInfo.setIdentifiedText(stuAnsText);
                                            }
                                            String mAudioPath = item.getAudioPath();
                                            if (!TextUtils.isEmpty(mAudioPath)) {
                                                answerInfo.setUrl(mAudioPath);
                                            }
                                            list.add(answerInfo);
                                            ansPoint.setStuAnsState(2);
                                            ansPoint.setStuAns("");
                                            answerInfo.setDuration((int) item.getAudioDuration());
                                            Log.e("音频作答", "保存作答时长：" + item.getAudioDuration() + "s");
                                            break;
                                        case 2:
                                            // One attachment per image path. Each attachment
                                            // carries the same recognized text.
                                            if (item.getImagePathList() != null) {
                                                for (String imgPath : item.getImagePathList()) {
                                                    AnswerInfoBean answerImg = new AnswerInfoBean();
                                                    answerImg.setUrl(imgPath);
                                                    answerImg.setIdentifiedText(item.getImgRecognitionTxt());
                                                    list.add(answerImg);
                                                }
                                            }
                                            ansPoint.setStuAns("");
                                            ansPoint.setStuAnsState(1);
                                            break;
                                        case 3:
                                            ansPoint.setStuAns("");
                                            ansPoint.setStuAnsState(3);
                                            //保存视频地址
                                            String videoPath = item.getVideoPath();
                                            // A video with no path leaves an empty attachment list
                                            // while still setting state 3.
                                            if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
                                                AnswerInfoBean infoBean = new AnswerInfoBean();
                                                infoBean.setUrl(videoPath);
                                                infoBean.setIdentifiedText("");
                                                if (item.getVideoDuration() != null)
                                                    infoBean.setDuration((int) item.getVideoDuration().longValue());
                                                if (item.getVideoThumbnail() != null)
                                                    infoBean.setThumbnail(item.getVideoThumbnail());
                                                list.add(infoBean);
                                            }
                                            break;
                                        default:
                                            // An empty text answer leaves the point's previous
                                            // text in place and only resets the state and
                                            // attachments.
                                            stuAnsText = item.getStuAnswer();
                                            if (stuAnsText != null && !TextUtils.isEmpty(stuAnsText)) {
                                                ansPoint.setStuAns(stuAnsText);
                                            }
                                            ansPoint.setStuAnsState(0);
                                            ansPoint.setStuAnsUrls(new ArrayList<>());
                                            break;
                                    }
                                    // The list built above replaces the attachments for every
                                    // type, so the empty list set in the default case is replaced
                                    // by another empty list.
                                    ansPoint.setStuAnsUrls(list);

                                    //作答解析-拆分问题结果拼接
                                    if (null != genreCode && (TextUtils.equals(genreCode, "39") || TextUtils.equals(genreCode, "41")) && null != item.getItemAskList() && item.getItemAskList().size() > 0) {
                                        Log.e("篇章翻译", "作答特殊处理");
                                        List<ItemAsk> itemAskList = item.getItemAskList();
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (int i = 0; i < itemAskList.size(); i++) {
                                            ItemAsk itemAsk = itemAskList.get(i);
                                            String stuAnswer = itemAsk.getStuAnswer();
                                            if (TextUtils.isEmpty(stuAnswer)) {
                                                stuAnswer = "";
                                            }
                                            stringBuilder.append(stuAnswer);
                                            if (i != itemAskList.size() - 1) {
                                                stringBuilder.append(TRANSLATE_APPEND_CHAR);//这个符号统一在作答拆分处处理
                                                Log.e("篇章翻译", kindIndex + "作答特殊处理拼接" + TRANSLATE_APPEND_CHAR);
                                            }
                                        }
                                        // If every sub-answer is empty, the joined string holds
                                        // only separators. For two empty parts that is one
                                        // separator, so the answer is stored as empty instead.
                                        if (TextUtils.isEmpty(stringBuilder.toString().replace(TRANSLATE_APPEND_CHAR, ""))) {
                                            ansPoint.setStuAns("");
                                        } else {
                                            ansPoint.setStuAns(stringBuilder.toString());
                                        }
                                    }
                                }
                                // Advances for every answer point, including those beyond the item
                                // list, so points and items stay paired by position.
                                itemIndex++;
                                //统计作答数
                                String stuAnswer = ansPoint.getStuAns();
                                if (!TextUtils.isEmpty(stuAnswer)) {
                                    mChildPointNum++;
                                    ques = true;
                                }

                                List<AnswerInfoBean> stuAnsUrls = ansPoint.getStuAnsUrls();
                                if (stuAnsUrls != null && stuAnsUrls.size() > 0) {//是录音、图片或视频
                                    AnswerInfoBean answerInfoBean = stuAnsUrls.get(0);
                                    String identifiedText = answerInfoBean.getIdentifiedText();
                                    String url = answerInfoBean.getUrl();
                                    if (!TextUtils.isEmpty(identifiedText) || !TextUtils.isEmpty(url)) {
                                        mChildPointNum++;
                                        ques = true;
                                    }
                                }
                            }
                            if (ques) {
                                mQuesPointNum++;
                            }
                        }
                        // Each topic gets its accumulated time divided by 1000 and truncated, so
                        // 2500 becomes 2. mTotalAnsTime adds the undivided value, and the compound
                        // assignment narrows it to int.
                        Long timeAdd = studyTimeMap.get("" + kindIndex + topicIndex);
                        if (timeAdd != null) {
                            topic.setAnsTimeAdd((int) (timeAdd / 1000));
                            Log.e("作答时长", "" + kindIndex + topicIndex + ":" + (topic.getAnsTimeAdd()));
                            mTotalAnsTime += timeAdd;
                        }
                        topicIndex++;
                    }
                    kindIndex++;
                }
                // In the submit branch the JSON for the local file is taken before the record
                // date, resume indices and counts below are set. It still includes the answer
                // points written above.
                String saveJoson = gson.toJson(localSaveBean);
                //设置作答记录时间
                localSaveBean.getTaskPaper().setAnsRecordDate(TimeUtils.changeTime(System.currentTimeMillis()));
                Log.e("6666", "提交时间：" + TimeUtils.changeTime(System.currentTimeMillis()));
                // The resume indices come from the method arguments, not from the fields loaded by
                // loadData.
                localSaveBean.getTaskPaper().setLastAnsTopic(lastTopicIndex);
                localSaveBean.getTaskPaper().setLastAnsQues(lastQuesIndex);
                localSaveBean.getTaskPaper().setTaskAnsTimeAdd(mTotalAnsTime);
                localSaveBean.getTaskPaper().setAssignmentAnsTimeAdd(mTotalAnsTime);
                localSaveBean.getTaskPaper().setStuAnsChildNum(mChildPointNum);
                localSaveBean.getTaskPaper().setStuAnsQuesNum(mQuesPointNum);
                // Only the task paper is uploaded, as JSON. The topic list is written to the local
                // file only.
                saveBean.setTaskAnswer(gson.toJson(localSaveBean.getTaskPaper()));
                saveBean.setAddTime(mTotalAnsTime);
                saveBean.setSysID("P16");
                //作答数据保存到本地
                FileUtils.saveFileToLocal(context.getApplicationContext(), filePath, saveJoson);
                saveBean.setSubmit(true);
                e.onNext(saveBean);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this))
                    .subscribe(taskUploadRequestBean -> submitAnswerDate(taskUploadRequestBean, loadDialog, true, isQuitSave), throwable -> {
                        iHomeworkTaskDetailsView.submitPracticeCallBack(false, 2, false);
                        if (loadDialog != null) loadDialog.dismiss();
                    });
        } else {
            // Save branch: same walk as the submit branch, but the upload carries submit=false and
            // errors go to the save callback.
            disposable = Observable.create((ObservableOnSubscribe<TaskUploadRequestBean>) e -> {
                TaskUploadRequestBean saveBean = new TaskUploadRequestBean();
                Log.e("file withe", "文件开始写入");
                Gson gson = new Gson();
                //本地保存文件的名称规则用用户id加练习id
                String filePath = HttpConnectionConstants.classLessonPlanUrl + taskID + resID + CurrentUser.UserID;
                //生成与服务器统一的时间
                long currentTime = System.currentTimeMillis() + (Network.serverTime - Network.localTime);
                localSaveBean.setLocalSaveTime(currentTime);
                if (ConstantBean.Companion.getConstantExamBean() == null) {
                    e.onNext(saveBean);
                    return;
                }
                List<Type> infos = ConstantBean.Companion.getConstantExamBean().getTypeList();//获取列表中的所有问题
                int mTotalAnsTime = 0, mChildPointNum = 0, mQuesPointNum = 0;
                List<Item> items = new ArrayList<>();
                if (infos == null) {
                    e.onNext(saveBean);
                    return;
                }
                for (Type mType : infos) {
                    if (mType.getQuesList() == null) continue;
                    for (Ques mQues : mType.getQuesList()) {
                        if (mQues.getChildList() == null) continue;
                        for (Child mChild : mQues.getChildList()) {
                            if (mChild.getItemList() == null) {
                                continue;
                            }
                            items.addAll(mChild.getItemList());
                        }
                    }
                }
                int kindIndex = 0, itemIndex = 0;//每一个item代表最小的作答单元
                for (Kind kind : kindInfos) {
                    int topicIndex = 0;
                    for (Topic topic : kind.getTopics()) {
                        String genreCode = kind.getGenreCode();
                        for (Quese quse : topic.getQueses()) {
                            boolean ques = false;
                            for (AnsPoint ansPoint : quse.getAnsPointList()) {
                                if (itemIndex < items.size()) {
                                    Item item = items.get(itemIndex);
                                    //保存作答数据
                                    String stuAnsText;//最终作答数据
                                    int type = item.getWrittingAnswerType();    //0文本 1录音 2图片 3视频
                                    List<AnswerInfoBean> list = new ArrayList<>();
                                    switch (type) {
                                        case 1://音频保存
                                            AnswerInfoBean answerInfo = new AnswerInfoBean();
                                            stuAnsText = item.getStuAnswer();
                                            if (!TextUtils.isEmpty(stuAnsText)) {
                                                answerInfo.setIdentifiedText(stuAnsText);
                                            }
                                            String mAudioPath = item.getAudioPath();
                                            if (!TextUtils.isEmpty(mAudioPath)) {
                                                answerInfo.setUrl(mAudioPath);
                                            }
                                            list.add(answerInfo);
                                            ansPoint.setStuAnsState(2);
                                            ansPoint.setStuAns("");
                                            answerInfo.setDuration((int) item.getAudioDuration());
                                            Log.e("音频作答", "保存作答时长：" + item.getAudioDuration() + "s");
                                            break;
                                        case 2:
                                            if (item.getImagePathList() != null) {
                                                for (String imgPath : item.getImagePathList()) {
                                                    AnswerInfoBean answerImg = new AnswerInfoBean();
                                                    answerImg.setUrl(imgPath);
                                                    answerImg.setIdentifiedText(item.getImgRecognitionTxt());
                                                    list.add(answerImg);
                                                }
                                            }
                                            ansPoint.setStuAns("");
                                            ansPoint.setStuAnsState(1);
                                            break;
                                        case 3:
                                            ansPoint.setStuAns("");
                                            ansPoint.setStuAnsState(3);
                                            //保存视频地址
                                            String videoPath = item.getVideoPath();
                                            if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
                                                AnswerInfoBean infoBean = new AnswerInfoBean();
                                                infoBean.setUrl(videoPath);
                                                infoBean.setIdentifiedText("");
                                                if (item.getVideoDuration() != null)
                                                    infoBean.setDuration((int) item.getVideoDuration().longValue());
                                                if (item.getVideoThumbnail() != null)
                                                    infoBean.setThumbnail(item.getVideoThumbnail());
                                                list.add(infoBean);
                                            }
                                            break;
                                        default:
                                            stuAnsText = item.getStuAnswer();
                                            if (stuAnsText != null && !TextUtils.isEmpty(stuAnsText)) {
                                                ansPoint.setStuAns(stuAnsText);
                                            }
                                            ansPoint.setStuAnsState(0);
                                            ansPoint.setStuAnsUrls(new ArrayList<>());
                                            break;
                                    }
                                    ansPoint.setStuAnsUrls(list);

                                    //作答解析-拆分问题结果拼接
                                    if (null != genreCode && (TextUtils.equals(genreCode, "39") || TextUtils.equals(genreCode, "41")) && null != item.getItemAskList() && item.getItemAskList().size() > 0) {
                                        Log.e("篇章翻译", "作答特殊处理");
                                        List<ItemAsk> itemAskList = item.getItemAskList();
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (int i = 0; i < itemAskList.size(); i++) {
                                            ItemAsk itemAsk = itemAskList.get(i);
                                            String stuAnswer = itemAsk.getStuAnswer();
                                            if (TextUtils.isEmpty(stuAnswer)) {
                                                stuAnswer = "";
                                            }
                                            stringBuilder.append(stuAnswer);
                                            if (i != itemAskList.size() - 1) {
                                                stringBuilder.append(TRANSLATE_APPEND_CHAR);//这个符号统一在作答拆分处处理
                                                Log.e("篇章翻译", kindIndex + "作答特殊处理拼接" + TRANSLATE_APPEND_CHAR);
                                            }
                                        }
                                        if (TextUtils.isEmpty(stringBuilder.toString().replace(TRANSLATE_APPEND_CHAR, ""))) {
                                            ansPoint.setStuAns("");
                                        } else {
                                            ansPoint.setStuAns(stringBuilder.toString());
                                        }
                                    }
                                }
                                itemIndex++;
                                //统计作答数
                                String stuAnswer = ansPoint.getStuAns();
                                if (!TextUtils.isEmpty(stuAnswer)) {
                                    mChildPointNum++;
                                    ques = true;
                                }

                                List<AnswerInfoBean> stuAnsUrls = ansPoint.getStuAnsUrls();
                                if (stuAnsUrls != null && stuAnsUrls.size() > 0) {//是录音、图片或视频
                                    AnswerInfoBean answerInfoBean = stuAnsUrls.get(0);
                                    String identifiedText = answerInfoBean.getIdentifiedText();
                                    String url = answerInfoBean.getUrl();
                                    if (!TextUtils.isEmpty(identifiedText) || !TextUtils.isEmpty(url)) {
                                        mChildPointNum++;
                                        ques = true;
                                    }
                                }
                            }
                            if (ques) {
                                mQuesPointNum++;
                            }
                        }
                        Long timeAdd = studyTimeMap.get("" + kindIndex + topicIndex);
                        if (timeAdd != null) {
                            topic.setAnsTimeAdd((int) (timeAdd / 1000));
                            Log.e("作答时长", "" + kindIndex + topicIndex + ":" + (topic.getAnsTimeAdd()));
                            mTotalAnsTime += timeAdd;
                        }
                        topicIndex++;
                    }
                    kindIndex++;
                }
                //设置作答记录时间
                localSaveBean.getTaskPaper().setAnsRecordDate(TimeUtils.changeTime(System.currentTimeMillis()));
                Log.e("6666", "提交时间：" + TimeUtils.changeTime(System.currentTimeMillis()));
                localSaveBean.getTaskPaper().setLastAnsTopic(lastTopicIndex);
                localSaveBean.getTaskPaper().setLastAnsQues(lastQuesIndex);
                localSaveBean.getTaskPaper().setTaskAnsTimeAdd(mTotalAnsTime);
                localSaveBean.getTaskPaper().setAssignmentAnsTimeAdd(mTotalAnsTime);
                localSaveBean.getTaskPaper().setStuAnsChildNum(mChildPointNum);
                localSaveBean.getTaskPaper().setStuAnsQuesNum(mQuesPointNum);
                saveBean.setTaskAnswer(gson.toJson(localSaveBean.getTaskPaper()));
                saveBean.setAddTime(mTotalAnsTime);
                saveBean.setSysID("P16");
                //作答数据保存到本地
                String saveJoson = gson.toJson(localSaveBean);
                FileUtils.saveFileToLocal(context.getApplicationContext(), filePath, saveJoson);
                saveBean.setSubmit(false);
                e.onNext(saveBean);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(taskUploadRequestBean -> submitAnswerDate(taskUploadRequestBean, loadDialog, false, isQuitSave), throwable -> {
                if (loadDialog != null) loadDialog.dismiss();
                iHomeworkTaskDetailsView.savePracticeCallBack(false, isQuitSave, "");
            });
        }
    }

    //请求提交作答接口
    private void submitAnswerDate(TaskUploadRequestBean saveBean, AlertDialog loadDialog, boolean isSubmit, boolean isQuitSave) {
        Log.e("eeeee", "json:" + new Gson().toJson(saveBean));
        // Read before the request and used only as the second argument of the submit failure
        // callback.
        int userType = sp.getInt("currentUserType", 2);
        // Replaces the emitter's subscription, which has already delivered its one value, with the
        // upload request.
        if (disposable != null) disposable.dispose();
        disposable = Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadComTaskAnswerResultV1(saveBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(response -> {
                    // The paper info is published to AiTestManager on a "00" code, before the
                    // subscriber decides what to show.
                    if (response.getCode().contains("00")) {
                        AiTestManager.aiTestPaperInfo = aiTestPaperInfo;//当前做的作业
                    }
                    if (isSubmit) {
                        ConstantBean.Companion.getConstantExamBean();
                    }
                    return response;
                })
                .subscribeWith(new NormalSubscriber<TaskResponse<Integer, Object>>() {
                    @Override
                    public void onNext(@NonNull TaskResponse<Integer, Object> taskUploadResponseBean) {
                        super.onNext(taskUploadResponseBean);
                        Log.e("eeee", "提交成功");
                        // Checked before the save/submit split, so both paths show the task-ended
                        // dialog for this code.
                        if (TextUtils.equals("13", taskUploadResponseBean.getCode())) {//作业已结束
                            if (loadDialog != null) loadDialog.dismiss();
                            showTaskEndDialog();
                            return;
                        }
                        // Saves stop here. Code "12" opens the already-submitted dialog instead of
                        // reporting a result.
                        if (!isSubmit) {//保存
                            if (loadDialog != null) loadDialog.dismiss();
                            if (TextUtils.equals("12", taskUploadResponseBean.getCode())) {
                                showSubmitedDialog();
                                return;
                            }
                            String code = taskUploadResponseBean.getCode();
                            iHomeworkTaskDetailsView.savePracticeCallBack(code.contains("00"), isQuitSave, taskUploadResponseBean.getMsg());
                            return;
                        }
                        // The state is set to 1 before the reload, so putStudyTimeAdd ignores time
                        // from this point on, until the reloaded paper state replaces it.
                        isSubmitState = 1;
                        //提交-获取从远端拉取考卷，隐藏加载页
                        getAnswerDataAgain(taskUploadResponseBean.getCode().contains("12"), loadDialog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        Log.e("eeee", "提交失败" + e);
                        // A failed save is reported without a dialog. A failed submit reports
                        // failure with the user type read above.
                        if (!isSubmit) {//保存
                            if (loadDialog != null) loadDialog.dismiss();
                            iHomeworkTaskDetailsView.savePracticeCallBack(false, isQuitSave, "");
                            return;//保存失败不加载弹窗
                        }
                        iHomeworkTaskDetailsView.submitPracticeCallBack(false, userType, false);
                        if (loadDialog != null) loadDialog.dismiss();
                    }
                });
    }

    //上传图片
    public void uploadImages(List<String> photoList, ImageEventBean imageEvent) {
        if (photoList == null || photoList.size() == 0)
            return;
        List<MultipartBody.Part> list = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            File oldFile = new File(photoList.get(i));
            // Parts are named "file0", "file1" and so on, in the order of photoList.
            MultipartBody.Part part = UpLoadPart.getInstance().getPart(oldFile, "file" + i, true, null);
            list.add(part);
        }
        if (list.size() == 0) {
            return;
        }
        String userId = sp.getString("currentUserId", "");

        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadImg(list, userId, taskID, resID, "P16")
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this)).subscribe(new NormalSubscriber<TaskResponse<List<String>, Object>>() {
            @Override
            public void onNext(@NonNull TaskResponse<List<String>, Object> responseBeanTaskResponseBean) {
                super.onNext(responseBeanTaskResponseBean);
                Log.e("aaaaaa", "onNext");
                List<String> list = new ArrayList<>();
                // A non-"00" reply still calls back with true but an empty list, and the callback
                // then marks it unsuccessful.
                if (responseBeanTaskResponseBean.getCode().contains("00")) {
                    List<String> photo = responseBeanTaskResponseBean.getData();
                    list.addAll(photo);
                }
                uploadCallBack(true, list, imageEvent);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                Log.e("aaaaaa", "error");
                uploadCallBack(false, null, imageEvent);
            }
        });
    }

    /**
     * Success requires both a successful request and at least one returned URL. A failed request
     * passes a null list.
     */
    private void uploadCallBack(boolean success, List<String> list, ImageEventBean imageEvent) {
        ImageCallBackEventBean eventBean = new ImageCallBackEventBean();
        eventBean.setImgList(list);
        eventBean.setChildIndex(imageEvent.getChildIndex());
        eventBean.setTypeIndex(imageEvent.getTypeIndex());
        eventBean.setQueseIndex(imageEvent.getQueseIndex());
        eventBean.setSuccess(success && list != null && list.size() > 0);
        EventBus.getDefault().post(eventBean);
    }

    //上传音频文件
    public void uploadAudio(AudioUpLoadEventBean imageEvent) {

        String currentAudioPath = imageEvent.getAudioLocalPath();
        if (TextUtils.isEmpty(currentAudioPath)) {
            return;
        }

        List<MultipartBody.Part> list = new ArrayList<>();
        File oldFile = new File(currentAudioPath);
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(oldFile, "file" + 0, true, null);
        list.add(part);
        String userId = sp.getString("currentUserId", "");

        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadVideo(part, userId, taskID, resID, "P16", 10000L)
                .compose(NetworkTransformer.commonSchedulers())
                .map(answerInfoBeanTaskResponseBean -> {
                    // Measures the local file's length after the reply: MediaPlayer reports
                    // milliseconds, so 65400 becomes 65 seconds. If the file cannot be prepared,
                    // the event keeps its previous duration. The player is released in every case.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(imageEvent.getAudioLocalPath());
                        mediaPlayer.prepare();
                        imageEvent.setAudioDuration(mediaPlayer.getDuration() / 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mediaPlayer.release();
                    }
                    return answerInfoBeanTaskResponseBean;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<List<AnswerInfoBean>, Object>>() {
                    @Override
                    public void onNext(@NonNull TaskResponse<List<AnswerInfoBean>, Object> responseBeanTaskResponseBean) {
                        super.onNext(responseBeanTaskResponseBean);
                        Log.e("aaaaaa", "onNext");
                        String url = "";
                        // The URL is taken from the first returned attachment on a "00" reply. Any
                        // other code leaves it empty.
                        if (responseBeanTaskResponseBean.getCode().contains("00")) {
                            List<AnswerInfoBean> list = responseBeanTaskResponseBean.getData();
                            if (list != null) {
                                url = list.get(0).getUrl();
                            }
                        }
                        uploadCallBack(true, url, imageEvent);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, imageEvent);
                    }
                });
    }

    /**
     * Success requires a non-empty URL. The duration measured during the upload is passed on with
     * the indices.
     */
    private void uploadCallBack(boolean success, String url, AudioUpLoadEventBean audioUpLoadEvent) {
        AudioUpLoadCallBackEventBean eventBean = new AudioUpLoadCallBackEventBean();
        eventBean.setAudioPath(url);
        eventBean.setChildIndex(audioUpLoadEvent.getChildIndex());
        eventBean.setTypeIndex(audioUpLoadEvent.getTypeIndex());
        eventBean.setQueseIndex(audioUpLoadEvent.getQueseIndex());
        // A failed request passes a null URL, which TextUtils.isEmpty treats as empty, so success
        // is false.
        eventBean.setSuccess(success && (!TextUtils.isEmpty(url)));
        eventBean.setAudioDuration(audioUpLoadEvent.getAudioDuration());
        EventBus.getDefault().post(eventBean);
    }

    //上传视频文件
    public void uploadVideo(VideoEventBean imageEvent) {
        String currentAudioPath = imageEvent.getVideoList().get(0);
        if (TextUtils.isEmpty(currentAudioPath)) {
            return;
        }

        String finalCurrentAudioPath = currentAudioPath;
        List<MultipartBody.Part> list = new ArrayList<>();
        File oldFile = new File(currentAudioPath);
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(oldFile, "file" + 0, true, null);
        list.add(part);
        String userId = sp.getString("currentUserId", "");

        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadVideo(part, userId, taskID, resID, "P16", 10000L)
                .compose(NetworkTransformer.commonSchedulers())
                .map(answerInfoBeanTaskResponseBean -> {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(finalCurrentAudioPath);
                        mediaPlayer.prepare();
                        // Same measurement as for audio: milliseconds divided by 1000, stored on
                        // the event, with the previous value kept if preparation fails.
                        imageEvent.setDuration(mediaPlayer.getDuration() / 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mediaPlayer.release();
                    }
                    return answerInfoBeanTaskResponseBean;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<List<AnswerInfoBean>, Object>>() {
                    @Override
                    public void onNext(@NonNull TaskResponse<List<AnswerInfoBean>, Object> responseBeanTaskResponseBean) {
                        super.onNext(responseBeanTaskResponseBean);
                        Log.e("aaaaaa", "onNext");
                        AnswerInfoBean answerInfo = null;
                        if (responseBeanTaskResponseBean.getCode().contains("00")) {
                            List<AnswerInfoBean> list = responseBeanTaskResponseBean.getData();
                            if (list != null) {
                                answerInfo = list.get(0);
                            }
                        }
                        // A non-"00" reply passes true with a null attachment. The callback then
                        // posts an event that carries only the success flag.
                        uploadCallBack(true, answerInfo, imageEvent);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, imageEvent);
                    }
                });
    }

    /**
     * Only an event with an attachment and success carries indices, duration, thumbnail and URL.
     * Every other event carries just the success flag, so the receiver cannot tell which item it
     * belongs to.
     */
    private void uploadCallBack(boolean success, AnswerInfoBean answerInfo, VideoEventBean imageEvent) {
        VideoCallBackEventBean eventBean = new VideoCallBackEventBean();
        eventBean.setSuccess(success);
        if (answerInfo != null && success) {
            eventBean.setDuration(imageEvent.getDuration());
            eventBean.setThumb(answerInfo.getThumbnail());
            eventBean.setChildIndex(imageEvent.getChildIndex());
            eventBean.setQueseIndex(imageEvent.getQueseIndex());
            eventBean.setTypeIndex(imageEvent.getTypeIndex());
            List<String> list = new ArrayList<>();
            list.add(answerInfo.getUrl());
            eventBean.setVideoList(list);
            EventBus.getDefault().post(eventBean);
            return;
        }
        EventBus.getDefault().post(eventBean);
    }

    /**
     * Adds time for one topic key and to the running total, but only while the paper is not
     * submitted (state 0 or -1). For example, two calls of 3000 on "01" leave 6000 under that key.
     */
    public void putStudyTimeAdd(String s, long timeAdd) {
        if (isSubmitState > 0) return;
        if (studyTimeMap.get(s) != null) {
            studyTimeMap.put(s, studyTimeMap.get(s) + timeAdd);
        } else {
            studyTimeMap.put(s, timeAdd);
        }
        // addTime is widened to long for the sum, then narrowed back to int.
        addTime = (int) (addTime + timeAdd);
    }

    /**
     * Each call adds one to the count that pushStudyFootPrintData sends as browse time.
     */
    public void addFootPrintTime() {
        footPrintTime += 1;
    }

    /**
     * Reloads the sheet in reload mode so the view gets the server's copy after a submit.
     */
    private void getAnswerDataAgain(boolean mIsReSubmit, AlertDialog loadDialog) {
        loadTaskCommonPaper(true, mIsReSubmit, loadDialog);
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
     * Always returns true after adding one to the answer time.
     */
    public boolean setAnswerTimeAdd() {
        answerTime++;
        return true;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    /**
     * Saving is offered only for an unsubmitted paper in state 0 after more than 4 units of study
     * time. State -1, before any load, never qualifies.
     */
    public boolean enableSave() {
        return isSubmitState == 0 && addTime > 4;
    }


    /**
     * Builds the tool popup with dictionary, notes and discussion entries. The badge shows
     * talkMessage, which stays 0 until getTalkUnReadNum returns.
     */
    public void showMoreToolsPopup(Context mContext, View view) {
        StudyToolPop studyToolPop = new StudyToolPop.Builder()
                .setShowCollect(false)
                .setShowDic(true)
                .setShowNote(true)
                .setShowKeyPoint(false)
                .setTranslateX(ToolsUtils.dip2px(mContext, 45))
                .setUnReadMsgCount(talkMessage)
                .setiStudyToolClickAdapter(new StudyToolPop.IStudyToolClickAdapter() {
                    @Override
                    public void onDicClick() {
                        DictionaryActivity.launch(mContext, "");
                    }

                    @Override
                    public void onTalkClick() {
                        gotoTalkActivity(mContext);
                    }

                    @Override
                    public void onNoteCLick() {
                        gotoNoteActivity(mContext);
                    }
                })
                .build(mContext);
        // The two numbers are passed to show along with the anchor view, using the same offsets as
        // given.
        studyToolPop.show(view, 50, 0);
    }

    /**
     * Opens the discussion screen for this assignment. The teacher and subject fields are whatever
     * getTaskClassInfo set, so they are empty strings after a load and null before one.
     */
    private void gotoTalkActivity(Context mContext) {
        TalkSource talkSource = new TalkSource();
        talkSource.setId("");
        talkSource.setIndex(-1);
        talkSource.setName(taskName);
        String currentUserId = sp.getString("currentUserId", "");
        String currentUserName = sp.getString("currentUserName", "");
        String currentUserType = sp.getInt("currentUserType", 2) + "";
        String url = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String currentUserSchoolId = sp.getString("currentUserSchoolId", "");
        String currentUserPhoto = sp.getString("currentUserPhoto", "");
        String token = CurrentUser.Token;


        // The service URL falls back to the public library URL when no talkOnlineUrl value is
        // stored.
        TalkOnlineApi.TalkBuilder talkBuilder = new TalkOnlineApi.TalkBuilder(url, "P16", currentUserType,
                currentUserId, currentUserName, currentUserPhoto, currentUserSchoolId, token, false);
        // The screen is started with request code 2000, so the result comes back to the host
        // screen under that code.
        talkBuilder.setTitleName("在线讨论")
                .setAssignmentId(taskID)
                .setAssignmentName(taskName)
                .setResId(resID)
                .setResName(resName)
                .setTeacherId(teacherID)
                .setTeacherName(teacherName)
                .setSubjectId(subjectID)
                .setSubjectName(subjectName)
                .setTalkSource(talkSource)
                .build()
                .start(mContext, 2000);
    }

    /**
     * The note screen receives the task name as both resource and material name, with taskID as
     * the resource ID and resID as the material ID.
     */
    private void gotoNoteActivity(Context mContext) {
        NoteBuildParamsBean bean = new NoteBuildParamsBean();
        bean.setSysID("P16");
        bean.setResourceName(taskName);
        bean.setResourceID(taskID);
        bean.setMaterialName(taskName);
        bean.setMaterialID(resID);
        NoteManager.launcherNoteListActivity(mContext, bean);
    }

    /**
     * classID is set only by getTaskClassInfo, so before that request succeeds the score screen
     * receives null.
     */
    public void gotoScoreDetailsActivity(Context context, boolean needViewAnswer) {
        ScoreResultActivity.launch(context, taskID, resID, "P16", classID, needViewAnswer);
    }


    /**
     * Asks for the unread discussion count. The callback stores it for the popup badge and also
     * passes it to the view.
     */
    public void getTalkUnReadNum() {
        String currentUserId = sp.getString("currentUserId", "");
        TalkOnlineApi.getUnReadNum(HttpConnectionConstants.system661Url, currentUserId, taskID, resID, unReadNum -> {
            this.talkMessage = unReadNum;
            iHomeworkTaskDetailsView.getUnReadTalkMsgCountCallBack(unReadNum);
        });
    }

    /**
     * Sends the browse count for this assignment when it is non-zero. A success posts
     * FootTrackRefreshEvent, and a failure is only logged by the base subscriber.
     */
    public void pushStudyFootPrintData() {
        if (footPrintTime == 0) {
            return;
        }
        FootPrintStudyBean footPrintStudyBean = new FootPrintStudyBean();
        footPrintStudyBean.setBrowseTime(footPrintTime);
        footPrintStudyBean.setAssignmentID(taskID);
        footPrintStudyBean.setResID(resID);
        footPrintStudyBean.setStuID(CurrentUser.UserID);
        footPrintStudyBean.setToken(CurrentUser.Token);
        footPrintStudyBean.setSysID("P16");
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.taskCommonUrl)
                .pushFootPrintStudyData(footPrintStudyBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        super.onNext(o);
                        EventBus.getDefault().post(new FootTrackRefreshEvent());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Shown for code "13". Cancel reports a successful quit-save so the view can close. Confirm
     * resets the state to -1 and reloads, which takes the server's state for the ended paper.
     */
    private void showTaskEndDialog() {
        AiTestManager.aiTestPaperInfo = aiTestPaperInfo;
        ConfirmDialogHelper.showConfirmDialog(mContext, 0, "提示", "作业已结束！", "查看详情", "退出训练", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onCancel() {
                super.onCancel();
                iHomeworkTaskDetailsView.savePracticeCallBack(true, true, "");
            }

            @Override
            public void onSure() {
                super.onSure();
                // Reset before reloading so no time is counted until the reloaded paper sets the
                // state again.
                isSubmitState = -1;
                requestInfo();
            }
        });
    }

    /**
     * Shown for code "12" on a save. It uses the same two choices as the task-ended dialog, with
     * the resubmit message.
     */
    private void showSubmitedDialog() {
        AiTestManager.aiTestPaperInfo = aiTestPaperInfo;
        ConfirmDialogHelper.showConfirmDialog(mContext, 0, "提示", mContext.getString(R.string.fsbl_resubmit_alert), "查看详情", "退出训练", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onCancel() {
                super.onCancel();
                iHomeworkTaskDetailsView.savePracticeCallBack(true, true, "");
            }

            @Override
            public void onSure() {
                super.onSure();
                isSubmitState = -1;
                requestInfo();
            }
        });
    }

    /**
     * Sets state 0, which lets putStudyTimeAdd count time again and lets enableSave return true
     * once enough time has built up.
     */
    public void reset() {
        this.isSubmitState = 0;
    }
}
