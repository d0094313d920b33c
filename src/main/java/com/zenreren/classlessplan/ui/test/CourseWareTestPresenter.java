/*
 * Loads a student's answer sheet for one courseware test, reconciles it with a locally saved copy,
 * and writes the student's work back to the server. loadTaskCommenPaper fetches the paper, and
 * loadData copies each server answer point onto the displayed items by position.
 * buildSaveTrainData walks the same two structures in the same order to copy items back onto
 * answer points, saves the result to a local file and uploads it. Image and audio answers are
 * uploaded separately, and their results are broadcast as EventBus events tagged with type,
 * question and child indexes. A load must finish before any save, because saving reads
 * localSaveBean and kindInfos, which the load sets.
 */
package com.zenreren.classlessplan.ui.test;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.eventBean.AudioUpLoadCallBackEventBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageCallBackEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.ClassLessonDetailsBean;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.bean.TeachingPlanLearnBean;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.TaskCommonApi;
import zenreren.com.learningbaselib.data.ApiResponse;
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
import zenreren.com.learningbaselib.utils.FileUtils;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.errorhandlers.TokenExpiredNotCallBackHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter behind the courseware test screen. It reports to ICourseWareTestView and holds the
 * loaded paper, the submit state and the study time for one lesson plan, courseware and
 * sub-courseware.
 */
public class CourseWareTestPresenter extends BasePresenter {
    private final String coursewareID;
    private final String subCoursewareID;
    private final String lessonPlanID;
    /**
     * Separator placed between the sentence answers of translation questions when they are stored
     * as one string; loadData splits on it and buildSaveTrainData joins with it. String.split
     * treats it as a regular expression, but it contains no metacharacters, so it matches
     * literally.
     */
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";
    /**
     * Kind list of the loaded paper. buildSaveTrainData walks it to write answers back, so a load
     * has to set it first.
     */
    private List<Kind> kindInfos;
    /**
     * Sum of the full scores of every item visited by loadData; getTolalPaperStr formats it.
     */
    private float totalPaperScore;
    private final ICourseWareTestView iCourseWareTestView;
    /**
     * The paper being worked on: either the server copy or the locally saved one, whichever
     * loadTaskCommenPaper picked. buildSaveTrainData writes answers into its answer points and
     * saves it whole to the local file.
     */
    private ExamTopicBean localSaveBean;
    /**
     * The value -1 means no paper has been loaded yet.
     */
    private int isSubmitState = -1;//0表示未提交，1表示已提交
    /**
     * Study time in milliseconds per kind-and-topic key. putStudyTimeAdd fills it, and the
     * io-scheduler work of buildSaveTrainData reads it.
     */
    private final Map<String, Long> studyTimeMap = new ConcurrentHashMap<>();
    /**
     * Sum of all study time added, in milliseconds. It is never reset and is what getStudyTime
     * reports.
     */
    private long addTime;
    /**
     * tijiao keeps the JSON of the last request built by buildSaveTrainData; localFileStr keeps
     * the raw text of the local file last read.
     */
    private String localFileStr, tijiao;
    /**
     * Resume position restored from the loaded paper and exposed through the getters below.
     */
    private int lastTopicIndex;
    private int lastQuesIndex;

    public CourseWareTestPresenter(Context context, LifecycleOwner lifecycleOwner, String coursewareID, String subCoursewareID, String lessonPlanID, ICourseWareTestView iCourseWareTestView) {
        super(context, lifecycleOwner);
        this.coursewareID = coursewareID;
        this.subCoursewareID = subCoursewareID;
        this.lessonPlanID = lessonPlanID;
        this.iCourseWareTestView = iCourseWareTestView;
        Log.e(TAG, "CourseWareTestPresenter: " + tijiao + localFileStr);
        // These manager fields are static and shared. resID is the ID that loadTaskCommenPaper
        // sends, so constructing another presenter changes it for this one too.
        ClassPlanManager.resID = coursewareID + "_" + subCoursewareID + "_3";
        ClassPlanManager.LessonPlanID = lessonPlanID;
    }

    /**
     * 请求试卷基本信息
     */
    public void requestInfo() {
        // Shows the loading state, then runs a first load. Its result goes to loadingSuccess or
        // loadingFailure, not to the submit callback.
        iCourseWareTestView.showLoadingPg();
        loadTaskCommenPaper(false, false, null);
    }

