/*
 * Drives a paper preview screen: it loads a task paper and its question types from the task
 * service, uploads answer images and audio, and saves or submits answers along with per-key study
 * time. Loaded state (paper, type list, scores, last answered position, submit state) is held in
 * fields that the getters expose after requestInfo has called loadingSuccess. Upload results go
 * back as EventBus events carrying the type, question and child indexes of the request. Load, save
 * and submit results go to the IPreviewPaperView. Study time builds up in a synchronized map, is
 * sent with each save, and is subtracted once the server accepts it.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.paper;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.eventBean.AudioUpLoadCallBackEventBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageCallBackEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.lessonPlan.R;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.TaskCommonApi;
import zenreren.com.learningbaselib.data.model.test.AnswerInfoBean;
import zenreren.com.learningbaselib.data.model.test.CommonTaskRequstBean;
import zenreren.com.learningbaselib.data.model.test.TaskPaper;
import zenreren.com.learningbaselib.data.model.test.TaskResponse;
import zenreren.com.learningbaselib.data.model.test.TaskUploadRequestBean;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class PreviewPaperPresenter extends BasePresenter {

    private final String taskID;
    private final String resID;
    private final IPreviewPaperView iPreviewPaperView;
    /**
     * Set by requestInfo and replaced after a submit; buildSaveTrainData reads it to build the
     * upload, so saving before a load has succeeded passes null to PreviewPaperHelper.
     */
    private TaskPaper taskPaper;
    private List<Type> typeList;
    private float totalPaperScore;
    private float stuScore;
    /**
     * Last answered type and question indexes from the loaded paper, exposed so the view can
     * reopen where the student stopped.
     */
    private int lastTopicIndex;
    private int lastQuesIndex;
    /**
     * Holds the running save or submit chain, so a new call can cancel one still in flight.
     */
    private Disposable disposable;
    /**
     * Stays -1 until a paper is loaded, then takes the paper's getIsSubmit value; the submit path
     * also sets it to 1. Any value above zero stops putStudyTimeAdd from recording time.
     */
    private int isSubmitState = -1;

    //存储学习时长的map，value:时长
    private final Map<String, Integer> studyTimeMap = new HashMap<>();

    public PreviewPaperPresenter(Context mContext, LifecycleOwner iLifecycleView, String taskID, String resID, IPreviewPaperView iPreviewPaperView) {
        super(mContext, iLifecycleView);
        this.taskID = taskID;
        this.resID = resID;
        this.iPreviewPaperView = iPreviewPaperView;
    }

    /**
     * Shows the loading state, then fetches the paper once the token observable emits; the emitted
     * value is ignored because the request reads CurrentUser fields. A failure code from the
     * server reports loadingFailure(0), a stream error reports loadingFailure(1).
     */
    public void requestInfo(Context context) {
        iPreviewPaperView.showLoadingPg();
        getTokenObservable(context)
                .flatMap(s -> {
                    CommonTaskRequstBean commonTaskRequstBean = new CommonTaskRequstBean();
                    commonTaskRequstBean.setStuID(CurrentUser.UserID);
                    commonTaskRequstBean.setAssignmentID(taskID);
                    commonTaskRequstBean.setResID(resID);
                    commonTaskRequstBean.setToken(CurrentUser.Token);
                    // The same fixed system ID is sent by every request and upload in this class.
                    commonTaskRequstBean.setSysID("630");
                    return Network.getJsonData(TaskCommonApi.class,
                            HttpConnectionConstants.taskCommonUrl).getComTaskAnswerInfoV1(commonTaskRequstBean);
                })
                .map(taskResponse -> {
                    // A response counts as successful when its code contains "00". Fields are
                    // filled only then, so a failed reload keeps the previously loaded data.
                    if (taskResponse.getCode().contains("00")) {
                        taskPaper = taskResponse.getData();
                        typeList = taskResponse.getInfo();
                        stuScore = taskPaper.getStuScore();
                        lastTopicIndex = taskPaper.getLastAnsTopic();
                        lastQuesIndex = taskPaper.getLastAnsQues();
                        isSubmitState = taskPaper.getIsSubmit();
                        // buildShowData prepares the paper for display and returns the total score
                        // that getTolalPaperStr formats.
                        totalPaperScore = PreviewPaperHelper.buildShowData(taskPaper, typeList);
                        Log.e("ee","taskPaperTaskResponse return`");
                    }

                    return taskResponse;
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<TaskPaper, List<Type>>>() {
                    @Override
                    public void onNext(TaskResponse<TaskPaper, List<Type>> taskResponse) {
                        super.onNext(taskResponse);
                        Log.e("ee","onNext");
                        if (taskResponse.getCode().contains("00")) {
                            // Only the type list is handed to the view; the paper itself stays in
                            // the presenter's fields.
                            iPreviewPaperView.loadingSuccess(taskResponse.getInfo(), LoadStatus.REFRESH);

                        } else {
                            iPreviewPaperView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("ee","onError");
                        iPreviewPaperView.loadingFailure(1);
                    }

                });

    }

    public int getIsSubmitState() {
        return isSubmitState;
    }

    /**
     * 上传图片
     *
     * @param pathList
     */
    public void uploadImages(List<String> pathList, ImageEventBean imageEventBean) {
        // An empty or null path list does nothing, so no event is posted and a listener waiting
        // for ImageCallBackEventBean gets no reply.
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        List<MultipartBody.Part> imageList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));
            UpLoadPart upLoadPart = UpLoadPart.getInstance();
            // Each file gets its own part name by position, so three paths give "file0", "file1"
            // and "file2".
            MultipartBody.Part partImage = upLoadPart.getPart(file, "file" + i, true, null);
            imageList.add(partImage);
        }
        if (imageList.size() == 0) {
            return;
        }
        // The user ID comes from shared preferences, with an empty string if none was stored.
        String userID= sp.getString("currentUserId","");
        Network.getJsonData(TaskCommonApi.class,
                HttpConnectionConstants.taskCommonUrl).uploadImg(
                        imageList, userID,
                taskID, resID, "630")
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<List<String>, Object>>() {
                    @Override
                    public void onNext(TaskResponse<List<String>, Object> taskResponse) {
                        super.onNext(taskResponse);
                        Log.e("aaaaaa", "onNext");
                        // A failure code still reports isSuccess true but with an empty list, and
                        // uploadCallBack then turns that into a failed event.
                        List<String> data = new ArrayList<>();
                        if (taskResponse.getCode().contains("00")) {
                            data.addAll(taskResponse.getData());
                        }
                        uploadCallBack(true, data, imageEventBean);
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
     * Copies the three indexes from the request bean so the subscriber can match the result to the
     * question that started the upload. Success needs a true flag and at least one returned URL,
     * so a null or empty list always posts a failure.
     */
    private void uploadCallBack(boolean isSuccess, List<String> list, ImageEventBean imageEventBean) {
        ImageCallBackEventBean imageCallBackEventBean = new ImageCallBackEventBean();
        imageCallBackEventBean.setImgList(list);
        imageCallBackEventBean.setChildIndex(imageEventBean.getChildIndex());
        imageCallBackEventBean.setTypeIndex(imageEventBean.getTypeIndex());
        imageCallBackEventBean.setQueseIndex(imageEventBean.getQueseIndex());
        imageCallBackEventBean.setSuccess(isSuccess && list != null && list.size() > 0);
        EventBus.getDefault().post(imageCallBackEventBean);
    }




    /**
     * 上传音频
     */
    public void uploadAudio(AudioUpLoadEventBean audioEventBean){
        // A null or empty local path returns at once without posting any callback event.
        String filePath = audioEventBean.getAudioLocalPath();

        if(TextUtils.isEmpty(filePath)){
            return;
        }
        List<MultipartBody.Part> audioArr = new ArrayList<>();
        File file = new File(filePath);
        UpLoadPart upLoadPart = UpLoadPart.getInstance();
        MultipartBody.Part part = upLoadPart.getPart(file, "file" + 0, true,null);
        audioArr.add(part);
        String userID= sp.getString("currentUserId","");
        // The single part goes to uploadVideo with the user, task and resource IDs; audioArr is
        // filled but not passed on.
        Network.getJsonData(TaskCommonApi.class,
                HttpConnectionConstants.taskCommonUrl).uploadVideo(
                part, userID,taskID, resID, "630",10000L)
                .compose(NetworkTransformer.commonSchedulers())
                .map(response -> {
                    MediaPlayer player = null;
                    try{
                        //dataSource 可以是文件路径、也可以是uri、也可以是Url
                        player = new MediaPlayer();
                        player.setDataSource(audioEventBean.getAudioLocalPath());
                        player.prepare();
                        // getDuration is in milliseconds and integer division truncates to whole
                        // seconds, so 4500 ms gives 4.
                        int audioDuration=player.getDuration()/1000;
                        audioEventBean.setAudioDuration(audioDuration);

                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if (player != null) {
                            player.release();
                        }
                    }
                    return response;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<List<AnswerInfoBean>, Object>>() {
                    @Override
                    public void onNext(TaskResponse<List<AnswerInfoBean>, Object> taskResponse) {
                        super.onNext(taskResponse);
                        Log.e("aaaaaa", "onNext");
                        String data = "";
                        // The URL of the first returned AnswerInfoBean is used; a failure code or
                        // null data leaves it as "", which uploadCallBack reports as failure.
                        if (taskResponse.getCode().contains("00") && taskResponse.getData()!=null) {
                            data=taskResponse.getData().get(0).getUrl();
                        }
                        uploadCallBack(true, data, audioEventBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, audioEventBean);
                    }
                });
    }

    /**
     * Success needs a true flag and a non-empty audio path. The duration is copied from the
     * request bean, which the upload chain filled in before this call.
     */
    private void uploadCallBack(boolean isSuccess, String audioPath, AudioUpLoadEventBean audioUpLoadEventBean) {
        AudioUpLoadCallBackEventBean audioUpLoadCallBackEventBean = new AudioUpLoadCallBackEventBean();
        audioUpLoadCallBackEventBean.setAudioPath(audioPath);
        audioUpLoadCallBackEventBean.setChildIndex(audioUpLoadEventBean.getChildIndex());
        audioUpLoadCallBackEventBean.setTypeIndex(audioUpLoadEventBean.getTypeIndex());
        audioUpLoadCallBackEventBean.setQueseIndex(audioUpLoadEventBean.getQueseIndex());
        audioUpLoadCallBackEventBean.setSuccess(isSuccess && !TextUtils.isEmpty(audioPath));
        audioUpLoadCallBackEventBean.setAudioDuration(audioUpLoadEventBean.getAudioDuration());
        EventBus.getDefault().post(audioUpLoadCallBackEventBean);
    }

    /**
     * 提交作業
     *
     * @param mContext
     */
    public void submitPractice(Context mContext) {
        // Submitting always sends the whole paper with indexes 0 and 0 and is never treated as a
        // back event.
        buildSaveTrainData(mContext, true, false, 0, 0);
    }

    /**
     * 保存或者緩存練習數據
     *
     * @param mContext
     * @param isSubmit  是否是提交事件
     * @param isBackEvent 是否是返回事件
     * @param tIndex     指定的大題的Index
     * @param cIndex     指定的小體的Index
     */
    public void buildSaveTrainData(Context mContext, boolean isSubmit, boolean isBackEvent, int tIndex, int cIndex) {
        // A blocking loading popup is shown only for submit; plain saves run without one and
        // report through savePracticeCallBack.
        BasePopupView alertDialog = null;
        if (isSubmit) {
            alertDialog = LoadDialogHelper.showLoadPopup(mContext, R.string.ev_submiting, false);
        }
        // Cancels any save or submit still running, so only the newest request reaches the view
        // callbacks.
        if (disposable != null) {
            disposable.dispose();//需要释放掉
        }
        BasePopupView finalAlertDialog = alertDialog;
        // Holds the exact study time sent with this request, so that only that amount is
        // subtracted later, even if more time is added while the request is in flight.
        Map<String, Integer> sentTimeMap = new HashMap<>();
        disposable = Observable.create((ObservableOnSubscribe<TaskUploadRequestBean>) emitter -> {
            synchronized (studyTimeMap) {
                sentTimeMap.putAll(studyTimeMap);
            }
            // A further copy of the snapshot goes to the helper, so anything it changes in that
            // map does not alter the amounts removeSentStudyTime will subtract.
            TaskUploadRequestBean requestBean = PreviewPaperHelper.buildSaveData(taskPaper, new HashMap<>(sentTimeMap), isSubmit, tIndex, cIndex);
            emitter.onNext(requestBean);

        }).flatMap(taskUploadRequestBean -> {
            return Network.getJsonData(TaskCommonApi.class,
                    HttpConnectionConstants.taskCommonUrl).uploadComTaskAnswerResultV1(taskUploadRequestBean);
        }).flatMap(taskResponse -> {
            // Saves do not reload the paper. Only the code is copied into an empty response so
            // both branches emit the same type. Sent study time is removed only on a success code,
            // so time not yet sent goes out again with the next save.
            if (!isSubmit) {
                if (taskResponse.getCode().contains("00")) {
                    removeSentStudyTime(sentTimeMap);
                }
                TaskResponse<TaskPaper, List<Type>> saveResponse = new TaskResponse<>();
                saveResponse.setCode(taskResponse.getCode());
                return Observable.just(saveResponse);

            } else {
                // On submit the state is set to submitted before the reload, so study time added
                // meanwhile is no longer recorded.
                isSubmitState = 1;
                // After a submit the paper is fetched again with the same request as requestInfo,
                // so scores and submit state reflect the server's grading.
                CommonTaskRequstBean commonTaskRequstBean = new CommonTaskRequstBean();
                commonTaskRequstBean.setStuID(CurrentUser.UserID);
                commonTaskRequstBean.setAssignmentID(taskID);
                commonTaskRequstBean.setResID(resID);
                commonTaskRequstBean.setToken(CurrentUser.Token);
                commonTaskRequstBean.setSysID("630");
                return Network.getJsonData(TaskCommonApi.class,
                        HttpConnectionConstants.taskCommonUrl).getComTaskAnswerInfoV1(commonTaskRequstBean);
            }
        })
                .compose(NetworkTransformer.commonSchedulers())
                .map(taskResponse -> {
                    // A save response carries only a code and no data, so it must pass through
                    // here before the paper fields are read.
                    if (!isSubmit) {
                        return taskResponse;
                    }
                    // Unlike requestInfo, the response code is not checked before the paper is
                    // read here.
                    taskPaper = taskResponse.getData();
                    typeList = taskResponse.getInfo();
                    stuScore = taskPaper.getStuScore();
                    isSubmitState = taskPaper.getIsSubmit();
                    totalPaperScore = PreviewPaperHelper.buildShowData(taskPaper, typeList);

                    return taskResponse;
                })
                .subscribeWith(new NormalSubscriber<TaskResponse<TaskPaper, List<Type>>>() {
                    @Override
                    public void onNext(TaskResponse<TaskPaper, List<Type>> taskResponse) {
                        super.onNext(taskResponse);
                        if (!isSubmit) {
                            iPreviewPaperView.savePracticeCallBack(taskResponse.getCode().contains("00"), isBackEvent);
                        } else {

                            // A code containing "12" opens the resubmit dialog instead of the
                            // results; any other code stores the type list for the exam view and
                            // reports success only if the code contains "00".
                            if (taskResponse.getCode().contains("12")) {
                                showReSubmitDialog();
                            } else {
                                List<Type> datas = taskResponse.getInfo();
                                ExamViewBean examViewBean = new ExamViewBean();
                                examViewBean.setTypeList(datas);
                                ConstantBean.Companion.setConstantExamBean(examViewBean);
                                iPreviewPaperView.submitPracticeCallBack(taskResponse.getCode().contains("00"), 2, false);
                            }
                            // The loading popup exists only for submit, so it is dismissed only in
                            // the submit branches of onNext and onError.
                            if (finalAlertDialog != null) {
                                finalAlertDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("eeee","提交失败"+e);
                        if (!isSubmit) {
                            iPreviewPaperView.savePracticeCallBack(false, isBackEvent);
                        } else {
                            iPreviewPaperView.submitPracticeCallBack(false, 2, false);
                            if (finalAlertDialog != null) {
                                finalAlertDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Adds seconds or other units under a key, starting a new entry when the key is absent; for
     * example, adding 5 to an entry of 30 stores 35. Calls are ignored once the paper is
     * submitted.
     */
    public void putStudyTimeAdd(String key, int addTime) {
        if (isSubmitState > 0) {
            return;
        }
        synchronized (studyTimeMap) {
            Integer studyTime = studyTimeMap.get(key);
            if (studyTime != null) {
                studyTimeMap.put(key, studyTime + addTime);
            } else {
                studyTimeMap.put(key, addTime);
            }
        }
    }

    /**
     * Subtracts what was sent from the live map under the same lock as the writers. If 30 was sent
     * and 5 more were added meanwhile, 35 minus 30 leaves 5 for the next save; a result of zero or
     * less removes the key, and keys already gone are skipped.
     */
    private void removeSentStudyTime(Map<String, Integer> sentTimeMap) {
        synchronized (studyTimeMap) {
            for (Map.Entry<String, Integer> entry : sentTimeMap.entrySet()) {
                Integer studyTime = studyTimeMap.get(entry.getKey());
                if (studyTime == null) {
                    continue;
                }
                int rest = studyTime - entry.getValue();
                if (rest > 0) {
                    studyTimeMap.put(entry.getKey(), rest);
                } else {
                    studyTimeMap.remove(entry.getKey());
                }
            }
        }
    }

    /**
     * 显示重复提交的对话框
     */
    private void showReSubmitDialog() {
        // Confirming the dialog reports a successful submit, so the view goes on to show the score
        // for a paper submitted earlier.
        SingleConfirmDialogHelper.showConfirmDialog(mContext,
                mContext.getString(R.string.fsbl_resubmit_alert),
                "查看成绩", new SingleConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        iPreviewPaperView.submitPracticeCallBack(true, 2, false);
                    }
                }
        );
    }

    public int getLastTopicIndex() {
        return lastTopicIndex;
    }

    public int getLastQuesIndex() {
        return lastQuesIndex;
    }

    /**
     * Formats the total score computed by buildShowData; before any load it formats 0.
     */
    public String getTolalPaperStr() {
        return DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalPaperScore);
    }

    public float getStuScore() {
        return stuScore;
    }
}
