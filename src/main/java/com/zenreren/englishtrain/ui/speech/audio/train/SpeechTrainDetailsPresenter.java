/*
 * Builds the per-sentence training list for the current resource and submits the finished results
 * as one averaged training record. Both flows depend on EnglishTrainManager.singleRecourse: the
 * constructor caches its name, code, type, source and level for submit, while createTrainData
 * reads its sentence list each time it runs. createTrainData turns each synced sentence into an
 * AudioTrainBean with word entries and hands the list to the view. submit averages the beans,
 * stores the TrainRecord in EnglishTrainManager.trainRecord, posts it, and reports the outcome
 * through onSubmitCallBack.
 */
package com.zenreren.englishtrain.ui.speech.audio.train;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.ResouceTable;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.WordResultBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class SpeechTrainDetailsPresenter extends BasePresenter {

    private final ISpeechTrainView iSpeechTrainView;
    /**
     * Offset by one into each bean's train state in createTrainData; submit uses its own trainMode
     * argument instead.
     */
    private final int trainModel;  //  训练模式
    /**
     * Cached from the current resource at construction; they stay null if no resource was set, and
     * submit copies them into the record as they are.
     */
    private String resName;
    private String resCode;
    private String resType;
    private String source;
    private String resLevel;

    public SpeechTrainDetailsPresenter(Context context, LifecycleOwner owner, ISpeechTrainView callBack, int trainModel) {
        super(context, owner);
        this.iSpeechTrainView = callBack;
        this.trainModel = trainModel;

        //初始化数据
        SingleRecourse singleRecourse = EnglishTrainManager.singleRecourse;
        if (singleRecourse == null) return;
        resName = singleRecourse.getResName();
        resCode = singleRecourse.getResCode();
        resType = singleRecourse.getResType();
        source = singleRecourse.getSource();
        resLevel = singleRecourse.getResLevel();
    }

    //view层的操作
    public void createTrainData(){

        // The loading state is shown before the work starts and is followed by either
        // loadingSuccess or loadingFailure(2).
        iSpeechTrainView.showLoadingPg();
        Observable.create((ObservableOnSubscribe<List<AudioTrainBean>>)
                emitter -> {

                    List<AudioTrainBean> trainBeans = new ArrayList<>();

                    SingleRecourse singleRecourse = EnglishTrainManager.singleRecourse;
                    // With no current resource, the error handler reports the failure to the view.
                    if (singleRecourse == null) { emitter.tryOnError(new IllegalStateException("no resource")); return; }
                    List<ResouceTable> resouceTables = singleRecourse.getReslist();
                    // Only the first resource table is used. An empty list throws into the error
                    // handler, which reports the failure to the view.
                    List<VideoTrasinSyn> trasinSynList = resouceTables.get(0).getVideoTrainSynInfo();

                    //创建听力跟读数据源
                    for (int localIndex = 0; localIndex < trasinSynList.size(); localIndex++){

                        VideoTrasinSyn videoTrasinSyn = trasinSynList.get(localIndex);
                        int startTime = videoTrasinSyn.getIntStartTime();
                        int endTime = videoTrasinSyn.getIntEndTime();
                        AudioTrainBean trainBean = new AudioTrainBean();
                        trainBean.setTrainContent(videoTrasinSyn.getEtext());
                        trainBean.setStartPlayTime(startTime);
                        // trainModel + 1, so a model of 0 gives state 1.
                        trainBean.setTrainState(trainModel + 1);
                        trainBean.setEndPlayTime(endTime);
                        // Words are split on single spaces; two adjacent spaces yield an empty
                        // token, which has length 0 and therefore stays evaluable.
                        String[] split = videoTrasinSyn.getEtext().split(" ");
                        // Recording time is the word count with a floor of 3: "Good morning" gives
                        // 3, while a seven-word sentence gives 7.
                        trainBean.setRecordTime(Math.max(3, split.length));

                        List<WordResultBean> wordResultBeans = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {

                            boolean isEvaluate = true;
                            String word = split[i];
                            // A one-character token is evaluated only if it matches the class: a
                            // letter or a digit. "I" is evaluated and "." is not.
                            if (word.length() == 1) {
                                String regex = "[a-zA-Z0-9]";
                                Matcher m = Pattern.compile(regex).matcher(word);
                                isEvaluate = m.find();
                                if (isEvaluate){
                                    Log.e("qwewq", "可评阅单词" + word);
                                }
                            }

                            WordResultBean wordResultBean = new WordResultBean();
                            // Both setWord overloads are applied to the same entry: first the
                            // text, then the evaluable flag.
                            wordResultBean.setWord(split[i]);
                            wordResultBean.setWord(isEvaluate);
                            wordResultBeans.add(wordResultBean);
                        }
                        trainBean.setWordList(wordResultBeans);
                        trainBeans.add(trainBean);
                    }

                    // The whole list is emitted at once, after every sentence has been built.
                    emitter.onNext(trainBeans);
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(
                        trainBeans -> iSpeechTrainView.loadingSuccess(trainBeans, LoadStatus.REFRESH),
                        throwable -> {
                            iSpeechTrainView.loadingFailure(2);
                        }
                );

    }

    /** 提交数据源 */
    public void submit(Context context, List<AudioTrainBean> listTrainBean, int trainMode, int studyMode, int repeatCount, int speedMode, int trainDuration){

        //显示提交的弹窗
        AlertDialog dialog = LoadDialogHelper.showLoadDialog(context, R.string.et_submiting, false);

        // Aggregation runs inside the Observable, so any exception thrown here reaches the error
        // handler below rather than the caller.
        Observable.create((ObservableOnSubscribe<TrainRecord>) emitter -> {

            int totalScore = 0;
            int recordCount = 0;
            int totalAccuracy = 0;
            int totalFluency = 0;
            int totalIntegrity = 0;
            int totalRhythm = 0;
            // Never changed below, so every submitted record carries -1 as its last progress.
            int lastProgress = -1;

            List<VideoTrasinSyn> videoTrasinList = new ArrayList<>();

            for (AudioTrainBean trainBean : listTrainBean){

                // Every bean is counted, scored or not, so recordCount ends equal to the list
                // size.
                totalScore += trainBean.getScore();
                recordCount++;

                VideoTrasinSyn videoTrasinSyn = new VideoTrasinSyn();
                videoTrasinSyn.setStuScore(trainBean.getScore());
                videoTrasinSyn.setStuAnswer("");
                videoTrasinSyn.setFluent(trainBean.getFluency());
                videoTrasinSyn.setAccuracy(trainBean.getAccuracy());
                videoTrasinSyn.setCompletion(trainBean.getIntegrity());
                videoTrasinSyn.setRhythm(trainBean.getRhythm());
                videoTrasinSyn.setStuAnswerWordList(trainBean.getWordList());
                videoTrasinList.add(videoTrasinSyn);

                totalAccuracy += trainBean.getAccuracy();
                totalFluency += trainBean.getFluency();
                totalIntegrity += trainBean.getIntegrity();
                totalRhythm += trainBean.getRhythm();

                // Each copy also carries the bean's recordUrl as its local audio path.
                videoTrasinSyn.setLocalAudioPath(trainBean.getRecordUrl());}

            // Integer averages truncate: scores 80, 91 and 75 give 246 / 3 = 82. An empty list
            // leaves recordCount at 0, the division throws, and the error handler dismisses the
            // dialog and reports false.
            int finalScore = totalScore / recordCount;
            int accuracy = totalAccuracy / recordCount;
            int fluency = totalFluency / recordCount;
            int integrity = totalIntegrity / recordCount;
            int rhythm = totalRhythm / recordCount;

            TrainRecord trainRecord = new TrainRecord();
            trainRecord.setAccuracy(accuracy);
            trainRecord.setFluent(fluency);
            trainRecord.setCompletion(integrity);
            trainRecord.setRhythm(rhythm);
            trainRecord.setPlanID("");
            trainRecord.setResName(resName);
            // User and class IDs come from the inherited sp preferences, defaulting to empty
            // strings.
            trainRecord.setUserID(sp.getString("currentUserId", ""));
            trainRecord.setClassID(sp.getString("currentUserGroupId", ""));
            trainRecord.setResCode(resCode);
            trainRecord.setResType(resType);
            trainRecord.setSource(source);
            // The record takes the trainMode argument, not the trainModel field.
            trainRecord.setTrainMode(trainMode);
            trainRecord.setStudyTime(trainDuration);
            // A null or empty level becomes 0; a non-numeric level throws NumberFormatException,
            // which also ends in onSubmitCallBack(false).
            trainRecord.setTrainLevel(TextUtils.isEmpty(resLevel) ? 0 : Integer.parseInt(resLevel));
            trainRecord.setScore(finalScore);
            trainRecord.setLastProgress(lastProgress);
            trainRecord.setOperate("CONTEXT03");
            trainRecord.setStuAnswerTrainRecordList(videoTrasinList);

            trainRecord.setSpeed(speedMode);
            trainRecord.setStudyMode(studyMode);
            trainRecord.setRepeat(repeatCount);
            //暂存exam本地上次信息
            trainRecord.setResMediaPath("");
            // The record is stored before the network call, so it stays in EnglishTrainManager
            // even when the upload fails.
            EnglishTrainManager.trainRecord = trainRecord;
            emitter.onNext(trainRecord);

            }).flatMap(trainRecord ->
                    //提交数据
                    Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl).addSpeakingTrainRecordEx(trainRecord)
            )
            .compose(NetworkTransformer.commonSchedulers())
            .as(RxLife.as(this))
            .subscribe(response -> {

                // Only a status of 1 counts as success; the loading dialog is dismissed on both
                // the success and the error path.
                dialog.dismiss();
                iSpeechTrainView.onSubmitCallBack(response.getStatus() == 1);
            }, throwable -> {

                dialog.dismiss();
                iSpeechTrainView.onSubmitCallBack(false);
        });

    }
}