    /**
     * 请求试卷基本信息
     */
    private void loadTaskCommenPaper(boolean isSubmitToGet,boolean isReSubmit,BasePopupView build) {
        // Requests the student's saved answers for this assignment and resource; map then chooses
        // between the server copy and the local file before loadData runs. isSubmitToGet selects
        // which view callbacks report the outcome, isReSubmit asks for confirmation first, and
        // build is the popup to close.
        CommonTaskRequstBean bean = new CommonTaskRequstBean();
        bean.setStuID(CurrentUser.UserID);
        bean.setAssignmentID(lessonPlanID);
        bean.setResID(ClassPlanManager.resID);
        bean.setToken(CurrentUser.Token);
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .getComTaskAnswerInfoV1(bean)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .map(res->{
                    // A response counts as successful when its code contains "00" anywhere.
                    // Otherwise the response passes through untouched and loadData does not run,
                    // so the presenter's paper state stays as it was.
                    if (res.getCode().contains("00")) {
                        // Same key buildSaveTrainData writes under. It is built from the
                        // lesson-plan URL, the three IDs and the current user, so each user and
                        // courseware part has its own saved copy.
                        String key = HttpConnectionConstants.classLessonPlanUrl + lessonPlanID + coursewareID + subCoursewareID + CurrentUser.UserID;
                        String tmpFileStr = FileUtils.readFileContent(mContext, key);
                        if (!TextUtils.isEmpty(tmpFileStr)) {
                            localFileStr = tmpFileStr;
                            localSaveBean = new Gson().fromJson(localFileStr, ExamTopicBean.class);
                            // The answer host is taken from the saved file whenever one exists,
                            // even when the server copy wins the comparison below. loadData uses
                            // it to complete relative image and audio paths.
                            HttpConnectionConstants.classLessonPlanAnswerUrl = localSaveBean.getAnswerResPath();
                            Log.e(TAG, "本地存在最新的文件");
                        } else {
                            Log.e(TAG, "获取文件是空的");
                        }
                        //版本控制
                        long answerTime = 0;
                        String answerTimeStr = res.getData().getAnsRecordDate();
                        Log.e(TAG, "answerTime:" + answerTimeStr);
                        if (!TextUtils.isEmpty(answerTimeStr)) {
                            // The server timestamp has its "T" separator replaced by a space
                            // before it is parsed into milliseconds. With no record date,
                            // answerTime stays 0, so any saved copy with a positive save time
                            // counts as newer.
                            answerTime = TimeUtils.getDateMilliSecond(answerTimeStr.replace("T", " "));
                        }
                        if (localSaveBean != null) {
                            // The local copy wins only when its save time is strictly later than
                            // the server's record time and the server reports the paper as not
                            // submitted (0). Example: saved at 5000 ms, server at 4000 ms and
                            // isSubmit 0 picks local; isSubmit 1 picks the server whatever the
                            // times.
                            if (localSaveBean.getLocalSaveTime() > answerTime && res.getData().getIsSubmit() == 0) {
                                //本地最新
                                Log.e(TAG, "本地保存的作答最新");
                                localFileStr=tmpFileStr;
                                res.setData(localSaveBean.getTaskPaper());
                            } else {
                                // Otherwise the server paper and type list replace localSaveBean,
                                // so later saves build on the server data.
                                ExamTopicBean serverTopicBean = new ExamTopicBean();
                                serverTopicBean.setTaskPaper(res.getData());
                                serverTopicBean.setTopicInfos(res.getInfo());
                                localSaveBean = serverTopicBean;
                            }
                        } else {
                            ExamTopicBean serverTopicBean = new ExamTopicBean();
                            serverTopicBean.setTaskPaper(res.getData());
                            serverTopicBean.setTopicInfos(res.getInfo());
                            localSaveBean = serverTopicBean;
                        }

                        // loadData changes the type list and items inside localSaveBean. The
                        // response is then pointed at that same bean, so the view receives the
                        // filled-in items and, when the local copy won, the locally saved type
                        // list as well.
                        loadData(localSaveBean);
                        res.setInfo(localSaveBean.getTopicInfos());
                        res.setData(localSaveBean.getTaskPaper());
                    }
                   // The response is returned even with a non-success code, so that onNext can
                   // report the failure.
                   return res;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<TaskPaper,List<Type>>>() {
                    @Override
                    public void onNext(TaskResponse<TaskPaper, List<Type>> taskPaperListTaskResponse) {
                        super.onNext(taskPaperListTaskResponse);
                        // isSubmitToGet separates the first load, which reports to the loading
                        // view, from the reload after a submit, which reports the submit result
                        // and closes the submitting popup.
                        if (!isSubmitToGet){
                            if (taskPaperListTaskResponse.getCode().contains("00")){
                                iCourseWareTestView.loadingSuccess(taskPaperListTaskResponse.getInfo(),LoadStatus.REFRESH);
                            }else {
                                iCourseWareTestView.loadingFailure(0);
                            }
                        }else {
                            // isReSubmit is true when the submit response code contained "12". The
                            // dialog then reports success only after the user confirms, instead of
                            // reporting it directly.
                            if (isReSubmit) {
                                showReSubmitDialog();
                            } else {
                               iCourseWareTestView.submitPracticeCallBack(taskPaperListTaskResponse.getCode().contains("00"),2,false);
                            }
                            if (build!=null) {
                                build.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // In the reload after a submit, the failure is reported only when a popup
                        // was passed, since that popup is also what gets dismissed. On a first
                        // load, loadingFailure(1) marks a request error, as opposed to the 0 used
                        // for a non-success code.
                        if (isSubmitToGet){
                            if (build != null) {
                                iCourseWareTestView.submitPracticeCallBack(false,2,true);
                                build.dismiss();
                            }
                        }else {
                            iCourseWareTestView.loadingFailure(1);
                        }

                    }
        });
    }

    /**
     * Fills the presenter's paper state from bean, then copies each answer point onto the
     * displayed items. Answer points are flattened kind by kind, topic by topic and question by
     * question. Items are flattened type by type, question by question and child by child. The two
     * flat lists are paired by position through allItemsIndex, and items past the end of the point
     * list keep their own values.
     */
    private void loadData(ExamTopicBean bean) {
        ClassPlanManager.PapaerID = bean.getPapaerID();
        kindInfos = bean.getTaskPaper().getKindList();
        isSubmitState = bean.getTaskPaper().getIsSubmit();
        lastTopicIndex = bean.getTaskPaper().getLastAnsTopic();
        lastQuesIndex = bean.getTaskPaper().getLastAnsQues();
        //重组试题答案
        List<Type> typeInfos = bean.getTopicInfos();
        // With no type list, the state fields above are still set, but totalPaperScore keeps its
        // previous value and no item is touched.
        if (typeInfos == null) {
            return;
        }
        //按顺序收集所有作答点
        List<AnsPoint> ansPoints = new ArrayList<>();
        // The point order built here, kind then topic then question then point, is the order
        // buildSaveTrainData writes answers back in.
        for (Kind info : kindInfos) {
            List<Topic> topics = info.getTopics();
            for (Topic topic : topics) {
                List<Quese> queses = topic.getQueses();
                for (Quese quese : queses) {
                    ansPoints.addAll(quese.getAnsPointList());
                }

            }
        }
        // The total is rebuilt from zero on each load. It sums every visited item's full score,
        // whether or not the item has an answer point.
        totalPaperScore = 0;
        int allItemsIndex = 0;
        for (Type type : typeInfos) {
            if (type.getTypeLeader() == null) {
                type.setTypeLeader("");
            }
            if (type.getQuesList() == null) {
                continue;
            }
            for (Ques ques : type.getQuesList()) {
                String genreID = ques.getGenreID();
                if (ques.getChildList() == null) {
                    continue;
                }
                for (Child child : ques.getChildList()) {
                    // A child counts only when it has an item list. For questions whose genre is
                    // not "20", the child is also skipped when the question has no type number.
                    // Skipped children do not advance allItemsIndex.
                    if ("20".equals(ques.getGenreID())) {
                        if (child.getItemList() == null) {
                            continue;
                        }
                    } else {
                        if (ques.getTypeNo() == null || child.getItemList() == null) {
                            continue;
                        }
                        switch (ques.getTypeNo()) {
                            case "13": {
                                }

                            default: {

                                }
                            }
                    }
                    // Each item is first reset to text mode with a non-null answer, so items with
                    // no matching point still show as empty text answers.
                    for (Item item : child.getItemList()) {
                        totalPaperScore += item.getTotalScore();
                        item.setWrittingAnswerType(0);
                        if (item.getStuAnswer() == null) {
                            item.setStuAnswer("");
                        }
                        // Pairs this item with the point at the same flat position. Example: with
                        // two items in the first type and three in the second, the third item
                        // overall reads ansPoints.get(2).
                        if (allItemsIndex <ansPoints.size()) {
                            AnsPoint point = ansPoints.get(allItemsIndex);
                            item.setEvalScore(point.getStuScore());
                            // The rate is set only when the full score is positive, so a
                            // zero-score item never divides by zero and keeps its previous rate.
                            if (item.getTotalScore() > 0) {
                                item.setScoreRate(item.getEvalScore() / item.getTotalScore());
                            }
                            int ansStateType = point.getStuAnsState();
                            List<AnswerInfoBean> answerInfoBeans = point.getStuAnsUrls();
                            String commonUrlHost = HttpConnectionConstants.classLessonPlanAnswerUrl;
                            //先都清空
                            item.setStuAnswer("");
                            item.setAudioPath("");
                            item.setImagePathList(new ArrayList<>());
                            item.setImagePath("");
                            //开始设置
                            switch (ansStateType) {
                                case 1: {
                                    //表示图片回显
                                    if (answerInfoBeans != null && answerInfoBeans.size() > 0) {
                                        List<String> list = new ArrayList<>();
                                        for (AnswerInfoBean infoBean : answerInfoBeans) {
                                            String tempUrl = infoBean.getUrl();
                                            String imgIdentify = infoBean.getIdentifiedText();
                                            if (!TextUtils.isEmpty(tempUrl)) {
                                                String finalUrl;
                                                // Absolute http or https URLs, in any letter case,
                                                // are kept as they are. Relative ones are joined to
                                                // the answer host with exactly one slash. Example:
                                                // host "h/" and path "/a.jpg" give "h/a.jpg". The
                                                // trimmed host is stored back, so later paths for
                                                // this item reuse it.
                                                if (tempUrl.toLowerCase().startsWith("http://") || tempUrl.toLowerCase().startsWith("https://")) {
                                                    finalUrl = tempUrl;
                                                } else {
                                                    if (commonUrlHost.endsWith("/")) {
                                                        String temp = commonUrlHost.substring(0, commonUrlHost.length() - 1);
                                                        commonUrlHost = temp;
                                                    }
                                                    if (tempUrl.startsWith("/")) {
                                                        String temp = tempUrl.substring(1);
                                                        tempUrl = temp;
                                                    }
                                                    String imgUrl = commonUrlHost + "/" + tempUrl;
                                                    finalUrl = imgUrl;
                                                }
                                                list.add(finalUrl);
                                            }
                                            // Each image may carry recognised text. Each non-empty
                                            // text overwrites the previous one, so the last one
                                            // wins.
                                            if (!TextUtils.isEmpty(imgIdentify)) {
                                                item.setImgRecognitionTxt(imgIdentify);
                                            }
                                        }
                                        item.setImagePathList(list);
                                        // Image mode (2) is set whenever the point has at least
                                        // one URL bean, even if every URL was empty and the list
                                        // stays empty.
                                        item.setWrittingAnswerType(2);
                                    }
                                    break;
                                }
                                case 2: {
                                    //表示音频回显
                                    if (answerInfoBeans != null && answerInfoBeans.size() > 0) {
                                        // Only the first bean is read for audio. Its recognised
                                        // text becomes the text answer, and its duration is stored
                                        // as given.
                                        AnswerInfoBean infoBean = answerInfoBeans.get(0);
                                        String tempUrl = infoBean.getUrl();
                                        String idnetifyTxt = infoBean.getIdentifiedText();
                                        int duration = infoBean.getDuration();
                                        item.setWrittingAnswerType(1);
                                        if (idnetifyTxt != null) {
                                            item.setStuAnswer(idnetifyTxt);
                                        }
                                        if (!TextUtils.isEmpty(tempUrl)) {
                                            String finalUrl;
                                            if (tempUrl.toLowerCase().startsWith("http://") || tempUrl.toLowerCase().startsWith("https://")) {
                                                finalUrl = tempUrl;
                                            } else {
                                                if (commonUrlHost.endsWith("/")) {
                                                    String temp = commonUrlHost.substring(0, commonUrlHost.length() - 1);
                                                    commonUrlHost = temp;
                                                }
                                                if (tempUrl.startsWith("/")) {
                                                    String temp = tempUrl.substring(1);
                                                    tempUrl = temp;
                                                }
                                                String audioUrl = commonUrlHost + "/" + tempUrl;
                                                finalUrl = audioUrl;
                                            }
                                            item.setAudioPath(finalUrl);
                                        }
                                        // The duration is copied even when the bean has no URL, so
                                        // an audio item can carry a length without a path.
                                        item.setAudioDuration(duration);
                                    }
                                    break;
                                }
                                // State 0 and any unknown state fall back to text mode, using the
                                // point's stored answer. A null answer leaves the cleared empty
                                // string.
                                case 0:
                                default: {
                                    //表示文字回显
                                    item.setWrittingAnswerType(0);
                                    String stuAnswer = point.getStuAns();
                                    if (stuAnswer != null) {
                                        Log.e("ee", "stuAns:`" + stuAnswer );
                                        item.setStuAnswer(stuAnswer);
                                    }
                                }
                            }
                        }
                        //篇章翻译类题型：按分句拆分作答
                        if (genreID!=null&&(TextUtils.equals(genreID,"39")||TextUtils.equals(genreID,"41"))) {
                            if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                // The split happens before the separator is stripped below. Java's
                                // split drops trailing empty pieces, so "a" followed by two
                                // separators yields just ["a"], and asks after the first keep
                                // their current answers. Pieces beyond the ask count are ignored.
                                String[] array = item.getStuAnswer().split(TRANSLATE_APPEND_CHAR);
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                // Once the paper is submitted (state 1 or more), the item-level
                                // answer shows the sentences joined by a space; before that they
                                // run together.
                                item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, isSubmitState >= 1 ? " " : ""));
                                // The early continue still advances allItemsIndex once, keeping
                                // the one-item-per-point pairing in step.
                                if (itemAskList == null || itemAskList.size() == 0) {
                                    allItemsIndex++;
                                    continue;
                                }
                                for (int i1 = 0; i1 < itemAskList.size(); i1++) {
                                    ItemAsk ask = itemAskList.get(i1);
                                    if (i1 < array.length) {
                                        ask.setStuAnswer(array[i1]);
                                        Log.e("作答回显", i1 + "分句" + array[i1]);
                                    }
                                }
                            }
                        }
                        // Advances once for every item that reaches this point, including items
                        // past the end of ansPoints.
                        allItemsIndex++;
                    }
                }
            }
        }
    }

