/*
 * Loads a student's answers for one task paper, turns them into the item models the paper view
 * shows, and saves or submits edits back to the server while keeping a copy in a local file.
 * loadTaskCommenPaper fetches the server record. When that record is unsubmitted, it prefers a
 * newer local copy, then runs loadData, which walks items and AnsPoints side by side to fill each
 * item's answer. buildSaveTrainData pairs the same two sequences again in the other direction: it
 * writes item answers back into the AnsPoints held by localSaveBean, writes the file, and hands
 * the request to submitAnswerDate. Image and audio uploads post their results on EventBus.
 * putStudyTimeAdd collects time per topic until the paper counts as submitted.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.paper;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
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
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.lessonPlan.R;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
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
import zenreren.com.learningbaselib.utils.FileUtils;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter state is filled by a successful load: localSaveBean, kindInfos, the last-answered
 * indexes, isSubmitState and the score fields are all set there. The save path reads localSaveBean
 * and kindInfos, so it depends on that load having run.
 */
public class PreviewPaperPresenter extends BasePresenter {
    private static final String TAG ="CourseWareTestPresenter";

    /**
     * Receives load, save and submit outcomes; upload outcomes go out on EventBus instead.
     */
    private final IPreviewPaperView iPreviewPaperView;

    /**
     * Points at the kind list inside localSaveBean's paper, because loadData is always given
     * localSaveBean. AnsPoint changes made through it in buildSaveTrainData therefore land in the
     * JSON that is saved and uploaded.
     */
    private List<Kind> kindInfos;

    //任务ID
    private final String taskID;
    //课件ID
    private final String resID;
    //学生ID
    private final String stuID;

    /**
     * Holds both the paper and the topic list the view was built from, and is what
     * buildSaveTrainData serializes to the local file. A later load with no file found keeps this
     * bean and compares its save stamp against the server.
     */
    private  ExamTopicBean localSaveBean ;
    /**
     * Restored from the paper in loadData; buildSaveTrainData takes its own parameters of the same
     * names and does not change these fields.
     */
    private int lastTopicIndex;
    private int lastQuesIndex;
    private  String localFileStr;
    private String tijiao;
    /**
     * 答题时长
     */
    private long addTime;
    private boolean isTaskEnd;
    /**
     * 试卷总分
     */
    private float totalPaperScore;
    /**
     * 得分
     */
    private float stuScore;

    /**
     * 大题id和对应的答题时长
     */
    private final Map<String,Long> studyTimeMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * 是否已经提交过
     */
    private int isSubmitState = -1;

    /**
     * 分句分隔符
     */
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";


    /**
     * 保存作答结果请求 使用的dispose
     */
    private Disposable disposable;

    /**
     * Only stores the ids and the view; nothing is fetched until requestInfo is called. taskID and
     * resID go into the load and upload requests and into the local file name, while stuID is sent
     * only with the load request.
     */
    public PreviewPaperPresenter(Context context, LifecycleOwner  provider,
                                 String taskID, String resId,String stuID,boolean isTaskEnd, IPreviewPaperView iPreviewPaperView) {
        super(context,provider);
        this.taskID = taskID;
        this.resID = resId;
        this.stuID = stuID;
        this.isTaskEnd=isTaskEnd;

        this.iPreviewPaperView = iPreviewPaperView;
    }