    /**
     * Returns -1 until a load has run, then the paper's submit flag. submitAnswerDate sets it to 1
     * after a submit reply.
     */
    public int getIsSubmitState() {
        return isSubmitState;
    }

    /**
     * Uploads the given local image files in one multipart request and posts an
     * ImageCallBackEventBean carrying the returned paths and the indexes from imageEvent. A null
     * or empty list returns without any request or event.
     */
    public void uploadImages(List<String> files, ImageEventBean imageEvent) {
        if (files == null || files.size() == 0) {
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            // Parts are named "file0", "file1" and so on, in list order.
            MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file" + i, true, null);
            parts.add(part);
        }

        if (parts.size() == 0) {
            return;
        }
        // The student ID comes from shared preferences rather than CurrentUser. The resource ID is
        // built the same way as ClassPlanManager.resID in the constructor.
        String stuID = sp.getString("currentUserId", "");
        String testID = lessonPlanID;
        String resID = coursewareID + "_" + subCoursewareID + "_3";
        String subjectID = "626";
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadImg(parts, stuID, testID, resID, subjectID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<List<String>,Object>>() {
                    @Override
                    public void onNext(TaskResponse<List<String>,Object> listApiResponse) {
                        super.onNext(listApiResponse);
                        Log.e("aaaaaa", "onNext");
                        List<String> list = new ArrayList<>();
                        // A reply whose code lacks "00" still calls back with isSuccess true but
                        // an empty list, which uploadCallBack turns into a failure.
                        if (listApiResponse.getCode().contains("00")) {
                            list.addAll(listApiResponse.getData());
                        }
                        uploadCallBack(true, list, imageEvent);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, imageEvent);
                    }
                });
    }

    /**
     * Success requires both a good request outcome and at least one returned path. The type,
     * question and child indexes are copied so the receiver can find the item that asked for the
     * upload.
     */
    private void uploadCallBack(boolean isSuccess, List<String> imagesRes, ImageEventBean imageEvent) {
        ImageCallBackEventBean imageCallBack = new ImageCallBackEventBean();
        imageCallBack.setImgList(imagesRes);
        imageCallBack.setChildIndex(imageEvent.getChildIndex());
        imageCallBack.setQueseIndex(imageEvent.getQueseIndex());
        imageCallBack.setTypeIndex(imageEvent.getTypeIndex());
        imageCallBack.setSuccess(isSuccess && imagesRes != null && imagesRes.size() > 0);
        EventBus.getDefault().post(imageCallBack);
    }

    /**
     * Uploads one recorded audio file, measures its length locally and posts an
     * AudioUpLoadCallBackEventBean. An empty path returns with no request and no event.
     */
    public void uploadAudio(AudioUpLoadEventBean imageEvent) {
        String filePath = imageEvent.getAudioLocalPath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();

        File file = new File(filePath);
        // Single part named "file0". The request takes the part itself rather than the list.
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file" + 0, true, null);
        parts.add(part);

        if (parts.size() == 0) {
            return;
        }
        String stuID = sp.getString("currentUserId", "");
        String testID = lessonPlanID;
        String resID = coursewareID + "_" + subCoursewareID + "_3";
        String subjectID = "626";
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadVideo(part, stuID, testID, resID, subjectID,10000L)
                .compose(NetworkTransformer.commonSchedulers())
                .map(res -> {
                    // After the upload returns, the local file is opened with MediaPlayer only to
                    // read its length. Milliseconds are truncated to whole seconds, so 7,800 ms
                    // becomes 7. Any failure here is only printed; the player is released whether
                    // or not reading succeeded, and the upload result passes through unchanged.
                    try {
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(imageEvent.getAudioLocalPath());
                            mediaPlayer.prepare();
                            int duration = mediaPlayer.getDuration();
                            imageEvent.setAudioDuration(duration / 1000);
                        } finally {
                            mediaPlayer.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return res;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<List<AnswerInfoBean>,Object>>() {
                    @Override
                    public void onNext(TaskResponse<List<AnswerInfoBean>,Object> listApiResponse) {
                        super.onNext(listApiResponse);
                        Log.e("aaaaaa", "onNext");
                        String resPath = "";
                        // Only the first returned entry's URL is used. A null data list or a code
                        // without "00" leaves the path empty, which the callback treats as a
                        // failure.
                        if (listApiResponse.getCode().contains("00") && listApiResponse.getData() != null) {
                                resPath = listApiResponse.getData().get(0).getUrl();
                        }
                        // This call passes true in every case; the callback's check on the path
                        // decides success.
                        uploadCallBack(true, resPath, imageEvent);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, imageEvent);
                    }
                });
    }

    /**
     * The duration copied here is the one measured in uploadAudio. If measuring failed, it is
     * whatever value the event already held.
     */
    private void uploadCallBack(boolean isSuccess, String resPath, AudioUpLoadEventBean imageEvent) {
        AudioUpLoadCallBackEventBean imageCallBack = new AudioUpLoadCallBackEventBean();
        imageCallBack.setAudioPath(resPath);
        imageCallBack.setChildIndex(imageEvent.getChildIndex());
        imageCallBack.setQueseIndex(imageEvent.getQueseIndex());
        imageCallBack.setTypeIndex(imageEvent.getTypeIndex());
        imageCallBack.setSuccess(isSuccess && !TextUtils.isEmpty(resPath));

        imageCallBack.setAudioDuration(imageEvent.getAudioDuration());
        EventBus.getDefault().post(imageCallBack);
    }

    /**
     * Submits the whole paper and records 0 as the last topic and question position.
     */
    public void submitPractice(Context context) {
        buildSaveTrainData(context, true, 0, 0);
    }

    private static final String TAG = "CourseWareTestPresenter";

    /**
     * 构造作答数据
     */
    public void buildSaveTrainData(Context context, boolean isSubmit, int lastAnsTopicIndex, int lastAnsQuesIndex) {
        // Copies the items' answers onto the answer points of localSaveBean, computes answered
        // counts and time, saves the bean to the local file and sends the paper through
        // submitAnswerDate. The work runs on the io scheduler, and the result is handled on the
        // main thread. With isSubmit true, a loading popup is shown and handed on; a plain save
        // shows none and ignores the server reply.
        BasePopupView loadPopupDialog = null;
        if (isSubmit) {
            loadPopupDialog = LoadDialogHelper.showLoadPopup(context,R.string.ev_submiting,false);
        }
        BasePopupView finalLoadPopupDialog = loadPopupDialog;
        if (isSubmit) {
            // Submit path. The save path below repeats the same steps.
            Observable.create((ObservableEmitter<TaskUploadRequestBean> e) -> {
                        TaskUploadRequestBean trainWorkBean = new TaskUploadRequestBean();
                        Log.e("file withe", "文件开始写入");
                        Gson gson = new Gson();
                        String key = HttpConnectionConstants.classLessonPlanUrl + lessonPlanID + coursewareID + subCoursewareID + CurrentUser.UserID;
                        // The save time is shifted onto the server clock by the offset of
                        // Network.serverTime minus Network.localTime, so the next load can compare
                        // it with the server's record time. Example: with serverTime 10,000 and
                        // localTime 9,000, a local clock of 50,000 ms is stored as 51,000.
                        long tag = System.currentTimeMillis() + Network.serverTime - Network.localTime;
                        localSaveBean.setLocalSaveTime(tag);

                        // Without the shared exam bean or its type list, an empty request bean is
                        // still emitted and sent, and nothing is written to the local file.
                        if (ConstantBean.Companion.getConstantExamBean() == null) {
                            e.onNext(trainWorkBean);
                            return;
                        }
                        List<Type> testTypesLst = ConstantBean.Companion.getConstantExamBean().getTypeList();
                        List<Item> itemList = new ArrayList<>();
                        if (testTypesLst == null) {
                            e.onNext(trainWorkBean);
                            return;
                        }
                        // Items are flattened in type, question, child order and paired with
                        // answer points by position through itemIndex. This order has to match the
                        // one loadData uses, or answers are written onto the wrong points.
                        for (Type temType : testTypesLst) {
                            if (temType.getQuesList() == null) {
                                continue;
                            }
                            //子题的tree节点组
                            for (Ques ques : temType.getQuesList()) {
                                if (ques.getChildList() == null) {
                                    continue;
                                }
                                for (Child child : ques.getChildList()) {
                                    if (child.getItemList() == null) {
                                        continue;
                                    }
                                    itemList.addAll(child.getItemList());
                                }
                            }
                        }
                        // allStuAnsTime sums topic times in milliseconds. notNullChildNum counts
                        // answered points, notNullQuesNum counts questions with at least one
                        // answered point, and index is the kind position used in the time keys.
                        int allStuAnsTime = 0;
                        int notNullChildNum = 0;
                        int notNullQuesNum = 0;
                        int index = 0;
                        // itemIndex walks the flat item list. It advances once for each answer
                        // point, whether or not a matching item exists.
                        int itemIndex = 0;
                        for (Kind info : kindInfos) {
                            List<Topic> topics = info.getTopics();
                            int topicIndex = 0;
                            for (Topic topic : topics) {
                                //统计作答时间
                                String parentCode = info.getGenreCode();
                                List<Quese> queses = topic.getQueses();
                                for (Quese quese : queses) {
                                    boolean isQuesNotNull = false;
                                    List<AnsPoint> ansPoints = quese.getAnsPointList();
                                    // Points with no matching item, where itemIndex is past the
                                    // list, keep the answer they already had and are still counted
                                    // below.
                                    for (AnsPoint point : ansPoints) {
                                        // Pairs this point with the item at the same flat
                                        // position, as loadData did when it filled the items.
                                        if (itemIndex < itemList.size()) {
                                            Item item = itemList.get(itemIndex);

                                            int type = item.getWrittingAnswerType();
                                            List<AnswerInfoBean> beans = new ArrayList<>();
                                            switch (type) {
                                                case 2://拍照答题
                                                {
                                                    // Each image path becomes one bean carrying the
                                                    // item's recognised text. With no paths but some
                                                    // recognised text, one bean with an empty URL keeps
                                                    // the text. In both cases the text answer is cleared
                                                    // and the state is set to 1.
                                                    boolean hasImage = false;

                                                    if (item.getImagePathList() != null) {
                                                        for (String imagePath : item.getImagePathList()) {
                                                            AnswerInfoBean bean = new AnswerInfoBean();
                                                            bean.setUrl(imagePath);
                                                            bean.setIdentifiedText(item.getImgRecognitionTxt());
                                                            beans.add(bean);
                                                            hasImage = true;
                                                        }
                                                    }
                                                    if (!hasImage) {
                                                        String imgRecognitionTxt = item.getImgRecognitionTxt();
                                                        if (!TextUtils.isEmpty(imgRecognitionTxt)) {
                                                            AnswerInfoBean bean = new AnswerInfoBean();
                                                            bean.setUrl("");
                                                            bean.setIdentifiedText(imgRecognitionTxt);
                                                            beans.add(bean);
                                                            hasImage = true;
                                                        }
                                                    }
                                                    point.setStuAns("");
                                                    point.setStuAnsState(1);
                                                    break;
                                                }
                                                case 1://音频答题
                                                {
                                                    // Audio adds one bean even when both the text and
                                                    // the URL are empty. Its duration is the item's
                                                    // stored value cast to int.
                                                    AnswerInfoBean bean = new AnswerInfoBean();
                                                    if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                                        bean.setIdentifiedText(item.getStuAnswer());
                                                    }
                                                    if (!TextUtils.isEmpty(item.getAudioPath())) {
                                                        bean.setUrl(item.getAudioPath());
                                                    }
                                                    beans.add(bean);
                                                    point.setStuAnsState(2);
                                                    point.setStuAns("");
                                                    bean.setDuration((int) item.getAudioDuration());
                                                    Log.e("音频作答", "保存作答时长：" + item.getAudioDuration() + "s");
                                                    break;
                                                }
                                                case 0://文字答题
                                                // Text mode stores the item's answer, or an empty
                                                // string, with state 0. The URL list ends up empty
                                                // either way.
                                                default: {
                                                    if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                                        point.setStuAns(item.getStuAnswer());
                                                    } else {
                                                        point.setStuAns("");
                                                    }
                                                    point.setStuAnsState(0);
                                                    point.setStuAnsUrls(new ArrayList<>());
                                                }
                                            }
                                            // Applied in every mode, so image and audio beans
                                            // replace any URLs the point held before.
                                            point.setStuAnsUrls(beans);
                                            //篇章翻译类题型：按分句拼接作答
                                            if (parentCode!=null&&(TextUtils.equals(parentCode,"39")||TextUtils.equals(parentCode,"41"))) {
                                                Log.e("篇章翻译", "作答特殊处理");
                                                List<ItemAsk> itemAskList = item.getItemAskList();
                                                // itemIndex is advanced before continue because
                                                // continue skips the shared increment below, so
                                                // there is still one step per point. The continue
                                                // also skips the answered counts for this point.
                                                if (itemAskList == null || itemAskList.size() == 0) {
                                                    itemIndex++;
                                                    continue;
                                                }
                                                StringBuilder stringBuilder = new StringBuilder();
                                                for (int j = 0; j < itemAskList.size(); j++) {
                                                    String stuAns = itemAskList.get(j).getStuAnswer();
                                                    stuAns = TextUtils.isEmpty(stuAns) ? "" : stuAns;
                                                    stringBuilder.append(stuAns);
                                                    if (j != itemAskList.size() - 1) {
                                                        stringBuilder.append(TRANSLATE_APPEND_CHAR);
                                                        Log.e("篇章翻译", index + "作答特殊处理拼接" + TRANSLATE_APPEND_CHAR);
                                                    }
                                                }
                                                String test = stringBuilder.toString();
                                                // If every ask is empty, the joined string holds
                                                // only separators; stripping them leaves nothing, so
                                                // the point stores an empty answer. Example: three
                                                // empty asks give two separators, which reduce to an
                                                // empty string.
                                                if (TextUtils.isEmpty(test.replace(TRANSLATE_APPEND_CHAR, ""))) {
                                                    point.setStuAns("");
                                                } else {
                                                    point.setStuAns(test);
                                                }
                                            }
                                        }
                                        // Shared increment for the normal path: one step per
                                        // point.
                                        itemIndex++;
                                        // A point counts as answered when its text is non-empty,
                                        // and again when its first URL bean has text or a URL.
                                        // Image and audio modes clear the text answer, so outside
                                        // the translation kinds they count through the bean check
                                        // only.
                                        if (!TextUtils.isEmpty(point.getStuAns())) {
                                            notNullChildNum++;
                                            isQuesNotNull = true;
                                        }
                                        List<AnswerInfoBean> beanList = point.getStuAnsUrls();
                                        if (beanList != null && beanList.size() > 0) {
                                            AnswerInfoBean bean = beanList.get(0);
                                            String identifiedText = bean.getIdentifiedText();
                                            String resPath = bean.getUrl();
                                            if (!TextUtils.isEmpty(identifiedText) || !TextUtils.isEmpty(resPath)) {
                                                notNullChildNum++;
                                                isQuesNotNull = true;
                                            }
                                        }
                                    }
                                    if (isQuesNotNull) {
                                        notNullQuesNum++;
                                    }
                                }
                                // Topic time is looked up under the kind index followed by the
                                // topic index as one string; for example, kind 0 and topic 3 give
                                // "03". The topic stores whole seconds while the total keeps
                                // milliseconds: 1,500 ms and 2,700 ms give topic values 1 and 2,
                                // but a total of 4,200 ms, which becomes 4 seconds below.
                                Long time=studyTimeMap.get(""+index+topicIndex);
                                if (time!=null){
                                    topic.setAnsTimeAdd((int) (time/1000));
                                    Log.e("作答时长", ""+index+topicIndex+":"+topic.getAnsTimeAdd());
                                    allStuAnsTime+=time;
                                }
                                topicIndex++;
                            }
                            index++;
                        }

                        String jsonStr = gson.toJson(localSaveBean);
                        localSaveBean.getTaskPaper().setAnsRecordDate(TimeUtils.changeTime(System.currentTimeMillis()));
                        Log.e("6666", "提交时间：" + TimeUtils.changeTime(System.currentTimeMillis()));
                        // Resume position passed in by the caller. The next load reads it back
                        // into lastTopicIndex and lastQuesIndex.
                        localSaveBean.getTaskPaper().setLastAnsTopic(lastAnsTopicIndex);
                        localSaveBean.getTaskPaper().setLastAnsQues(lastAnsQuesIndex);
                        // Both time fields and the request's addTime get the same whole-second
                        // total. submitAnswerDate later reports addTime as learned time.
                        localSaveBean.getTaskPaper().setTaskAnsTimeAdd(allStuAnsTime / 1000);
                        localSaveBean.getTaskPaper().setAssignmentAnsTimeAdd(allStuAnsTime / 1000);
                        // These counts cover the whole paper, not only what changed in this save.
                        localSaveBean.getTaskPaper().setStuAnsChildNum(notNullChildNum);
                        localSaveBean.getTaskPaper().setStuAnsQuesNum(notNullQuesNum);
                        // The task answer sent to the server is the paper alone as JSON, while the
                        // local file holds the whole bean, including the type list.
                        trainWorkBean.setTaskAnswer(gson.toJson(localSaveBean.getTaskPaper()));
                        trainWorkBean.setAddTime(allStuAnsTime / 1000);
                        // The local file is written under the same key loadTaskCommenPaper reads,
                        // so the next load can prefer this copy.
                        FileUtils.saveFileToLocal(context.getApplicationContext(), key, jsonStr);
                        trainWorkBean.setSubmit(isSubmit);
                        tijiao = gson.toJson(trainWorkBean);
                        e.onNext(trainWorkBean);
                    }
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(model -> {
                        submitAnswerDate(model, finalLoadPopupDialog, true);
                    }, e -> {
                                iCourseWareTestView.submitPracticeCallBack(false,2,false);
                                if (finalLoadPopupDialog != null) {
                                    finalLoadPopupDialog.dismiss();
                                }
                            }
                    );
        } else {
            // Save path without submitting: the same steps with no popup, and submitAnswerDate
            // receives isSubmit false, so the reply is ignored.
            Observable.create((ObservableEmitter<TaskUploadRequestBean> e) -> {
                        TaskUploadRequestBean trainWorkBean = new TaskUploadRequestBean();
                        Log.e("file withe", "文件开始写入");
                        Gson gson = new Gson();
                        String key = HttpConnectionConstants.classLessonPlanUrl + lessonPlanID + coursewareID + subCoursewareID + CurrentUser.UserID;
                        long tag = System.currentTimeMillis() + Network.serverTime - Network.localTime;
                        localSaveBean.setLocalSaveTime(tag);

                        if (ConstantBean.Companion.getConstantExamBean() == null) {
                            e.onNext(trainWorkBean);
                            return;
                        }
                        List<Type> testTypesLst = ConstantBean.Companion.getConstantExamBean().getTypeList();
                        List<Item> itemList = new ArrayList<>();
                        if (testTypesLst == null) {
                            e.onNext(trainWorkBean);
                            return;
                        }
                        for (Type temType : testTypesLst) {
                            if (temType.getQuesList() == null) {
                                continue;
                            }
                            //子题的tree节点组
                            for (Ques ques : temType.getQuesList()) {
                                if (ques.getChildList() == null) {
                                    continue;
                                }
                                for (Child child : ques.getChildList()) {
                                    if (child.getItemList() == null) {
                                        continue;
                                    }
                                    itemList.addAll(child.getItemList());
                                }
                            }
                        }
                        int allStuAnsTime = 0;
                        int notNullChildNum = 0;
                        int notNullQuesNum = 0;
                        int index = 0;
                        int itemIndex = 0;
                        for (Kind info : kindInfos) {
                            List<Topic> topics = info.getTopics();
                            int topicIndex = 0;
                            for (Topic topic : topics) {
                                //统计作答时间
                                String parentCode = info.getGenreCode();
                                List<Quese> queses = topic.getQueses();
                                for (Quese quese : queses) {
                                    boolean isQuesNotNull = false;
                                    List<AnsPoint> ansPoints = quese.getAnsPointList();
                                    for (AnsPoint point : ansPoints) {
                                        if (itemIndex < itemList.size()) {
                                            Item item = itemList.get(itemIndex);

                                            int type = item.getWrittingAnswerType();
                                            List<AnswerInfoBean> beans = new ArrayList<>();
                                            switch (type) {
                                                case 2://拍照答题
                                                {
                                                    boolean hasImage = false;

                                                    if (item.getImagePathList() != null) {
                                                        for (String imagePath : item.getImagePathList()) {
                                                            AnswerInfoBean bean = new AnswerInfoBean();
                                                            bean.setUrl(imagePath);
                                                            bean.setIdentifiedText(item.getImgRecognitionTxt());
                                                            beans.add(bean);
                                                            hasImage = true;
                                                        }
                                                    }
                                                    if (!hasImage) {
                                                        String imgRecognitionTxt = item.getImgRecognitionTxt();
                                                        if (!TextUtils.isEmpty(imgRecognitionTxt)) {
                                                            AnswerInfoBean bean = new AnswerInfoBean();
                                                            bean.setUrl("");
                                                            bean.setIdentifiedText(imgRecognitionTxt);
                                                            beans.add(bean);
                                                            hasImage = true;
                                                        }
                                                    }
                                                    point.setStuAns("");
                                                    point.setStuAnsState(1);
                                                    break;
                                                }
                                                case 1://音频答题
                                                {
                                                    AnswerInfoBean bean = new AnswerInfoBean();
                                                    if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                                        bean.setIdentifiedText(item.getStuAnswer());
                                                    }
                                                    if (!TextUtils.isEmpty(item.getAudioPath())) {
                                                        bean.setUrl(item.getAudioPath());
                                                    }
                                                    beans.add(bean);
                                                    point.setStuAnsState(2);
                                                    point.setStuAns("");
                                                    bean.setDuration((int) item.getAudioDuration());
                                                    Log.e("音频作答", "保存作答时长：" + item.getAudioDuration() + "s");
                                                    break;
                                                }
                                                case 0://文字答题
                                                default: {
                                                    if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                                        point.setStuAns(item.getStuAnswer());
                                                    } else {
                                                        point.setStuAns("");
                                                    }
                                                    point.setStuAnsState(0);
                                                    point.setStuAnsUrls(new ArrayList<>());
                                                }
                                            }
                                            point.setStuAnsUrls(beans);
                                            //篇章翻译类题型：按分句拼接作答
                                            if (parentCode!=null&&(TextUtils.equals(parentCode,"39")||TextUtils.equals(parentCode,"41"))) {
                                                Log.e("篇章翻译", "作答特殊处理");
                                                List<ItemAsk> itemAskList = item.getItemAskList();
                                                if (itemAskList == null || itemAskList.size() == 0) {
                                                    itemIndex++;
                                                    continue;
                                                }
                                                StringBuilder stringBuilder = new StringBuilder();
                                                for (int j = 0; j < itemAskList.size(); j++) {
                                                    String stuAns = itemAskList.get(j).getStuAnswer();
                                                    stuAns = TextUtils.isEmpty(stuAns) ? "" : stuAns;
                                                    stringBuilder.append(stuAns);
                                                    if (j != itemAskList.size() - 1) {
                                                        stringBuilder.append(TRANSLATE_APPEND_CHAR);
                                                        Log.e("篇章翻译", index + "作答特殊处理拼接" + TRANSLATE_APPEND_CHAR);
                                                    }
                                                }
                                                String test = stringBuilder.toString();
                                                if (TextUtils.isEmpty(test.replace(TRANSLATE_APPEND_CHAR, ""))) {
                                                    point.setStuAns("");
                                                } else {
                                                    point.setStuAns(test);
                                                }
                                            }
                                        }
                                        itemIndex++;
                                        if (!TextUtils.isEmpty(point.getStuAns())) {
                                            notNullChildNum++;
                                            isQuesNotNull = true;
                                        }
                                        List<AnswerInfoBean> beanList = point.getStuAnsUrls();
                                        if (beanList != null && beanList.size() > 0) {
                                            AnswerInfoBean bean = beanList.get(0);
                                            String identifiedText = bean.getIdentifiedText();
                                            String resPath = bean.getUrl();
                                            if (!TextUtils.isEmpty(identifiedText) || !TextUtils.isEmpty(resPath)) {
                                                notNullChildNum++;
                                                isQuesNotNull = true;
                                            }
                                        }
                                    }
                                    if (isQuesNotNull) {
                                        notNullQuesNum++;
                                    }
                                }
                                Long time=studyTimeMap.get(""+index+topicIndex);
                                if (time!=null){
                                    topic.setAnsTimeAdd((int) (time/1000));
                                    Log.e("作答时长", ""+index+topicIndex+":"+topic.getAnsTimeAdd());
                                    allStuAnsTime+=time;
                                }
                                topicIndex++;
                            }
                            index++;
                        }

                        localSaveBean.getTaskPaper().setAnsRecordDate(TimeUtils.changeTime(System.currentTimeMillis()));
                        Log.e("6666", "提交时间：" + TimeUtils.changeTime(System.currentTimeMillis()));
                        localSaveBean.getTaskPaper().setLastAnsTopic(lastAnsTopicIndex);
                        localSaveBean.getTaskPaper().setLastAnsQues(lastAnsQuesIndex);
                        localSaveBean.getTaskPaper().setTaskAnsTimeAdd(allStuAnsTime / 1000);
                        localSaveBean.getTaskPaper().setAssignmentAnsTimeAdd(allStuAnsTime / 1000);
                        localSaveBean.getTaskPaper().setStuAnsChildNum(notNullChildNum);
                        localSaveBean.getTaskPaper().setStuAnsQuesNum(notNullQuesNum);
                        trainWorkBean.setTaskAnswer(gson.toJson(localSaveBean.getTaskPaper()));
                        trainWorkBean.setAddTime(allStuAnsTime / 1000);
                        String jsonStr = gson.toJson(localSaveBean);
                        FileUtils.saveFileToLocal(context.getApplicationContext(), key, jsonStr);
                        trainWorkBean.setSubmit(isSubmit);
                        tijiao = gson.toJson(trainWorkBean);
                        e.onNext(trainWorkBean);
                    }
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(model -> {
                        // The popup is null on this path, since none was shown.
                        submitAnswerDate(model, finalLoadPopupDialog, false);
                    }, e -> {
                                // A failed build on this path also reports through
                                // submitPracticeCallBack with false.
                                iCourseWareTestView.submitPracticeCallBack(false,2,false);
                            }
                    );
        }
    }

    /**
     * Sends the built bean. For a plain save, the reply and any error are ignored. For a submit,
     * any reply marks the paper submitted and reloads it. A code containing "12" makes the reload
     * ask for confirmation, and a code containing "00" also reports the time to the learning
     * record.
     */
    private void submitAnswerDate(TaskUploadRequestBean trainWorkBean, BasePopupView loadPopupDialog, boolean isSubmit) {
        // Read from preferences with 2 as the default. It is used only in the error callback; the
        // other submit callbacks pass 2 directly.
        int currentUserType = sp.getInt("currentUserType", 2);
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadComTaskAnswerResultV1(trainWorkBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(res -> {
                    if (isSubmit) {
                        ConstantBean.Companion.getConstantExamBean();
                    }
                    return res;
                })
                .subscribe(new NormalSubscriber<TaskResponse<Integer,Object>>() {
                    @Override
                    public void onNext(TaskResponse<Integer,Object> taskResponse) {
                        super.onNext(taskResponse);
                        Log.e("eeee", "提交成功");
                        if (!isSubmit) {
                            return;
                        }
                        // Set before the reload so putStudyTimeAdd stops counting at once,
                        // whatever code the server returned.
                        isSubmitState = 1;
                        getAnswerDataAgain(taskResponse.getCode().contains("12"),loadPopupDialog);
                        if (taskResponse.getCode().contains("00")) {
                            // Learn time is reported only for a "00" code, using the whole-second
                            // total carried in the request bean.
                            pushLearnTypeDate(trainWorkBean.getAddTime());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("eeee", "提交失败" + e);
                        // For a plain save, an error is dropped without a callback, leaving the
                        // local file as the only record of that save.
                        if (!isSubmit) {
                            return;
                        }
                        iCourseWareTestView.submitPracticeCallBack(false,currentUserType,false);
                        if (loadPopupDialog != null) {
                            loadPopupDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Reloads in submit mode; the reload's onNext or onError dismisses the popup.
     */
    private void getAnswerDataAgain(boolean showReSubmitDialog, BasePopupView loadPopupDialog) {
        loadTaskCommenPaper(true,showReSubmitDialog,loadPopupDialog);
    }


    /**
     * Adds milliseconds of study time under key and to the running total addTime, and does nothing
     * once the paper is submitted. buildSaveTrainData reads keys back only in the form of kind
     * index followed by topic index. The total is also copied onto the resources of module 3 in
     * ClassPlanManager's lesson details.
     */
    public void putStudyTimeAdd(String key, long add) {
        if (isSubmitState > 0) {
            return;
        }
        // Adding to a missing key starts from zero, and repeated calls accumulate; for example,
        // 2,000 then 3,000 under "01" gives 5,000.
        Long soulTime = studyTimeMap.get(key);
        if (soulTime != null) {
            studyTimeMap.put(key, soulTime + add);
        } else {
            studyTimeMap.put(key, add);
        }
        addTime += add;
        ClassLessonDetailsBean classLessonDetailsBean = ClassPlanManager.classLessonDetailsBean;
        if (classLessonDetailsBean == null) {
            return;
        }
        List<CModuleAttrs> moduleLessons = classLessonDetailsBean.getModuleList();
        if (moduleLessons == null) {
            return;
        }
        // Only the first module with ID 3 is updated. Each of its resources receives the whole
        // total addTime until one with state 1 is reached, which ends the method. With states [0,
        // 1, 0], only the first resource is updated.
        for (CModuleAttrs moduleLesson : moduleLessons) {
            if (moduleLesson.getCModuleID() != 3) {
                continue;
            }
            List<ResModel> resModels = moduleLesson.getResModelList();
            if (resModels == null) {
                return;
            }
            for (ResModel resModel : resModels) {
                if (resModel.getResState() == 1) {
                    return;
                }
                resModel.setStudyTime(addTime);
            }
            break;
        }
    }

    /**
     * Shown when the submit reply code contained "12". The submit callback fires only after the
     * user taps the confirm button.
     */
    private void showReSubmitDialog() {
        SingleConfirmDialogHelper.showConfirmDialog(mContext, mContext.getString(R.string.fsbl_resubmit_alert),
                "查看成绩", new SingleConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        iCourseWareTestView.submitPracticeCallBack(true,2,false);
                    }
                });
    }

    /**
     * Position restored by the last load, or 0 before any load.
     */
    public int getLastTopicIndex() {
        return lastTopicIndex;
    }

    public int getLastQuesIndex() {
        return lastQuesIndex;
    }

    /**
     * Formats the score total summed by loadData, which is 0 before any load.
     */
    public String getTolalPaperStr() {
        return DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalPaperScore);
    }

    //向服务器发送学习类型信息
    public void pushLearnTypeDate(int allStudyTime) {
        // Reports allStudyTime, in whole seconds from buildSaveTrainData, as learned time for this
        // lesson resource. Before that, it zeroes the study time that putStudyTimeAdd copied onto
        // module 3's resources. Returns with no request when the lesson details or their module
        // list are missing.
        ClassLessonDetailsBean classLessonDetailsBean = ClassPlanManager.classLessonDetailsBean;
        if (classLessonDetailsBean == null) {
            return;
        }
        List<CModuleAttrs> moduleLessons = classLessonDetailsBean.getModuleList();
        if (moduleLessons == null) {
            return;
        }
        for (CModuleAttrs moduleLesson : moduleLessons) {
            if (moduleLesson.getCModuleID() != 3) {
                continue;
            }
            List<ResModel> resModels = moduleLesson.getResModelList();
            if (resModels == null) {
                break;
            }
            // Zeroes the copied study time of the first module with ID 3 before the report is
            // sent.
            for (ResModel resModel : resModels) {
                resModel.setStudyTime(0);
            }
            break;
        }
        // A single learn record is sent. Its IDs come from the shared lesson details rather than
        // from this presenter's own fields.
        List<TeachingPlanLearnBean> teachingPlanLearnModels = new ArrayList<>();
        TeachingPlanLearnBean teachingPlanLearnModel = new TeachingPlanLearnBean();
        teachingPlanLearnModel.setUserID(sp.getString("currentUserId", ""));
        teachingPlanLearnModel.setSubjectID(sp.getString("subjectId", ""));
        teachingPlanLearnModel.setTeacherID(classLessonDetailsBean.getTeacherID());
        teachingPlanLearnModel.setLessonPlanID(classLessonDetailsBean.getLessonPlanID());
        teachingPlanLearnModel.setResID(classLessonDetailsBean.getCoursewareID());
        teachingPlanLearnModel.setSubCoursewareID(classLessonDetailsBean.getSubCoursewareID());
        teachingPlanLearnModel.setModuleID("3");
        teachingPlanLearnModel.setToken("" + CurrentUser.Token);
        teachingPlanLearnModel.setSubResID(classLessonDetailsBean.getCoursewareID() + "_" + classLessonDetailsBean.getSubCoursewareID() + "_" + "3");
        teachingPlanLearnModel.setLearnedTime(allStudyTime);
        teachingPlanLearnModel.setTerm(sp.getString("currentUserTerm", ""));
        teachingPlanLearnModel.setRemark("");
        teachingPlanLearnModel.setResType("13");
        teachingPlanLearnModel.setResIndex(0);
        teachingPlanLearnModel.setId("3" + classLessonDetailsBean.getCoursewareID() + "_" + classLessonDetailsBean.getSubCoursewareID() + "_" + "3");
        // The sub-resource ID is the courseware, the sub-courseware and 3 joined by underscores,
        // for example "c_s_3". The final ID puts the module ID in front, giving "3c_s_3", and
        // replaces the value set just above.
        teachingPlanLearnModel.setId(teachingPlanLearnModel.getModuleID() + teachingPlanLearnModel.getSubResID());
        teachingPlanLearnModel.setResName(classLessonDetailsBean.getSubCoursewareName());
        teachingPlanLearnModel.setExamTypeCode(sp.getString("currentUserStudentRognitionLevel", ""));
        teachingPlanLearnModel.setPreparingTarget(ClassPlanManager.preparingTarget);
        teachingPlanLearnModel.setLessonPlanAssignmentName(classLessonDetailsBean.getLessonPlanName());
        teachingPlanLearnModel.setStudyCode(ClassPlanManager.studyCode);
        teachingPlanLearnModel.setCourseNO(classLessonDetailsBean.getClassIDs());
        teachingPlanLearnModel.setIsSubmit(1);
        teachingPlanLearnModels.add(teachingPlanLearnModel);
        // Sent to the class lesson plan service with its own token-expiry handler; onNext and
        // onError only log.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addTeachingPlanLearn(teachingPlanLearnModels)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredNotCallBackHandler<>(mContext))
                .subscribe(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaa", "pushLearnTypeDate,onError:" + e);
                    }

                    @Override
                    public void onNext(ApiResponse<Integer> integerApiResponse) {
                        super.onNext(integerApiResponse);
                        Log.e("aaaa", "pushLearnTypeDate33333333,onNext");
                    }
                });
    }

    /**
     * Whole seconds of all study time added since construction, truncated; 59,999 ms gives 59.
     */
    public int getStudyTime() {
        return (int) (addTime / 1000);
    }
}