    /**
     * 请求数据
     */
    public void requestInfo() {

        // The loading indicator comes first. With isSubmitToGet false, the result reaches
        // loadingSuccess or loadingFailure rather than the submit callbacks.
        iPreviewPaperView.showLoadingPg();
        loadTaskCommenPaper(false,false,null);
    }
    /**
     * Serves both the first load and the re-fetch after a submit. isSubmitToGet picks which view
     * callbacks run, isReSubmit shows the resubmit dialog instead of the plain submit callback,
     * and build is the progress dialog to close. Whichever record wins, the response passed on
     * carries localSaveBean's topics and paper after loadData has filled them.
     */
    private void loadTaskCommenPaper(boolean isSubmitToGet, boolean isReSubmit, AlertDialog build) {
        CommonTaskRequstBean bean =new CommonTaskRequstBean();
        bean.setStuID(stuID);
        bean.setAssignmentID(taskID);
        bean.setResID(resID);
        bean.setToken(CurrentUser.Token);
        // The same system id literal is sent by the upload and save requests below.
        bean.setSysID("630");
        // The result passes through TokenExpiredHandler, then the map step that merges local
        // answers, then the subscriber, with the subscription bound through RxLife to this
        // presenter.
        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .getComTaskAnswerInfoV1(bean)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .map(new Function<TaskResponse<TaskPaper, List<Type>>,TaskResponse<TaskPaper, List<Type>>>() {
                    @Override
                    public TaskResponse<TaskPaper, List<Type>> apply(TaskResponse<TaskPaper, List<Type>> taskExReportTaskResponse) throws Exception {
                        // Codes are tested by substring. A response whose code lacks "00" skips
                        // local merging and loadData, so onNext reports it as a failure.
                        if(!taskExReportTaskResponse.getCode().contains("00")){
                            return taskExReportTaskResponse;
                        }
                        // Same path expression as in buildSaveTrainData; the two must stay equal
                        // or saved answers are never found on reload.
                        String filePath = HttpConnectionConstants.classLessonPlanUrl + taskID + resID + CurrentUser.UserID;

                        //获取本地保存的作答
                        String lacalStr=FileUtils.readFileContent(mContext, filePath);
                        // An empty or missing file leaves localSaveBean as it was, so a second
                        // load in the same presenter compares against the bean from the previous
                        // load.
                        if(!TextUtils.isEmpty(lacalStr)){
                           localFileStr=lacalStr;
                            localSaveBean = new Gson().fromJson(lacalStr, ExamTopicBean.class);
                            // Overwrites the shared answer base URL with the one stored alongside
                            // the local answers; loadData joins relative answer paths onto this
                            // value.
                            HttpConnectionConstants.classLessonPlanAnswerUrl = localSaveBean.getAnswerResPath();

                            Log.e(TAG,"本地存在最新的文件");
                        }else {
                            Log.e(TAG,"获取文件是空的");
                        }

                        String answerDateStr = taskExReportTaskResponse.getData().getAnsRecordDate();
                        // The score always comes from the server record, even when the local
                        // answers are used below.
                        stuScore = taskExReportTaskResponse.getData().getStuScore();
                        Log.e(TAG,"answerTime:"+answerDateStr);
                        long answerDate=0;
                        // With no server answer date the value stays 0, so any saved local copy
                        // with a positive stamp counts as newer.
                        if(!TextUtils.isEmpty(answerDateStr)){
                            //把T替换成空格，防止引起歧义
                            answerDate=TimeUtils.getDateMilliSecond(answerDateStr.replace("T"," "));
                        }


                        if(localSaveBean!=null){
                            long locaTime=localSaveBean.getLocalSaveTime();
                            // The local copy wins only if it is newer than the server's record and
                            // the server says the paper is not yet submitted. Both times are on
                            // the server clock, because buildSaveTrainData stores localSaveTime
                            // shifted by the server offset. For example, a newer local copy still
                            // loses when getIsSubmit returns 1.
                            if(locaTime>answerDate
                                    && taskExReportTaskResponse.getData().getIsSubmit()==0){
                                Log.e(TAG,"本地保存的作答最新");
                                localFileStr=lacalStr;
                                // Only the paper is swapped here; the topic list in localSaveBean
                                // is the one read from the file, and it is copied into the
                                // response at the end.
                                taskExReportTaskResponse.setData(localSaveBean.getTaskPaper());
                            }
                            else {
                                //服务器返回答案和从答题返回的格式
                                ExamTopicBean topicBean = new ExamTopicBean();
                                topicBean.setTaskPaper(taskExReportTaskResponse.getData());
                                topicBean.setTopicInfos(taskExReportTaskResponse.getInfo());
                                localSaveBean=topicBean;
                            }
                        }else {
                            //服务器返回答案和从答题返回的格式
                            ExamTopicBean topicBean = new ExamTopicBean();
                            topicBean.setTaskPaper(taskExReportTaskResponse.getData());
                            topicBean.setTopicInfos(taskExReportTaskResponse.getInfo());
                            localSaveBean=topicBean;
                        }

                        // loadData mutates the items in the topic list, so it must run before the
                        // response reaches the view.
                        loadData(localSaveBean);
                        taskExReportTaskResponse.setInfo(localSaveBean.getTopicInfos());
                        taskExReportTaskResponse.setData(localSaveBean.getTaskPaper());

                        return taskExReportTaskResponse;
                    }
                })
                .as(RxLife.as(PreviewPaperPresenter.this))
                .subscribe(new NormalSubscriber<TaskResponse<TaskPaper, List<Type>>>() {
                    @Override
                    public void onNext(TaskResponse<TaskPaper, List<Type>> taskExReportTaskResponse) {
                        super.onNext(taskExReportTaskResponse);
                        //加载
                        if(!isSubmitToGet){
                            if(taskExReportTaskResponse.getCode().contains("00")){
                                iPreviewPaperView.loadingSuccess(taskExReportTaskResponse.getInfo(),LoadStatus.REFRESH);
                            }else {
                                // 0 marks a response with a failing code; onError below uses 1 for
                                // a thrown error.
                                iPreviewPaperView.loadingFailure(0);
                            }
                        }
                        //提交作业获取成绩
                        else {
                            // isReSubmit comes from a "12" code on the upload response in
                            // submitAnswerDate. The dialog's confirm button then fires the submit
                            // callback itself.
                            if(isReSubmit){
                                showReSubmitDialog();
                            }else {
                                // Reports whether the re-fetch code contains "00"; the literal 2
                                // is the same value showReSubmitDialog passes.
                                iPreviewPaperView.submitPracticeCallBack(taskExReportTaskResponse.getCode().contains("00"),2,false);
                            }

                            // The progress dialog opened by buildSaveTrainData is closed here,
                            // after the re-fetch, rather than when the upload returns.
                            if(build!=null){
                                build.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if(!isSubmitToGet){
                            iPreviewPaperView.loadingFailure(1);
                        }else {
                            // On the submit path the failure is reported only when a dialog was
                            // passed in; with a null dialog the view hears nothing.
                            if(build!=null){
                                iPreviewPaperView.submitPracticeCallBack(false,2,true);
                                build.dismiss();
                            }

                        }
                    }
                });
    }

    /**
     * Fills the items of the topic list from the paper's AnsPoints. AnsPoints are flattened in
     * kind, topic, quese order and consumed one per item in type, ques, child order through
     * questionNum, so both trees must list answers in the same order. It also recomputes
     * totalPaperScore from zero and copies the submit state and last-answered indexes from the
     * paper.
     */
    private void loadData(ExamTopicBean examTopicBean) {
        kindInfos = examTopicBean.getTaskPaper().getKindList();
        totalPaperScore = 0;

        // Reloading after a submit replaces the 1 set in submitAnswerDate with whatever the server
        // reports.
        isSubmitState = examTopicBean.getTaskPaper().getIsSubmit();
        lastTopicIndex=examTopicBean.getTaskPaper().getLastAnsTopic();
        lastQuesIndex=examTopicBean.getTaskPaper().getLastAnsQues();

        List<Type> recycleViewItemBeans = examTopicBean.getTopicInfos();

        // With no topic list, the kinds and indexes are already set but totalPaperScore stays 0
        // and no item is touched.
        if (recycleViewItemBeans == null) {
            return;
        }

        // Example: two queses with 2 and 3 points give a list of 5, indexes 0 to 4, matched to the
        // first five items visited below.
        List<AnsPoint> pointList = new ArrayList<>();

        for (Kind kindInfo : kindInfos) {
            List<Topic> topics = kindInfo.getTopics();
            for (Topic topic : topics) {
                List<Quese> queses = topic.getQueses();
                for (Quese quese : queses) {
                    List<AnsPoint> ansPointList = quese.getAnsPointList();
                    pointList.addAll(ansPointList);
                }
            }
        }
        int questionNum = 0;
        for (Type recycleBean : recycleViewItemBeans) {

            // Null leaders become "" before the topic list is handed on.
            if(recycleBean.getTypeLeader()==null){
                recycleBean.setTypeLeader("");
            }
            List<Ques> testParcelInfos = recycleBean.getQuesList();
            // A type with no ques list is skipped without moving questionNum, since it has no
            // items to match; null child lists below are handled the same way.
            if (testParcelInfos == null) {
                continue;
            }
            for (Ques ques : testParcelInfos) {
                String genreID = ques.getGenreID();
                List<Child> questionInfos = ques.getChildList();
                if (questionInfos == null) {
                    continue;
                }

                for (Child questionInfo : questionInfos) {
                    // Genre "20" children need only an item list. Other genres also need a TypeNo;
                    // a child skipped for lacking one still consumes its items' answer points.
                    if("20".equals(ques.getGenreID())){
                        if(questionInfo.getItemList()==null){
                            continue;
                        }
                    }else {
                        if(ques.getTypeNo() == null ||questionInfo.getItemList()==null){
                            if(questionInfo.getItemList()!=null){
                                questionNum += questionInfo.getItemList().size();
                            }
                            continue;
                        }
                        switch (ques.getTypeNo()) {
                            case "10":
                                // 单选题
                                break;
                            case "511":
                                //多选题
                                break;
                            case "30":
                                //判断题
                                break;
                        }
                    }
                    List<Item> items = questionInfo.getItemList();

                    for (Item item : items) {

                        // Every item that reaches here adds its full score to the paper total,
                        // whether or not an AnsPoint is left for it; children skipped above add
                        // nothing.
                        totalPaperScore += item.getTotalScore();
                        //默认使用文字
                        item.setWrittingAnswerType(0);
                        if(item.getStuAnswer()==null){
                            item.setStuAnswer("");
                        }

                        // When the AnsPoints run out, the item stays in text mode with the answer
                        // it already had, normalized to "" if null.
                        if(questionNum<pointList.size()){
                            AnsPoint ansPoint = pointList.get(questionNum);


                            // Example: evalScore 3 of totalScore 4 gives a scoreRate of 0.75. A
                            // zero total leaves the rate unchanged rather than dividing by zero.
                            if(item.getTotalScore()>0){
                                item.setScoreRate(item.getEvalScore()/item.getTotalScore());
                            }
                            int stuAnsState = ansPoint.getStuAnsState();
                            List<AnswerInfoBean> stuAnsUrls = ansPoint.getStuAnsUrls();
                            // A local copy, so trimming its trailing slash below does not change
                            // the shared constant.
                            String baseUrl = HttpConnectionConstants.classLessonPlanAnswerUrl;
                            // Clearing all four answer fields first keeps values from an earlier
                            // load from surviving into a different answer mode.
                            item.setStuAnswer("");
                            item.setAudioPath("");
                            item.setImagePathList(new ArrayList<>());
                            item.setImagePath("");
                            // Server states map to item modes crosswise: state 2 becomes mode 1
                            // and state 1 becomes mode 2. buildSaveTrainData maps them back the
                            // same way, so both switches must change together.
                            switch (stuAnsState) {
                                case 2:
                                    //语音作答
                                    if(stuAnsUrls!=null && stuAnsUrls.size()>0){
                                        // Only the first entry is read for a voice answer; its
                                        // recognized text becomes the shown answer.
                                        String url = stuAnsUrls.get(0).getUrl();
                                        String identifiedText=stuAnsUrls.get(0).getIdentifiedText();
                                        int audioDuration = stuAnsUrls.get(0).getDuration();
                                        item.setWrittingAnswerType(1);
                                        if(identifiedText!=null){
                                            item.setStuAnswer(identifiedText);
                                        }

                                        // Absolute http or https URLs, in any letter case, are
                                        // kept. Others are joined to the base with exactly one
                                        // slash, so base "a/" and path "/b.mp3" give "a/b.mp3".
                                        if(!TextUtils.isEmpty(url)){
                                            if(url.toLowerCase().startsWith("http://")|| url.toLowerCase().startsWith("https://")){
                                                item.setAudioPath(url);
                                            }else {
                                                if(baseUrl.endsWith("/")){
                                                    baseUrl=baseUrl.substring(0,baseUrl.length()-1);
                                                }
                                                if(url.startsWith("/")){
                                                    url=url.substring(1);
                                                }

                                                item.setAudioPath(baseUrl+"/"+url)   ;
                                            }
                                        }
                                        // Duration is copied as received, and buildSaveTrainData
                                        // writes it back unchanged apart from a cast to int.
                                        item.setAudioDuration(audioDuration);
                                    }
                                    break;
                                case 1:
                                    //拍照作答
                                    if(stuAnsUrls!=null && stuAnsUrls.size()>0){
                                        // Each entry with a URL adds one image path, built the
                                        // same way as the audio path.
                                        List<String> imgPaths=new ArrayList<>();
                                        for (AnswerInfoBean stuAnsUrl : stuAnsUrls) {
                                            String url = stuAnsUrl.getUrl();
                                            String identifiedText=stuAnsUrl.getIdentifiedText();
                                            if(url==null){
                                                // Entry has no image, only recognized text.
                                            }else if(url.toLowerCase().startsWith("http://")|| url.toLowerCase().startsWith("https://")){
                                                imgPaths.add(url);
                                            }else {
                                                // Once trimmed, baseUrl stays trimmed for the
                                                // remaining entries, so this check only changes it
                                                // on the first relative path.
                                                if(baseUrl.endsWith("/")){
                                                    baseUrl=baseUrl.substring(0,baseUrl.length()-1);
                                                }
                                                if(url.startsWith("/")){
                                                    url=url.substring(1);
                                                }

                                                imgPaths.add(baseUrl+"/"+url);

                                            }

                                            // Recognized text is kept per item, not per image:
                                            // each non-empty text overwrites the previous one, so
                                            // the last non-empty text wins.
                                            if(!TextUtils.isEmpty(identifiedText)){
                                                item.setImgRecognitionTxt(identifiedText);
                                            }
                                        }
                                        item.setImagePathList(imgPaths);
                                        // Photo mode is set even if no entry had a URL, which
                                        // leaves an empty image list.
                                        item.setWrittingAnswerType(2);
                                    }
                                    break;
                                case 0:
                                default:
                                    //默认使用文字
                                    item.setWrittingAnswerType(0);
                                    // Text answers come straight from the AnsPoint; a null answer
                                    // leaves the "" set above.
                                    String stuAnswer=ansPoint.getStuAns();
                                    if(stuAnswer!=null){
                                        Log.e("ee","stuAns:`"+stuAnswer);

                                        item.setStuAnswer(stuAnswer);
                                    }
                                    break;
                            }
                        }else {
                            item.setWrittingAnswerType(0);
                        }

                        // Genres 39 and 41 hold one answer per ItemAsk, joined in stuAns by the
                        // separator string. Here the joined answer is split back onto the asks,
                        // and the item keeps a display version.
                        if(genreID!=null && (TextUtils.equals(genreID,"39")||TextUtils.equals(genreID,"41"))    ){
                            // questionNum is advanced by hand here because continue skips the
                            // increment at the end of the loop.
                            if(TextUtils.isEmpty(item.getStuAnswer())){
                                questionNum++;
                                continue;
                            }
                            //把分句分割，使用分隔符：&#x2063;
                            String[] split = item.getStuAnswer().split("&#x2063;");

                            List<ItemAsk> itemAskList = item.getItemAskList();

                            // UI 专用
                            String replace = item.getStuAnswer().replace("&#x2063;", isSubmitState >= 1 ? " " : "");
                            // Example: "a&#x2063;b" shows as "a b" once submitted (isSubmitState 1
                            // or more) and as "ab" before; the split pieces above still keep the
                            // parts apart.
                            item.setStuAnswer(replace);
                            // Without asks, only the display string is kept.
                            if(itemAskList==null ||itemAskList.size()==0){
                                questionNum++;
                                continue;
                            }

                            // split drops trailing empty pieces, so "a&#x2063;&#x2063;" yields one
                            // piece, and asks past that index keep their earlier answer.
                            for (int i = 0; i < itemAskList.size(); i++) {
                                ItemAsk ask = itemAskList.get(i);
                                if(i<split.length){
                                    ask.setStuAnswer(split[i]);
                                    String answerPiece = split[i];
                                    Log.e("作答回显",i+"分句"+answerPiece);
                                }
                            }

                        }
                        // One AnsPoint per item: this increment moves the next item onto the next
                        // point.
                        questionNum++;
                    }
                }
            }
        }
    }

    /**
     * Reads the state set by loadData or by a submit response; any value above 0 stops
     * putStudyTimeAdd.
     */
    public int getIsSubmitState() {
        return isSubmitState;
    }

    /**
     * 上传图片
     * @param imgList
     */
    public void uploadImages( List<String> imgList,ImageEventBean event) {

        // Nothing is uploaded and no callback event is posted for a null or empty list.
        if(imgList==null || imgList.size()==0){
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();

        for (int i = 0; i < imgList.size(); i++) {
            File file = new File(imgList.get(i));
            // Parts are named file0, file1 and so on in list order.
            MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file"+i, true, null);
            parts.add(part);
        }
        if(parts.size()==0){
            return;
        }
        // The user id comes from shared preferences here, not from CurrentUser as in the load
        // request.
        String userID = sp.getString("currentUserId", "");
        TaskCommonApi jsonData = Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl);
        // The result goes out as an ImageCallBackEventBean on EventBus rather than through the
        // view.
        jsonData.uploadImg(parts, userID, taskID, resID, "630")
        .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(PreviewPaperPresenter.this))
                .subscribe(new NormalSubscriber<TaskResponse<List<String>, Object>>() {

                    @Override
                    public void onNext(TaskResponse<List<String>, Object> resultModel) {
                        super.onNext(resultModel);
                        Log.e("aaaaaa","onNext");
                        List<String> uriList=new ArrayList<>();
                         // Only a "00" code contributes URLs. Any other code ends with an empty
                         // list, which uploadCallBack reports as failure.
                         if(resultModel.getCode().contains("00")){
                             uriList.addAll(resultModel.getData());
                         }
                         uploadCallBack(true,uriList,event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa","error");
                        // A thrown error posts a failure event with no list.
                        uploadCallBack(false,null,event);
                    }
                });

    }

    /**
     * Copies the type, ques and child indexes from the request event, tying the returned URLs to
     * the same item the upload came from.
     */
    private void uploadCallBack(boolean isSuc,List<String> imgList,ImageEventBean event) {
        ImageCallBackEventBean eventBean = new ImageCallBackEventBean();
        eventBean.setImgList(imgList);
        eventBean.setChildIndex(event.getChildIndex());
        eventBean.setTypeIndex(event.getTypeIndex());
        eventBean.setQueseIndex(event.getQueseIndex());
        // Success needs both a completed call and at least one URL.
        eventBean.setSuccess(isSuc &&imgList!=null&&imgList.size()>0);
        EventBus.getDefault().post(eventBean);
    }

    /**
     * 上传语音
     * @param event
     */
    public void uploadAudio(AudioUpLoadEventBean event) {
        String path = event.getAudioLocalPath();
        // No path means no upload and no callback event.
        if(TextUtils.isEmpty(path)){
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(path);
        // A single part named file0 carries the recording.
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file"+0, true, null);
        parts.add(part);
        if(parts.size()==0){
            return;
        }
        String userID = sp.getString("currentUserId", "");
        TaskCommonApi jsonData = Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl);
        jsonData.uploadVideo(part, userID, taskID, resID, "630",10000L)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<TaskResponse<List<AnswerInfoBean>, Object>, TaskResponse<List<AnswerInfoBean>, Object>>() {
                    // Runs after the upload response arrives. It measures the local file with
                    // MediaPlayer and stores the length on the event in seconds so the callback
                    // can carry it; for example, 2,500 ms becomes 2. If reading fails, the event
                    // keeps its previous duration, and the player is released in every case.
                    @Override
                    public TaskResponse<List<AnswerInfoBean>, Object> apply(TaskResponse<List<AnswerInfoBean>, Object> listObjectTaskResponse) throws Exception {
                        MediaPlayer mediaPlayer = null;
                        try {
                            // 读取本地音频时长（秒）
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(event.getAudioLocalPath());
                            mediaPlayer.prepare();
                            int	duration = mediaPlayer.getDuration()/1000;
                            event.setAudioDuration(duration);
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                        }
                        return listObjectTaskResponse;
                    }
                })
                .as(RxLife.as(PreviewPaperPresenter.this))
                .subscribe(new NormalSubscriber<TaskResponse<List<AnswerInfoBean>, Object>>() {

                    @Override
                    public void onNext(TaskResponse<List<AnswerInfoBean>, Object> resultModel) {
                        super.onNext(resultModel);
                        Log.e("aaaaaa","onNext");
                        String audioPath="";
                        // The audio URL is the first returned entry's URL, and only on a "00"
                        // code; otherwise it stays "" and the event reports failure.
                        if(resultModel.getCode().contains("00")){
                            if(resultModel.getData()!=null && resultModel.getData().size()>0){
                                audioPath=resultModel.getData().get(0).getUrl();
                            }
                        }
                        uploadCallBack(true,audioPath,event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa","error");
                        // A thrown error posts failure with no path; no duration is measured
                        // because the map step never ran.
                        uploadCallBack(false,null,event);
                    }
                });

    }

    /**
     * Mirrors the image callback for audio and adds the duration measured in uploadAudio.
     */
    private void uploadCallBack(boolean isSuc,String audioPath,AudioUpLoadEventBean event) {
        AudioUpLoadCallBackEventBean eventBean = new AudioUpLoadCallBackEventBean();
        eventBean.setAudioPath(audioPath);
        eventBean.setChildIndex(event.getChildIndex());
        eventBean.setTypeIndex(event.getTypeIndex());
        eventBean.setQueseIndex(event.getQueseIndex());
        // Success needs both a completed call and a non-empty URL.
        eventBean.setSuccess(isSuc &&!TextUtils.isEmpty(audioPath));
        eventBean.setAudioDuration(event.getAudioDuration());
        EventBus.getDefault().post(eventBean);
    }

    /**
     * 提交作答结果
     */
    public void submitPractice(Context context) {
        // Submits with the last-answered topic and ques both 0. isFinished false is handed
        // unchanged to the result callbacks.
        buildSaveTrainData(context, true, false,0,0);
    }

    /**
     *
     * @param context
     * @param isFinish 是否提交（否则仅保存）
     * @param lastTopicIndex 上次答题的大题索引
     * @param lastQuesIndex 上次答题的小题的索引
     */
    public void buildSaveTrainData(Context context, boolean isFinish, boolean isFinished, int lastTopicIndex, int lastQuesIndex) {
        // Writes the current answers back into localSaveBean, saves it to the local file and sends
        // it, either as a final submit (isFinish true) or as a plain save. isFinished is not used
        // to build the request; it is only passed on to the view callbacks. The two branches
        // differ in when the file JSON is taken, in the submit flag, and in which callback reports
        // errors.
        AlertDialog cuttentDialog=null;
        // Only a submit shows a progress dialog; it is closed by the re-fetch or by an error
        // handler.
        if(isFinish){
            cuttentDialog = LoadDialogHelper.showLoadDialog(context, R.string.ev_submiting,false);
        }

        // One disposable covers both this build and the upload that follows, so a new save or
        // submit cancels any that is still pending.
        if(disposable!=null){
            disposable.dispose();
        }

        if(isFinish){
            AlertDialog finalCuttentDialog = cuttentDialog;
            // Runs on an io thread and mutates localSaveBean and the AnsPoints under kindInfos,
            // which a successful load must have set. If they are null, the thrown exception goes
            // to the error consumer.
            disposable = Observable.create(new ObservableOnSubscribe<TaskUploadRequestBean>() {
                @Override
                public void subscribe(ObservableEmitter<TaskUploadRequestBean> emitter) throws Exception {

                    TaskUploadRequestBean requestBean=new TaskUploadRequestBean();
                    int result = 0;
                    Log.e("file withe","文件开始写入");
                    Gson gson=new Gson();
                    String filePath = HttpConnectionConstants.classLessonPlanUrl + taskID + resID + CurrentUser.UserID;
                    long localTime = System.currentTimeMillis();
                    // Stamps the save with device time shifted by the server offset from Network.
                    // Example: device now 10,000, Network.serverTime 12,000 and Network.localTime
                    // 9,000 give 13,000. loadTaskCommenPaper compares this stamp with the server's
                    // answer date.
                    long approvedTimeMillis = localTime + Network.serverTime - Network.localTime;
                    localSaveBean.setLocalSaveTime(approvedTimeMillis);

                    // Without the shared exam bean, an empty request is still emitted and
                    // uploaded, and the local file is not written.
                    if(ConstantBean.Companion.getConstantExamBean()==null){
                        emitter.onNext(requestBean);
                        return;
                    }
                    // Items are read from the shared exam bean, not from localSaveBean's topic
                    // list.
                    List<Type> recycleViewItemBeans = ConstantBean.Companion.getConstantExamBean().getTypeList();

                    List<Item> itemBeans=new ArrayList<>();
                    if(recycleViewItemBeans==null){
                        emitter.onNext(requestBean);
                        return;
                    }
                    // Flattens items in type, ques, child order, skipping null lists, so itemIndex
                    // below can pair them with AnsPoints by position. As in loadData, the items of
                    // a child lacking a TypeNo still take positions.
                    for (Type recycleViewItemBean : recycleViewItemBeans) {
                        if (recycleViewItemBean.getQuesList() == null) {
                            continue;
                        }
                        List<Ques> testParcelInfos = recycleViewItemBean.getQuesList();
                        for (Ques testParcelInfo : testParcelInfos) {
                            if (testParcelInfo.getChildList() == null) {
                                continue;
                            }
                            List<Child> questionInfos = testParcelInfo.getChildList();
                            for (Child questionInfo : questionInfos) {
                                if (questionInfo.getItemList() == null) {
                                    continue;
                                }
                                List<Item> items = questionInfo.getItemList();

                                itemBeans.addAll(items);
                            }
                        }
                    }

                    // stuAnswerNum counts answered points and stuAnsQues counts queses with at
                    // least one of them. qIndex numbers kinds and childindex numbers topics within
                    // a kind; together they form the study-time key.
                    int stuAnswerNum=0;
                    int stuAnsQues = 0;
                    int qIndex=0;
                    int itemIndex=0;

                    for (Kind kindInfo : kindInfos) {
                        int childindex = 0;

                        for (Topic topic : kindInfo.getTopics()) {
                            // The genre code is taken from the kind, whereas loadData reads the
                            // genre from each Ques; both tests use 39 and 41.
                            String genreCode = kindInfo.getGenreCode();
                            for (Quese quese : topic.getQueses()) {
                                int stuAnsQues1 = 0;
                                for (AnsPoint ansPoint : quese.getAnsPointList()) {
                                    // When items run out, the point keeps its current answer but
                                    // is still counted below and still advances itemIndex.
                                    if(itemIndex < itemBeans.size())
                                    {
                                        Item testItem = itemBeans.get(itemIndex);
                                        int writtingAnswerType = testItem.getWrittingAnswerType();

                                        List<AnswerInfoBean> stuAnsUrls=new ArrayList<>();
                                        switch (writtingAnswerType) {
                                            // Photo mode becomes state 1, with one URL entry per
                                            // image path, each carrying the item's single
                                            // recognized text.
                                            case 2:
                                                //图片作答

                                                if(testItem.getImagePathList()!=null){
                                                    List<String> uriList = testItem.getImagePathList();
                                                    for (String imagePath : uriList) {

                                                        AnswerInfoBean infoBean=new AnswerInfoBean();
                                                        infoBean.setUrl(imagePath);
                                                        infoBean.setIdentifiedText(testItem.getImgRecognitionTxt());
                                                        stuAnsUrls.add(infoBean);
                                                    }
                                                }
                                                ansPoint.setStuAns("");
                                                ansPoint.setStuAnsState(1);
                                                break;
                                            // Audio mode becomes state 2 with exactly one entry,
                                            // even when both text and path are empty.
                                            case 1:
                                                //音频作答
                                                AnswerInfoBean infoBean=new AnswerInfoBean();
                                                if(!TextUtils.isEmpty(testItem.getStuAnswer())){
                                                    infoBean.setIdentifiedText(testItem.getStuAnswer());
                                                }
                                                if(!TextUtils.isEmpty(testItem.getAudioPath())){
                                                    infoBean.setUrl(testItem.getAudioPath());
                                                }
                                                stuAnsUrls.add(infoBean);
                                                ansPoint.setStuAnsState(2);
                                                ansPoint.setStuAns("");
                                                // 作答时长单位为秒
                                                infoBean.setDuration((int) testItem.getAudioDuration());
                                                Log.e("音频作答","保存作答时长："+testItem.getAudioDuration()+"s");
                                                break;
                                            // Text mode becomes state 0 with an empty answer list;
                                            // an empty answer is stored as "".
                                            case 0:
                                            default:
                                                //默认使用文字

                                                if(!TextUtils.isEmpty(testItem.getStuAnswer())){

                                                    ansPoint.setStuAns(testItem.getStuAnswer());
                                                }else {
                                                    ansPoint.setStuAns("");
                                                }
                                                ansPoint.setStuAnsState(0);
                                                ansPoint.setStuAnsUrls(new ArrayList<>());
                                                break;
                                        }
                                        // Replaces any earlier list, so entries saved under a
                                        // previous mode are dropped.
                                        ansPoint.setStuAnsUrls(stuAnsUrls);
                                        // Rebuilds the stored text from the ItemAsk entries, not
                                        // from the item's display answer, with the separator
                                        // between entries and none after the last. For example,
                                        // "a", "", "c" gives "a&#x2063;&#x2063;c". When every
                                        // entry is empty, the result is "" rather than bare
                                        // separators.
                                        if(genreCode!=null && (TextUtils.equals(genreCode,"39")||TextUtils.equals(genreCode,"41")) && testItem.getItemAskList()!=null && testItem.getItemAskList().size()>0){
                                            //篇章作答
                                            Log.e("篇章翻译","作答特殊处理");
                                            //内部再次循环一遍
                                            List<ItemAsk> itemAskList = testItem.getItemAskList();
                                            if(itemAskList==null || itemAskList.size()==0){
                                               continue;
                                            }
                                            StringBuilder stringBuilder=new StringBuilder();
                                            for (int i = 0; i < itemAskList.size(); i++) {
                                                ItemAsk itemAsk = itemAskList.get(i);

                                                String stuAnswer = itemAsk.getStuAnswer();
                                                if(TextUtils.isEmpty(stuAnswer)){
                                                    stuAnswer="";
                                                }
                                                stringBuilder.append(stuAnswer);
                                                boolean b=i== itemAskList.size()-1;
                                                //不是最后一个，拼接分隔符
                                                if(!b){
                                                    stringBuilder.append("&#x2063;");
                                                    Log.e("篇章翻译",qIndex+"作答特殊处理拼接&#x2063;");
                                                }

                                            }
                                            if(TextUtils.isEmpty(stringBuilder.toString().replace("&#x2063;",""))){
                                                ansPoint.setStuAns("");
                                            }else {
                                                ansPoint.setStuAns(stringBuilder.toString());
                                            }
                                        }
                                    }
                                    // Advances for every AnsPoint, matched or not, which keeps the
                                    // pairing by position.
                                    itemIndex++;

                                    // A point counts when its text answer is non-empty.
                                    if (!TextUtils.isEmpty(ansPoint.getStuAns())) {
                                        stuAnswerNum++;
                                        stuAnsQues1 = 1;
                                    }

                                    // A point with media also counts when the first entry has
                                    // recognized text or a URL; only the first entry is examined.
                                    // Text answers leave this list empty and the media cases clear
                                    // stuAns, so for matched points outside the 39 and 41 rebuild
                                    // only one of the two checks can count it.
                                    if (ansPoint.getStuAnsUrls() != null) {

                                        List<AnswerInfoBean> textViewList = ansPoint.getStuAnsUrls();

                                        if (textViewList != null) {
                                            boolean quesNumType2=false;
                                            for (int i = 0; i < textViewList.size(); i++) {
                                                AnswerInfoBean voiceModel = textViewList.get(i);
                                                String imgRecognitionTxt = voiceModel.getIdentifiedText();
                                                String audioPath = voiceModel.getUrl();
                                                if(i==0){
                                                //判断第一张的识别内容
                                                    if (!TextUtils.isEmpty(imgRecognitionTxt) || !TextUtils.isEmpty(audioPath)) {
                                                        stuAnswerNum++;
                                                        quesNumType2 = true;
                                                        break;
                                                    }
                                                }

                                            }
                                            if (quesNumType2) {
                                                stuAnsQues1 = 1;
                                            }
                                        }
                                    }

                                }
                                // A ques counts once, however many of its points are answered.
                                if (stuAnsQues1 != 0) {
                                    stuAnsQues++;
                                }
                            }

                            //加上每个大题的作答时长
                            Long aLong = studyTimeMap.get("" + qIndex + childindex);
                            // Time is looked up by the kind index followed by the topic index as
                            // text, so kind 0, topic 3 reads key "03"; only values stored under
                            // that form are found. Example: 45,000 ms sets the topic's ansTimeAdd
                            // to 45.
                            if(aLong!=null){
                                int time= (int) (aLong/1000);
                                topic.setAnsTimeAdd(time);
                                Log.e("作答时长", "" + qIndex + childindex+":"+time);

                                // result sums the raw millisecond totals of all topics and is
                                // divided by 1000 when written out.
                                result+=aLong;
                            }
                            childindex++;
                        }
                        qIndex++;
                    }

                    // On the submit path the file JSON is taken here, before the record date, last
                    // indexes, times and counts below are set. The file therefore holds this
                    // call's answer points and topic times but not those later fields.
                    String savedJson = gson.toJson(localSaveBean);
                    long millis = System.currentTimeMillis();
                    String recordDate = TimeUtils.changeTime(millis);
                    // The record date uses plain device time, unlike the server-shifted save stamp
                    // above.
                    localSaveBean.getTaskPaper().setAnsRecordDate(recordDate);
                    Log.e("6666", "提交时间：" + recordDate);

                    // These are the method parameters, which shadow the fields; submitPractice
                    // passes 0 for both.
                    localSaveBean.getTaskPaper().setLastAnsTopic(lastTopicIndex);
                    localSaveBean.getTaskPaper().setLastAnsQues(lastQuesIndex);
                    // Seconds, truncated: 90,500 ms becomes 90.
                    localSaveBean.getTaskPaper().setTaskAnsTimeAdd(result/1000);
                    localSaveBean.getTaskPaper().setAssignmentAnsTimeAdd(result/1000);
                    localSaveBean.getTaskPaper().setStuAnsChildNum(stuAnswerNum);
                    localSaveBean.getTaskPaper().setStuAnsQuesNum(stuAnsQues);
                    // Only the paper is sent, as JSON, while the file holds the whole bean
                    // including the topic list.
                    requestBean.setTaskAnswer(gson.toJson(localSaveBean.getTaskPaper()));
                    requestBean.setAddTime(result/1000);
                    requestBean.setSysID("630");
                    // The file is written on this io thread before the request is emitted, so a
                    // later load can restore these answers even if the upload fails.
                    FileUtils.saveFileToLocal(context.getApplicationContext(),filePath,savedJson);

                    // Always true in this branch.
                    requestBean.setSubmit(isFinish);

                    tijiao = gson.toJson(requestBean);
                    emitter.onNext(requestBean);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(new Consumer<TaskUploadRequestBean>() {
                        // Runs on the main thread and passes the dialog on so the submit result
                        // can close it.
                        @Override
                        public void accept(TaskUploadRequestBean requestBean) throws Exception {
                            submitAnswerDate(requestBean, finalCuttentDialog,true,isFinished);

                        }
                    }, new Consumer<Throwable>() {
                        // Reached when building the request throws; the upload is never made.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            iPreviewPaperView.submitPracticeCallBack(false,2,false);
                            if(finalCuttentDialog!=null){
                                finalCuttentDialog.dismiss();
                            }

                        }
                    });
        }else {
            // Save-only branch: no dialog is shown, and errors go to savePracticeCallBack.
            AlertDialog finalCuttentDialog = cuttentDialog;
            disposable = Observable.create(new ObservableOnSubscribe<TaskUploadRequestBean>() {
                @Override
                public void subscribe(ObservableEmitter<TaskUploadRequestBean> emitter) throws Exception {

                    TaskUploadRequestBean requestBean=new TaskUploadRequestBean();
                    int result = 0;
                    Log.e("file withe","文件开始写入");
                    Gson gson=new Gson();
                    String filePath = HttpConnectionConstants.classLessonPlanUrl + taskID + resID + CurrentUser.UserID;
                    long localTime = System.currentTimeMillis();
                    long approvedTimeMillis = localTime + Network.serverTime - Network.localTime;
                    localSaveBean.setLocalSaveTime(approvedTimeMillis);

                    if(ConstantBean.Companion.getConstantExamBean()==null){
                        emitter.onNext(requestBean);
                        return;
                    }
                    List<Type> recycleViewItemBeans = ConstantBean.Companion.getConstantExamBean().getTypeList();

                    List<Item> itemBeans=new ArrayList<>();
                    if(recycleViewItemBeans==null){
                        emitter.onNext(requestBean);
                        return;
                    }
                    for (Type recycleViewItemBean : recycleViewItemBeans) {
                        if (recycleViewItemBean.getQuesList() == null) {
                            continue;
                        }
                        List<Ques> testParcelInfos = recycleViewItemBean.getQuesList();
                        for (Ques testParcelInfo : testParcelInfos) {
                            if (testParcelInfo.getChildList() == null) {
                                continue;
                            }
                            List<Child> questionInfos = testParcelInfo.getChildList();
                            for (Child questionInfo : questionInfos) {
                                if (questionInfo.getItemList() == null) {
                                    continue;
                                }
                                List<Item> items = questionInfo.getItemList();

                                itemBeans.addAll(items);
                            }
                        }
                    }

                    int stuAnswerNum=0;
                    int stuAnsQues = 0;
                    int qIndex=0;
                    int itemIndex=0;

                    for (Kind kindInfo : kindInfos) {
                        int childindex = 0;

                        for (Topic topic : kindInfo.getTopics()) {
                            String genreCode = kindInfo.getGenreCode();
                            for (Quese quese : topic.getQueses()) {
                                int stuAnsQues1 = 0;
                                for (AnsPoint ansPoint : quese.getAnsPointList()) {
                                    if(itemIndex < itemBeans.size())
                                    {
                                        Item testItem = itemBeans.get(itemIndex);
                                        int writtingAnswerType = testItem.getWrittingAnswerType();

                                        List<AnswerInfoBean> stuAnsUrls=new ArrayList<>();
                                        switch (writtingAnswerType) {
                                            case 2:
                                                //图片作答

                                                if(testItem.getImagePathList()!=null){
                                                    List<String> uriList = testItem.getImagePathList();
                                                    for (String imagePath : uriList) {

                                                        AnswerInfoBean infoBean=new AnswerInfoBean();
                                                        infoBean.setUrl(imagePath);
                                                        infoBean.setIdentifiedText(testItem.getImgRecognitionTxt());
                                                        stuAnsUrls.add(infoBean);
                                                    }
                                                }
                                                ansPoint.setStuAns("");
                                                ansPoint.setStuAnsState(1);
                                                break;
                                            case 1:
                                                //音频作答
                                                AnswerInfoBean infoBean=new AnswerInfoBean();
                                                if(!TextUtils.isEmpty(testItem.getStuAnswer())){
                                                    infoBean.setIdentifiedText(testItem.getStuAnswer());
                                                }
                                                if(!TextUtils.isEmpty(testItem.getAudioPath())){
                                                    infoBean.setUrl(testItem.getAudioPath());
                                                }
                                                stuAnsUrls.add(infoBean);
                                                ansPoint.setStuAnsState(2);
                                                ansPoint.setStuAns("");
                                                // 作答时长单位为秒
                                                infoBean.setDuration((int) testItem.getAudioDuration());
                                                Log.e("音频作答","保存作答时长："+testItem.getAudioDuration()+"s");
                                                break;
                                            case 0:
                                            default:
                                                //默认使用文字

                                                if(!TextUtils.isEmpty(testItem.getStuAnswer())){

                                                    ansPoint.setStuAns(testItem.getStuAnswer());
                                                }else {
                                                    ansPoint.setStuAns("");
                                                }
                                                ansPoint.setStuAnsState(0);
                                                ansPoint.setStuAnsUrls(new ArrayList<>());
                                                break;
                                        }
                                        ansPoint.setStuAnsUrls(stuAnsUrls);
                                        if(genreCode!=null && (TextUtils.equals(genreCode,"39")||TextUtils.equals(genreCode,"41")) && testItem.getItemAskList()!=null && testItem.getItemAskList().size()>0){
                                            //篇章作答
                                            Log.e("篇章翻译","作答特殊处理");
                                            //内部再次循环一遍
                                            List<ItemAsk> itemAskList = testItem.getItemAskList();
                                            if(itemAskList==null || itemAskList.size()==0){
                                                continue;
                                            }
                                            StringBuilder stringBuilder=new StringBuilder();
                                            for (int i = 0; i < itemAskList.size(); i++) {
                                                ItemAsk itemAsk = itemAskList.get(i);

                                                String stuAnswer = itemAsk.getStuAnswer();
                                                if(TextUtils.isEmpty(stuAnswer)){
                                                    stuAnswer="";
                                                }
                                                stringBuilder.append(stuAnswer);
                                                boolean b=i== itemAskList.size()-1;
                                                //不是最后一个，拼接分隔符
                                                if(!b){
                                                    stringBuilder.append("&#x2063;");
                                                    Log.e("篇章翻译",qIndex+"作答特殊处理拼接&#x2063;");
                                                }

                                            }
                                            if(TextUtils.isEmpty(stringBuilder.toString().replace("&#x2063;",""))){
                                                ansPoint.setStuAns("");
                                            }else {
                                                ansPoint.setStuAns(stringBuilder.toString());
                                            }
                                        }
                                    }
                                    itemIndex++;

                                    if (!TextUtils.isEmpty(ansPoint.getStuAns())) {
                                        stuAnswerNum++;
                                        stuAnsQues1 = 1;
                                    }

                                    if (ansPoint.getStuAnsUrls() != null) {

                                        List<AnswerInfoBean> textViewList = ansPoint.getStuAnsUrls();

                                        if (textViewList != null) {
                                            boolean quesNumType2=false;
                                            for (int i = 0; i < textViewList.size(); i++) {
                                                AnswerInfoBean voiceModel = textViewList.get(i);
                                                String imgRecognitionTxt = voiceModel.getIdentifiedText();
                                                String audioPath = voiceModel.getUrl();
                                                if(i==0){
                                                //判断第一张的识别内容
                                                    if (!TextUtils.isEmpty(imgRecognitionTxt) || !TextUtils.isEmpty(audioPath)) {
                                                        stuAnswerNum++;
                                                        quesNumType2 = true;
                                                        break;
                                                    }
                                                }

                                            }
                                            if (quesNumType2) {
                                                stuAnsQues1 = 1;
                                            }
                                        }
                                    }

                                }
                                if (stuAnsQues1 != 0) {
                                    stuAnsQues++;
                                }
                            }

                            //加上每个大题的作答时长
                            Long aLong = studyTimeMap.get("" + qIndex + childindex);
                            if(aLong!=null){
                                int time= (int) (aLong/1000);
                                topic.setAnsTimeAdd(time);
                                Log.e("作答时长", "" + qIndex + childindex+":"+time);

                                result+=aLong;
                            }
                            childindex++;
                        }
                        qIndex++;
                    }

                    long millis = System.currentTimeMillis();
                    String recordDate = TimeUtils.changeTime(millis);
                    localSaveBean.getTaskPaper().setAnsRecordDate(recordDate);
                    Log.e("6666", "提交时间：" + recordDate);

                    localSaveBean.getTaskPaper().setLastAnsTopic(lastTopicIndex);
                    localSaveBean.getTaskPaper().setLastAnsQues(lastQuesIndex);
                    localSaveBean.getTaskPaper().setTaskAnsTimeAdd(result/1000);
                    localSaveBean.getTaskPaper().setAssignmentAnsTimeAdd(result/1000);
                    localSaveBean.getTaskPaper().setStuAnsChildNum(stuAnswerNum);
                    localSaveBean.getTaskPaper().setStuAnsQuesNum(stuAnsQues);
                    requestBean.setTaskAnswer(gson.toJson(localSaveBean.getTaskPaper()));
                    requestBean.setAddTime(result/1000);
                    requestBean.setSysID("630");
                    // Unlike the submit branch, the file JSON is taken after the record date,
                    // indexes, times and counts are set, so the saved file includes them.
                    String savedJson = gson.toJson(localSaveBean);
                    FileUtils.saveFileToLocal(context.getApplicationContext(),filePath,savedJson);

                    // A save never marks the paper as submitted.
                    requestBean.setSubmit(false);

                    tijiao = gson.toJson(requestBean);
                    emitter.onNext(requestBean);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(new Consumer<TaskUploadRequestBean>() {
                        @Override
                        public void accept(TaskUploadRequestBean requestBean) throws Exception {
                            // Passes false as isFinshAnswer, so the upload result goes to
                            // savePracticeCallBack.
                            submitAnswerDate(requestBean, finalCuttentDialog,false,isFinished);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failure while building the request is reported as a failed save.
                            iPreviewPaperView.savePracticeCallBack(false,isFinished);

                        }
                    });
        }


    }
    /**
     * 提交作答结果
     */
    private void submitAnswerDate(TaskUploadRequestBean requestBean, AlertDialog cuttentDialog, boolean isFinshAnswer, boolean isFinished) {
        // Sends the request built by buildSaveTrainData. A save reports straight to
        // savePracticeCallBack; a submit marks the presenter as submitted and re-fetches the
        // paper, and the re-fetch reports the outcome and closes the dialog. The preference value,
        // default 2, is read now but only used on a submit error.
        int isTeaCorrectCondition = sp.getInt("currentUserType", 2);
        // Disposes the build subscription that called this method, which has already emitted, and
        // takes over the field for the upload so the next save or submit can cancel it.
        if(disposable!=null){
            disposable.dispose();
        }

        // Unlike the other requests, this one is held through the disposable field rather than
        // through RxLife.
        disposable = Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl)
                .uploadComTaskAnswerResultV1(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<TaskResponse<Integer, Object>, TaskResponse<Integer, Object>>() {
                    @Override
                    public TaskResponse<Integer, Object> apply(TaskResponse<Integer, Object> integerObjectTaskResponse) throws Exception {
                        if(isFinshAnswer){
                            ConstantBean.Companion.getConstantExamBean();
                        }
                        return integerObjectTaskResponse;
                    }
                })
                .subscribeWith(new NormalSubscriber<TaskResponse<Integer,Object>>() {
                    @Override
                    public void onNext(TaskResponse<Integer,Object> resultModel) {
                        super.onNext(resultModel);
                        Log.e("eeee","提交成功");

                        // Success for a save means a code containing "00".
                        if(!isFinshAnswer){
                            iPreviewPaperView.savePracticeCallBack(
                                    resultModel.getCode().contains("00"),isFinished);
                        }
                        else {
                            // Set on any submit response, before the re-fetch arrives, which stops
                            // putStudyTimeAdd at once; loadData later replaces it with the
                            // server's value.
                            isSubmitState = 1;
                            // A code containing "12" makes the re-fetch show the resubmit dialog
                            // instead of the plain submit callback.
                            getAnswerDataAgain(resultModel.getCode().contains("12"),cuttentDialog);
                            if(resultModel.getCode().contains("00")){
                                pushLearnTypeDate(requestBean.getAddTime());
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("eeee","提交失败"+e);
                        if(!isFinshAnswer){
                            iPreviewPaperView.savePracticeCallBack(false,isFinished);

                        }
                        else {
                            // The preference value read at the start is handed to the view here,
                            // where other paths pass 2.
                            iPreviewPaperView.submitPracticeCallBack(false,isTeaCorrectCondition,false);
                            if(cuttentDialog!=null){
                                cuttentDialog.dismiss();
                            }
                        }
                    }
                });
    }


    public void pushLearnTypeDate(int primaryKey) {
    }

    /**
     * 提交作答成功后再获取一遍作答数据
     */
    private void getAnswerDataAgain(boolean b, AlertDialog cuttentDialog) {
        // Re-fetches in submit mode, so loadTaskCommenPaper reports through the submit callbacks
        // and closes the dialog when done.
        loadTaskCommenPaper(true,b,cuttentDialog);
    }


    /**
     * 记录这个大题和对应的 答题时长
     * @param studyTimeId 大题标识
     * @param studyTimeAdd 答题时长
     */
    public void putStudyTimeAdd(String studyTimeId, long studyTimeAdd) {
        // Once the paper counts as submitted, added time is dropped.
        if(isSubmitState >0){
            return;
        }
        // Times add up per key. Example: 30,000 then 15,000 for "03" store 45,000, which
        // buildSaveTrainData divides by 1000 and writes as 45 for that topic.
        Long aLong = studyTimeMap.get(studyTimeId);
        if (aLong != null) {
            studyTimeMap.put(studyTimeId, aLong + studyTimeAdd);
        } else {
            studyTimeMap.put(studyTimeId, studyTimeAdd);
        }

        this.addTime+=studyTimeAdd;

    }

    /**
     * Shown after a re-fetch that followed a "12" submit response. Its single button sends the
     * success callback, so the view hears about the submit only after the user confirms.
     */
    private void showReSubmitDialog() {

        SingleConfirmDialogHelper.showConfirmDialog(mContext,
                mContext.getString(R.string.fsbl_resubmit_alert),
                "查看成绩",
                new SingleConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        // Passes success as true regardless of the re-fetch result.
                        iPreviewPaperView.submitPracticeCallBack(true, 2,false);
                    }
                });

    }


    /**
     * Value restored by the last loadData.
     */
    public int getLastTopicIndex() {
        return lastTopicIndex;
    }

    public int getLastQuesIndex() {
        return lastQuesIndex;
    }

    /**
     * Paper total summed in the last loadData, formatted through DecimalFormatUtils.
     */
    public String getTolalPaperStr() {
        return DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalPaperScore);
    }

    /**
     * Taken from the server record on each successful load, even when local answers are shown.
     */
    public float getStuScore(){
        return stuScore;
    }
}
