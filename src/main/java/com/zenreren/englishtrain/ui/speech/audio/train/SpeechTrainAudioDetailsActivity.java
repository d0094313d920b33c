/*
 * Runs a timed English speaking drill over the sentences of one audio resource. In follow-read
 * mode each sentence is played from the shared media track a set number of times, then a
 * three-second countdown leads into a timed recording scored by the speech engine. The score is
 * shown for five seconds, and the flow moves to the next sentence until the last one is submitted;
 * dictation mode skips the playback step and starts each sentence at the countdown. All steps
 * share one state field, one countdown and one disposable timer, so each step disposes the
 * previous timer before starting its own, and startTrain picks the step from the current state.
 * The presenter loads the sentences and submits the results, the sentence and article fragments
 * are driven by calls from here, and a static state in EnglishTrainManager tells onResume whether
 * to leave, restart or show the pause dialog.
 */
package com.zenreren.englishtrain.ui.speech.audio.train;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.SubmitConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.ResouceTable;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.ui.speech.audio.train.article.ArticleAudioTrainFragment;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.WordResultBean;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.OneSentenceTrainFragment;
import com.zenreren.englishtrain.ui.speech.result.SpeechResultActivity;
import com.rxjava.rxlife.RxLife;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.EvaluateResult;
import com.ralrato.entity.EvaluateWord;
import com.ralrato.entity.LgEvaluateObj;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class SpeechTrainAudioDetailsActivity extends BaseActivity implements ISpeechTrainView {
    /**
     * Resource taken from EnglishTrainManager in setUpViewAndData; its first entry's media path is
     * the single track that every sentence is played from by its start and end times.
     */
    private SingleRecourse singleRecourse;
    /**
     * Sentences in play order, indexed by currentTrainSentencePosition and filled in
     * loadingSuccess; its size is the total shown in the header.
     */
    private List<AudioTrainBean> trainDataList;
    private MediaManager mediaManager;//媒体播放管理
    private MediaManager recordMediaManager;//录音媒体播放管理
    /**
     * One timer shared by every step of the flow; each step disposes it before assigning a new
     * one, so at most one step timer runs at a time.
     */
    private Disposable disposable;//计时，自动跳句提交
    private Disposable studyTimeDisposable;//计时，记录学习时长
    /**
     * Built on the first showPauseDialog call and reused afterwards.
     */
    private AlertDialog pauseAlertDialog;
    /**
     * Set on the first buffering report of 100 percent so training starts once, even if buffering
     * reports repeat.
     */
    private boolean isLoad;

    /**
     * States in the order one sentence passes through them. The bean stores the state plus one
     * (see startTrain). PLAYRECORD is set by startRecordPlay and returns to RESULT when playback
     * completes.
     */
    private final int TRAIN_STATE_READING = 0;//播放原文
    private final int TRAIN_STATE_WAIT_RECORD = 1;//3秒后开始录音
    private final int TRAIN_STATE_RECORDING = 2;//录音中
    private final int TRAIN_STATE_RESULT = 3;//结果展示
    private final int TRAIN_STATE_PLAYRECORD = 4;//播放录音

    /**
     * Decides the first state of every sentence: 0 starts at READING, 1 at WAIT_RECORD.
     */
    private int trainMode;//0 跟读模式  1 听写模式
    /**
     * -1 means no fragment is shown yet, so the first loadFragment finds nothing to hide;
     * afterwards it holds the tag of the shown fragment.
     */
    private int lastTrainType = -1;//0句子 1文章
    /**
     * The index fields below select from these parallel arrays; with the defaults, index 1 gives
     * two plays per sentence at rate 1.0, labelled 中.
     */
    private final int[] timesArray = new int[]{1, 2, 3};//次数
    private final float[] speedRate = new float[]{0.8f, 1f, 1.2f};//语速
    private final String[] speedNameArray = new String[]{"慢", "中", "快"};//语速
    /**
     * Same values as the fragment tags in loadFragment: 0 loads OneSentenceTrainFragment, 1
     * ArticleAudioTrainFragment.
     */
    private int currentTrainTypeIndex = 0;//当前训练方式 0 单句训练 1 分句训练
    private int currentTrainSpeedIndex = 1;//当前语速索引 0 慢   1 中  2 快
    private int currentTrainTimesIndex = 1;//当前播放次数索引 0 一次  1 两次 2 三次
    private int currentTrainSentencePosition = 0;//当前训练句子改变的索引
    private int currentTrainState = TRAIN_STATE_READING;//当前训练状态
    /**
     * Counts plays of the current sentence from 1; startReadingPlay raises it after each pass and
     * resets it to 1 once it exceeds getTrainTimes.
     */
    private int currentPlayTimes = 1;//学生，当前播放到第几次
    /**
     * Meaning depends on the state: seconds before recording, recording seconds left, seconds
     * until the next sentence, or playback seconds left. In RESULT the screen number is the score
     * instead (see getShowNumber).
     */
    private int countdownNum = 3;//当前倒计时
    /**
     * Keeps the RESULT countdown while the recording is replayed, so playback completion can
     * resume the result count where it stopped.
     */
    private int tempCountdownNum;//暂时的倒计时
    /**
     * Milliseconds elapsed in the recording timer, in steps of 20.
     */
    private int timerAdd = 0;//定时器叠加
    /**
     * Clamped to 10..100 in onRecording; also passed to the sentence fragment on page changes.
     */
    private int volumeVualue = 10;//录音音量动画大小

    private SpeechTrainDetailsPresenter mPresenter;

    /**
     * The extras are read back in getTitleName and setUpViewAndData; trainMode 0 is follow-read, 1
     * is dictation.
     */
    public static void launcher(Context context, String resCode, String name, int trainMode) {
        Intent intent = new Intent(context, SpeechTrainAudioDetailsActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", name);
        intent.putExtra("trainMode", trainMode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_speech_train_audio_details;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("resName");
    }

    @Override
    protected void setUpViewAndData() {
        // Clears a value left by an earlier run so onResume neither exits nor restarts this new
        // screen.
        EnglishTrainManager.trainState=0;
        trainMode = getIntent().getIntExtra("trainMode", 0);
        mPresenter = new SpeechTrainDetailsPresenter(this, this, this, trainMode);
        String resCode = getIntent().getStringExtra("resCode");
        //听写
        if (trainMode == 1) {
            // Dictation skips playback, so the first state is the countdown, and the reading-index
            // label is shown while the top bar is hidden.
            currentTrainState = TRAIN_STATE_WAIT_RECORD;
            findViewById(R.id.tv_order_index_reading).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line_reading).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
            findViewById(R.id.ll_top).setVisibility(View.GONE);
        } else {
            currentTrainState = TRAIN_STATE_READING;
        }
        // The resource comes through a static field rather than the intent; if it is absent or
        // belongs to another resCode, the screen closes before any player is created.
        singleRecourse = EnglishTrainManager.singleRecourse;
        if (singleRecourse == null || !TextUtils.equals(resCode, singleRecourse.getResCode())) {
            finish();
            return;
        }

        createTrainData();

        //初次设置题名
        updateOrderIndex(0);
    }

    /**
     * Creates two players, one for the source audio and one for the user's recordings, then asks
     * the presenter for sentences. The result arrives in loadingSuccess, which fills this list in
     * place, so the list must exist before the request.
     */
    private void createTrainData() {
        mediaManager = new MediaManager(this);
        recordMediaManager = new MediaManager(this);
        trainDataList = new ArrayList<>();
        mPresenter.createTrainData();
    }

    /**
     * Fragments are tagged with the train type as a string, "0" or "1". The previous one is only
     * hidden, never removed, so switching back shows the existing instance, and loops over
     * getFragments elsewhere also reach the hidden fragment. commitAllowingStateLoss lets the
     * switch commit even after the activity state has been saved.
     */
    private void loadFragment(int trainType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("" + trainType);
        Fragment lastFragment = fragmentManager.findFragmentByTag("" + lastTrainType);
        if (lastFragment != null) fragmentTransaction.hide(lastFragment);
        if (fragment != null) {
            fragmentTransaction.show(fragment);
        } else {
            BaseFragment trainFragment;
            if (trainType == 0) {
                trainFragment = new OneSentenceTrainFragment();
            } else {
                trainFragment = new ArticleAudioTrainFragment();
            }
            fragmentTransaction.add(R.id.frame_layout, trainFragment, "" + trainType);
        }
        fragmentTransaction.commitAllowingStateLoss();
        lastTrainType = trainType;
    }

    /**
     * 刷新跟新题名状态
     */
    public void updateOrderIndex(int position) {
        // Stores position as the current sentence and builds two labels. The settings line reads
        // like 每句播放:2次、语速:中 with the values in dark grey. The position reads as current/total,
        // with the current number orange at 15 dp; position 2 of 10 sentences shows 3/10.
        currentTrainSentencePosition = position;
        TextView tvTrainExample = findViewById(R.id.tv_train_example);
        SpannableStringBuilder trainExample = new SpannableStringBuilder();
        trainExample.append("每句播放:");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0XFF252525);
        SpannableString timesSpan = new SpannableString(String.valueOf(getTrainTimes()));
        timesSpan.setSpan(foregroundColorSpan, 0, timesSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        trainExample.append(timesSpan);
        trainExample.append("次、语速:");
        SpannableString speedSpan = new SpannableString(getTrainSpeed());
        speedSpan.setSpan(new ForegroundColorSpan(0XFF252525), 0, speedSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        trainExample.append(speedSpan);
        tvTrainExample.setText(trainExample);

        TextView tvOrderIndex = findViewById(R.id.tv_order_index);
        SpannableStringBuilder indexBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString((position + 1) + "");
        foregroundColorSpan = new ForegroundColorSpan(0XFFFF4D11);
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        indexBuilder.append(spannableString).append("/").append(String.valueOf(trainDataList.size()));
        // One builder feeds both index labels, so they always show the same text.
        tvOrderIndex.setText(indexBuilder);
        ((TextView) findViewById(R.id.tv_order_index_reading)).setText(indexBuilder);
    }

    /**
     * Pushes the state to the article fragment first, then rewrites the bottom flow text for the
     * current state, with the play count or countdownNum in orange. Each countdown tick calls
     * this, so the text follows countdownNum second by second.
     */
    private void updateTrainFlowPathAlert() {
        updateArticleTrainState();
        TextView tvFlowPath = findViewById(R.id.tv_flow_path);
        SpannableStringBuilder trainFlowPath = new SpannableStringBuilder();
        switch (currentTrainState) {
            case TRAIN_STATE_READING://语音读文
                trainFlowPath.append("系统朗读中：第");
                SpannableString readTimes = new SpannableString(currentPlayTimes + "");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0XFFFF4D11);
                readTimes.setSpan(foregroundColorSpan, 0, readTimes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                trainFlowPath.append(readTimes);
                trainFlowPath.append("次");
                break;
            case TRAIN_STATE_WAIT_RECORD://等待录音 几秒后可以作答
                if (trainMode == 0) {//跟读模式下展示
                    trainFlowPath.append("系统朗读结束，");
                }
                SpannableString waitRecordMess = new SpannableString(countdownNum + "");
                foregroundColorSpan = new ForegroundColorSpan(0XFFFF4D11);
                waitRecordMess.setSpan(foregroundColorSpan, 0, waitRecordMess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                trainFlowPath.append(waitRecordMess);
                trainFlowPath.append("秒后进入录音作答");
                break;
            case TRAIN_STATE_RECORDING://作答中
                trainFlowPath.append("录音中，请跟读...");
                SpannableString recordingTime = new SpannableString(countdownNum + "");
                foregroundColorSpan = new ForegroundColorSpan(0XFFFF4D11);
                recordingTime.setSpan(foregroundColorSpan, 0, recordingTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                trainFlowPath.append(recordingTime);
                break;
            case TRAIN_STATE_RESULT://作答结果
                trainFlowPath.append("录音结束，结果展示中...");
                SpannableString resultTime = new SpannableString(countdownNum + "");
                foregroundColorSpan = new ForegroundColorSpan(0XFFFF4D11);
                resultTime.setSpan(foregroundColorSpan, 0, resultTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                trainFlowPath.append(resultTime);
                break;
            case TRAIN_STATE_PLAYRECORD://录音回放
                trainFlowPath.append("录音回放中...");
                SpannableString playTime = new SpannableString(countdownNum + "");
                foregroundColorSpan = new ForegroundColorSpan(0XFFFF4D11);
                playTime.setSpan(foregroundColorSpan, 0, playTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                trainFlowPath.append(playTime);
                break;
        }
        tvFlowPath.setText(trainFlowPath);
        tvFlowPath.setVisibility(View.VISIBLE);
    }

    /**
     * 隔句训练，开始某句的训练
     *
     * @param currentState 调用来源标记，仅用于日志
     */
    private void startTrain(int currentState) {
        // Dispatches a sentence's step: it refreshes the flow text, stores the state plus one on
        // the sentence bean, and calls the step method for currentTrainState. The argument only
        // tags the caller in the log, e.g. 1 after playback, 2 after the countdown and 3 after
        // recording. Every entry also refreshes the sentence fragment and restarts the study-time
        // counter.
        Log.e("qwq", currentState+"startTrain:" + currentTrainState);
        updateTrainFlowPathAlert();
        AudioTrainBean audioTrainBean = trainDataList.get(currentTrainSentencePosition);
        switch (currentTrainState) {
            case TRAIN_STATE_READING://初次
                audioTrainBean.setTrainState(TRAIN_STATE_READING + 1);//每次训练的最初状态，专门记录等待录音的改变
                startReadingPlay();
                break;
            case TRAIN_STATE_WAIT_RECORD://若是听写模式，且为第一句，翻页时会进入该状态
                audioTrainBean.setTrainState(TRAIN_STATE_WAIT_RECORD + 1);//每次训练的最初状态，专门记录等待录音的改变
                startThreeSecondWait();
                break;
            case TRAIN_STATE_RECORDING://录音中
                audioTrainBean.setTrainState(TRAIN_STATE_RECORDING + 1);//每次训练的最初状态，专门记录等待录音的改变
                startRecording();
                break;
            case TRAIN_STATE_RESULT://后暂停状态，录音结束，恢复直接跳到结果页
                audioTrainBean.setTrainState(TRAIN_STATE_RESULT + 1);//每次训练的最初状态，专门记录等待录音的改变
                startShowResult(true);
                break;
            case TRAIN_STATE_PLAYRECORD://开始录音回放中...
                // Unlike the other cases, PLAYRECORD leaves the bean state as it is.
                startRecordPlay(true);
                break;
        }
        OneSentenceTrainFragment showTrainFragment = getSentenceTrainFragment();
        if (showTrainFragment != null) showTrainFragment.changeFragmentState();
        startStudyTimer();
    }

    /**
     * 重置本题  重置训练流程，重置声音大小，
     * 重放点击
     */
    public void resetTrain() {
        // Does nothing until the source audio is prepared. Otherwise it stops every timer, player
        // and recording, returns the sentence to its mode's first state with play count 1 and
        // countdown 3, and starts it again through startTrain.
        Log.e("qwq", "重置训练1:" + currentTrainState);
        if (mediaManager == null || !mediaManager.isPrepared()) return;

        pauseTrain();

        if (trainMode == 1) {//听写模式要重置第一状态
            currentTrainState = TRAIN_STATE_WAIT_RECORD;
        } else {
            currentTrainState = TRAIN_STATE_READING;
        }
        currentPlayTimes = 1;
        countdownNum = 3;
        Log.e("qwq", "重置训练2:" + currentTrainState);
        startTrain(0);
    }

    /**
     * Clears every sentence's results and sets each bean to its first state plus one: 1 in
     * follow-read mode (READING + 1) and 2 in dictation (WAIT_RECORD + 1), matching what
     * startTrain would store. It then starts sentence 0 and turns the sentence fragment back to
     * that page. A null list means the data never loaded, so the screen closes.
     */
    public void restartTrain() {
        Log.e("qwq", "restartTrain:");
        if (trainDataList == null) {
            finish();
            return;
        }
        for (AudioTrainBean audioTrainBean : trainDataList) {//重置全部数据
            audioTrainBean.clearTrainData();
            audioTrainBean.setTrainState(trainMode + 1);
        }
        jumpAimSentenceTrain(0);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OneSentenceTrainFragment) {
                OneSentenceTrainFragment aiTrainFirstFragment = (OneSentenceTrainFragment) fragment;
                aiTrainFirstFragment.changePage(currentTrainSentencePosition);
            }
        }
    }

    /**
     * 继续播放
     */
    public void resumeTrain() {
        // Continues the current step without resetting counters or the bean state. READING plays
        // the sentence again from its start, WAIT_RECORD and RECORDING restart their full time,
        // and RESULT calls startShowResult(false) so the remaining result seconds are kept. It
        // then marks the fragments as playing and restarts the study-time counter.
        switch (currentTrainState) {
            case TRAIN_STATE_READING://初次
                startReadingPlay();
                break;
            case TRAIN_STATE_WAIT_RECORD://若是听写模式，且为第一句，翻页时会进入该状态
                startThreeSecondWait();
                break;
            case TRAIN_STATE_RECORDING://录音中
                startRecording();
                break;
            case TRAIN_STATE_RESULT://后暂停状态，录音结束，恢复直接跳到结果页
                startShowResult(false);
                break;
            case TRAIN_STATE_PLAYRECORD://开始录音回放中...
                startRecordPlay(true);
                break;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OneSentenceTrainFragment) {
                OneSentenceTrainFragment aiTrainFirstFragment = (OneSentenceTrainFragment) fragment;
                aiTrainFirstFragment.showPlayState(false);
            }
            if (fragment instanceof ArticleAudioTrainFragment) {
                ArticleAudioTrainFragment aiTrainFirstFragment = (ArticleAudioTrainFragment) fragment;
                aiTrainFirstFragment.showPlayState(false);
            }
        }
        startStudyTimer();
    }

    /**
     * 暂停播放
     */
    public void pauseTrain() {
        // Stops the shared step timer, both players, the study-time counter and any recording. The
        // engine is stopped with false here, while the recording timer's expiry stops it with
        // true. State and counters are kept so resumeTrain can continue from them.
        if (disposable != null) disposable.dispose();
        if (mediaManager != null) mediaManager.pause();
        if (recordMediaManager != null) recordMediaManager.pause();
        pauseStudyTimer();
        ZenrerenSkEgnManager.getInstance(this).stopRecord(false);
    }

    private void startReadingPlay() {
        Log.e("qwq", "startReadingPlay");
        AudioTrainBean audioTrainBean = trainDataList.get(currentTrainSentencePosition);
        audioTrainBean.setTrainState(TRAIN_STATE_WAIT_RECORD);//等待录音
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OneSentenceTrainFragment) {
                OneSentenceTrainFragment aiTrainFirstFragment = (OneSentenceTrainFragment) fragment;
                aiTrainFirstFragment.updateReadingProgress(0, 100);
            }
        }
        // The old timer is disposed and the player paused before scheduling, so an earlier poll
        // cannot end or count this pass.
        if (disposable != null) disposable.dispose();
        mediaManager.pause();
        int currentTrainStartTime = audioTrainBean.getStartPlayTime();
        // After a one-second pause, playback seeks half a second before the sentence start, never
        // below 0: a start of 3200 ms seeks to 2700, and a start of 300 seeks to 0. It then starts
        // at the chosen rate and polls every 20 ms on the main thread, with RxLife tying the timer
        // to the activity lifecycle.
        disposable = Observable
                .timer(1000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) throws Exception {
                        int startTime = Math.max(currentTrainStartTime - 500, 0);//提前
                        mediaManager.seekTo(startTime);
                        mediaManager.start();
                        mediaManager.setPlaySpeed(speedRate[currentTrainSpeedIndex]);//倍速
                        return Observable.interval(0, 20, TimeUnit.MILLISECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        int currentTrainEndTime = audioTrainBean.getEndPlayTime();
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof OneSentenceTrainFragment) {
                                OneSentenceTrainFragment aiTrainFirstFragment = (OneSentenceTrainFragment) fragment;
                                // Sentence fragment progress is relative to the sentence: position
                                // 4100 in a 3200 to 6200 sentence reports 900 of 3000. The article
                                // fragment gets the absolute position in the whole track.
                                int currentTime = mediaManager.getCurrentPosition() - currentTrainStartTime;
                                aiTrainFirstFragment.updateReadingProgress(currentTime, currentTrainEndTime - currentTrainStartTime);
                            }
                            if (fragment instanceof ArticleAudioTrainFragment) {
                                ArticleAudioTrainFragment articleFragment = (ArticleAudioTrainFragment) fragment;
                                articleFragment.updateReadingProgress(mediaManager.getCurrentPosition(), mediaManager.getDuring());
                            }
                        }
                        // A pass ends once playback reaches the sentence end. With two plays set,
                        // the first end raises currentPlayTimes to 2 and replays through
                        // startTrain in the same READING state. The second end raises it to 3,
                        // which exceeds 2, so it resets to 1 and moves to WAIT_RECORD.
                        if (mediaManager.getCurrentPosition() >= currentTrainEndTime) {//播放到本句的结束时间
                            disposable.dispose();
                            mediaManager.pause();
                            currentPlayTimes++;
                            if (currentPlayTimes > getTrainTimes()) {//超过播放次数，等待录音
                                currentPlayTimes = 1;
                                currentTrainState = TRAIN_STATE_WAIT_RECORD;
                                startTrain(1);
                            } else {//继续播放
                                Log.e("qwq", getTrainTimes() + "音频分句播放到此结束22->" + currentPlayTimes);
                                startTrain(7);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("qwq", "startReadingPlay error->" + throwable);
                    }
                });
        //自动滑到当前句
        if (currentPlayTimes != 1) return;//只第一次启动的时候滑动,暂停状态继续播放
        for (Fragment fragment : fragments) {
            if (fragment instanceof ArticleAudioTrainFragment) {
                ArticleAudioTrainFragment articleFragment = (ArticleAudioTrainFragment) fragment;
                articleFragment.autoScroll();
            }
        }
    }

    /**
     * 进入跟读模式，3秒后调用录音
     */
    private void startThreeSecondWait() {
        // Each call restarts the wait at 3, so resuming from pause waits the full three seconds
        // again. The 3 is shown at once, and 2 and 1 appear on the first two ticks. The third tick
        // reaches 0, resets the play count and starts recording through startTrain.
        countdownNum = 3;
        updateTrainFlowPathAlert();
        if (disposable != null) disposable.dispose();
        disposable = Observable
                .interval(1000, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        countdownNum--;
                        if (countdownNum <= 0) {
                            disposable.dispose();
                            currentPlayTimes = 1;//重新计算播放次数
                            currentTrainState = TRAIN_STATE_RECORDING;
                            startTrain(2);
                            return;
                        }
                        updateTrainFlowPathAlert();
                        Log.e("qwq", "等待倒计时--" + countdownNum);
                    }
                });
    }

    /**
     * 开始当前句子的录音
     */
    private void startRecording() {
        // Records the current sentence for getRecordTime seconds. The first tick comes 100 ms
        // after start and then every 20 ms, and each 50 ticks (1000 ms of timerAdd) lower
        // countdownNum by one. With a record time of 4, countdownNum reaches 0 when timerAdd hits
        // 4000, about 4.1 s after start. The engine is started right after the timer with the
        // sentence text, and its callbacks move the flow to RESULT.
        timerAdd = 0;
        AudioTrainBean audioTrainBean = trainDataList.get(currentTrainSentencePosition);
        countdownNum = audioTrainBean.getRecordTime();

        updateTrainFlowPathAlert();
        if (disposable != null) disposable.dispose();

        disposable = Observable//定时器主要控制 录音第几秒纠正
                .interval(100, 20, TimeUnit.MILLISECONDS)//第一个 预留的0.1秒 播放-》结束需要有个过程，规避误差
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        timerAdd += 20;
                        if (timerAdd % 1000 == 0) {//1秒更新一次底部
                            countdownNum--;
                            updateTrainFlowPathAlert();
                        }
                        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        for (Fragment fragment : fragments) {//累加一次，绑定一次，更新进度，超出不再继续
                            if (fragment instanceof OneSentenceTrainFragment) {
                                OneSentenceTrainFragment showTrainFragment = (OneSentenceTrainFragment) fragment;
                                // The fragment gets elapsed and total milliseconds plus the latest
                                // clamped volume, e.g. 2000 of 4000 halfway through a 4-second
                                // recording.
                                showTrainFragment.updateRecodingStyle(timerAdd, audioTrainBean.getRecordTime() * 1000, volumeVualue);
                            }
                        }
                        // Stopping with true ends the timed recording. The move to RESULT happens
                        // only in onRecordEnd or onRecordError, not here, and the flow text stays
                        // hidden until then.
                        if (countdownNum <= 0) {
                            disposable.dispose();
                            TextView tvFlowPath = findViewById(R.id.tv_flow_path);
                            tvFlowPath.setVisibility(View.INVISIBLE);
                            ZenrerenSkEgnManager.getInstance(SpeechTrainAudioDetailsActivity.this).stopRecord(true);
                        }
                    }
                });
        //主要为了 动画状态，及语音结果判断
        ZenrerenSkEgnManager.getInstance(this).startRecord(audioTrainBean.getTrainContent(), 0, new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onRecordError(String error) {
                // Ignored unless the flow is still recording, so an error arriving after the flow
                // has moved on cannot force it back to RESULT. Otherwise the timer stops and the
                // result step starts with no new scores written.
                if (currentTrainState != TRAIN_STATE_RECORDING) return;
                if (disposable != null) disposable.dispose();
                currentTrainState = TRAIN_STATE_RESULT;
                startTrain(3);
            }

            @Override
            public void onRecording(int volumeGrade, int volumeValue) {
                // Scales the engine volume by 1.5 and clamps it to 10..100: 40 becomes 60, 80
                // gives 120 and becomes 100, and 4 gives 6 and becomes 10.
                volumeVualue = Math.min((int) (volumeValue * 1.5), 100);
                volumeVualue = Math.max(10, volumeVualue);
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {//录音时候赋予
                    if (fragment instanceof OneSentenceTrainFragment) {
                        OneSentenceTrainFragment showTrainFragment = (OneSentenceTrainFragment) fragment;
                        showTrainFragment.updateVolumeAnima(volumeVualue);
                    }
                }
            }

            @Override
            public void onRecordEnd(int score, String recordVoiceUrl, LgEvaluateObj lgEvaluateObj) {
                //返回识别结果
                EvaluateResult evaluateResult = lgEvaluateObj.getResult();
                // Copies the overall scores and the recording path onto the bean; they travel with
                // trainDataList in submit.
                List<EvaluateWord> netWordList = evaluateResult.getWords();
                List<WordResultBean> localWordList = audioTrainBean.getWordList();
                audioTrainBean.setFluency(evaluateResult.getFluency());
                audioTrainBean.setAccuracy(evaluateResult.getPronunciation());
                audioTrainBean.setIntegrity(evaluateResult.getIntegrity());
                audioTrainBean.setRhythm(evaluateResult.getRhythm());
                audioTrainBean.setScore(score);
                audioTrainBean.setRecordUrl(recordVoiceUrl);

                List<WordResultBean> localRealList = new ArrayList<>();
                // Only entries flagged as words take part, so punctuation in the local list does
                // not shift the index match below.
                for (WordResultBean wordResultBean : localWordList) {//不保存所标点符号的结果
                    if (wordResultBean.isWord()) {
                        localRealList.add(wordResultBean);
                    }
                }
                // Per-word scores are matched by position, and only when both lists have the same
                // length; on a mismatch no word gets a score from this result. A word counts as
                // good at 60 or more, so 59 is poor and 60 is good.
                if (netWordList.size() == localRealList.size()) {
                    for (int i = 0; i < netWordList.size(); i++) {
                        EvaluateWord netItem = netWordList.get(i);
                        WordResultBean localItem = localRealList.get(i);
                        localItem.setScore(netItem.getScores().getOverall());
                        localItem.setQuality(localItem.getScore() >= 60);
                    }
                }

                // The recording timer is not disposed here; startShowResult disposes it when the
                // result step starts.
                currentTrainState = TRAIN_STATE_RESULT;
                startTrain(3);
            }
        });
    }

    /**
     * 录音结果，5秒进入下一句
     */
    public void startShowResult(boolean initCountdown) {
        // With initCountdown the result stays five seconds; resumeTrain passes false so a paused
        // result keeps its remaining seconds. Each tick lowers the count and redraws, and at 0 the
        // flow moves on through startNextSentenceTrain.
        Log.e("eee", "展示结果");
        if (initCountdown) countdownNum = 5;
        updateTrainFlowPathAlert();
        if (disposable != null) disposable.dispose();
        disposable = Observable
                .interval(1000, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        countdownNum--;
                        updateTrainFlowPathAlert();
                        if (countdownNum <= 0) {
                            disposable.dispose();
                            startNextSentenceTrain();
                        }
                    }
                });
    }

    /**
     * 播放录音
     */
    public void startRecordPlay(boolean initCountdown) {
        // Replays the user's recording. The RESULT countdown is saved only when coming from
        // RESULT, so a call during playback, as resumeTrain makes, keeps the first saved value.
        // pauseTrain runs after the state change, so it stops the result timer and any recording
        // before playback starts.
        if (currentTrainState == TRAIN_STATE_RESULT) {
            tempCountdownNum = countdownNum;
        }
        currentTrainState = TRAIN_STATE_PLAYRECORD;
        pauseTrain();
        AudioTrainBean audioTrainBean = trainDataList.get(currentTrainSentencePosition);
        countdownNum = audioTrainBean.getRecordTime();
        updateTrainFlowPathAlert();
        recordMediaManager.setUpMedia(audioTrainBean.getRecordUrl(), new MediaManager.OnPlayListener() {
            @Override
            public void onSourceError() {

            }

            @Override
            public void onStartError() {

            }

            @Override
            public void onPrepare() {
                // Playback of the recording begins only once the player reports it is prepared.
                recordMediaManager.start();
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            }

            @Override
            public void onComplete() {
                // When playback ends, the flow returns to RESULT with the saved countdown, and
                // resumeTrain continues it through startShowResult(false).
                pauseTrain();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {//播放完成后重置
                    if (fragment instanceof OneSentenceTrainFragment) {
                        OneSentenceTrainFragment showTrainFragment = (OneSentenceTrainFragment) fragment;
                        showTrainFragment.updateRecordPlayProgress(0, 100);
                    }
                }
                //结果跟新当前状态，继续进行展示结果
                currentTrainState = TRAIN_STATE_RESULT;
                countdownNum = tempCountdownNum;//恢复当前状态，重置后再执行恢复开启结果展示
                updateTrainFlowPathAlert();
                resumeTrain();
            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onStopPlay() {
            }
        });
        if (disposable != null) disposable.dispose();
        // Polls every 5 ms once the player is prepared. countdownNum becomes the record-time
        // seconds left, e.g. a 6 s record time at 2500 ms gives 6 - 2 = 4.
        disposable = Observable
                .interval(0, 5, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        if (!recordMediaManager.isPrepared()) return;
                        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        for (Fragment fragment : fragments) {//累加一次，绑定一次，更新进度，超出不再继续
                            if (fragment instanceof OneSentenceTrainFragment) {
                                OneSentenceTrainFragment showTrainFragment = (OneSentenceTrainFragment) fragment;

                                int currentPosition = recordMediaManager.getCurrentPosition();
                                int duringtime = recordMediaManager.getDuring();
                                showTrainFragment.updateRecordPlayProgress(currentPosition, duringtime);
                                countdownNum = audioTrainBean.getRecordTime() - currentPosition / 1000;
                                updateTrainFlowPathAlert();
                            }
                        }
                    }
                });
    }

    /**
     * 点击切换句子的播放
     *
     * @param position
     */
    public void jumpAimSentenceTrain(int position) {
        // Selects a sentence and restarts it from its first state through resetTrain; the position
        // is stored even when resetTrain returns early because the audio is not prepared.
        currentTrainSentencePosition = position;
        Log.e("qwq", "jumpAimSentenceTrain:" + position);
        resetTrain();
    }

    public void startLastSentenceTrain() {
        // At the first sentence only a toast is shown. Otherwise it stops everything, steps back
        // one sentence, resets to the mode's first state, turns the fragment to the previous page
        // and starts the sentence at once through startTrain.
        if (currentTrainSentencePosition == 0) {
            ToastHelper.showToast(this, 3, "已经是第一句了");
        } else {
            pauseTrain();
            currentTrainSentencePosition--;
            if (trainMode == 1) {
                currentTrainState = TRAIN_STATE_WAIT_RECORD;
            } else {
                currentTrainState = TRAIN_STATE_READING;
            }
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof OneSentenceTrainFragment) {
                    OneSentenceTrainFragment showTrainFragment = (OneSentenceTrainFragment) fragment;
                    showTrainFragment.updateVolumeAnima(volumeVualue);
                    showTrainFragment.changeLastPage();
                }
            }
            startTrain(4);
        }
    }

    /**
     * 开始下一句训练，当前句子即将结束
     */
    public void startNextSentenceTrain() {
        // At the last sentence this submits. Otherwise it stops everything, advances the index,
        // resets the state and asks the sentence fragment for the next page; unlike
        // startLastSentenceTrain it does not call startTrain itself.
        Log.e("qwq", "startNextSentenceTrain");
        pauseTrain();
        if (currentTrainSentencePosition < (trainDataList.size() - 1)) {
            currentTrainSentencePosition++;
            if (trainMode == 1) {
                currentTrainState = TRAIN_STATE_WAIT_RECORD;
            } else {
                currentTrainState = TRAIN_STATE_READING;
            }
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof OneSentenceTrainFragment) {
                    OneSentenceTrainFragment showTrainFragment = (OneSentenceTrainFragment) fragment;
                    showTrainFragment.updateVolumeAnima(volumeVualue);
                    showTrainFragment.changeNextPage();
                }
            }
            return;
        }
        submit();
    }

    private void submit() {
        // Submission sends every sentence with the chosen settings and the seconds counted by the
        // study timer. Stamping clickTime also blocks menu taps for 500 ms.
        clickTime = System.currentTimeMillis();
        pauseTrain();
        mPresenter.submit(this, trainDataList, 1, currentTrainTypeIndex, currentTrainTimesIndex, currentTrainSpeedIndex, studyTimeLength);
    }

    /**
     * Seconds of training time for the whole session; startStudyTimer adds to it and nothing in
     * this class resets it.
     */
    private int studyTimeLength;

    private void startStudyTimer() {
        // Disposes any running counter first so only one counts at a time. The counter adds one
        // each second on an io thread and is disposed by RxLife at ON_PAUSE as well as by
        // pauseTrain.
        pauseStudyTimer();
        studyTimeDisposable = Observable
                .interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        studyTimeLength++;
                    }
                });
    }

    private void pauseStudyTimer() {
        if (studyTimeDisposable != null) studyTimeDisposable.dispose();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_menu_listen_write, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The write item is always hidden. The tools item appears only once the source audio is
        // prepared, and loadingSuccess calls invalidateOptionsMenu when buffering completes so
        // this check runs again.
        MenuItem editText = menu.findItem(R.id.menu_start_write);
        editText.setVisible(false);

        MenuItem tools = menu.findItem(R.id.menu_more_tools);
        tools.setVisible(mediaManager != null && mediaManager.isPrepared());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap within 500 ms of the previous tap or of a submit is swallowed.
        if (System.currentTimeMillis() - clickTime < 500L) return true;
        clickTime = System.currentTimeMillis();
        if (item.getItemId() == R.id.menu_more_tools) {
            showToolsDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showToolsDialog() {
        // Pauses while the settings dialog is open. The callback parameters shadow the speed and
        // times fields, hence the explicit this. A changed train type swaps the fragment, the
        // header is redrawn with the new play count and speed, and the flow resumes in its current
        // state.
        pauseTrain();
        AudioTrainUtils.showToolsDialog(this, currentTrainTypeIndex, currentTrainSpeedIndex, currentTrainTimesIndex,
                (selectTrainTypeIndex, currentTrainSpeedIndex, currentTrainTimesIndex) -> {
                    this.currentTrainTypeIndex = selectTrainTypeIndex;
                    this.currentTrainSpeedIndex = currentTrainSpeedIndex;
                    this.currentTrainTimesIndex = currentTrainTimesIndex;
                    if (selectTrainTypeIndex != lastTrainType) {
                        loadFragment(selectTrainTypeIndex);
                    }
                    updateOrderIndex(currentTrainSentencePosition);
                    resumeTrain();
                });
    }

    @Override
    protected void onPause() {
        // Leaving the foreground always stops the flow; onResume then offers the pause dialog.
        super.onPause();
        pauseTrain();
    }

    @Override
    protected void onResume() {
        // trainState 1 is set after a successful submit, so returning from the result screen
        // closes this one, and 2 restarts the whole drill. Otherwise, once the audio is prepared,
        // returning shows the pause dialog rather than resuming. On first start the audio is not
        // prepared yet, so no dialog appears.
        super.onResume();
        if(EnglishTrainManager.trainState ==1){
            onBackPressed();
            return;
        }
        if(EnglishTrainManager.trainState ==2){
            EnglishTrainManager.trainState = 0;
            restartTrain();
            return;
        }
        if (mediaManager == null || !mediaManager.isPrepared()) return;
        showPauseDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both players; the step timers end with the lifecycle through RxLife.
        if (mediaManager != null) mediaManager.release();
        if (recordMediaManager != null) recordMediaManager.release();
    }

    /**
     * 播放次数
     *
     * @return
     */
    public int getTrainTimes() {
        // Index 0, 1 and 2 map to 1, 2 and 3 plays per sentence.
        return timesArray[currentTrainTimesIndex];
    }

    /**
     * 播放语速
     *
     * @return
     */
    public String getTrainSpeed() {
        // Label only: the playback rate comes from speedRate with the same index, so index 0 is 慢
        // at 0.8.
        return speedNameArray[currentTrainSpeedIndex];
    }

    public List<AudioTrainBean> getAudioTrainListData() {
        return trainDataList;
    }

    public int getCurrentTrainSentencePosition() {
        return currentTrainSentencePosition;
    }
    public int getCurrentTrainState() {
        return currentTrainState;
    }
    public int getShowNumber() {
        // During RESULT the number shown is the sentence score rather than the countdown, e.g. 85
        // instead of the seconds left.
        if (currentTrainState == TRAIN_STATE_RESULT) {
            AudioTrainBean audioTrainBean = trainDataList.get(currentTrainSentencePosition);
            return audioTrainBean.getScore();
        }
        return countdownNum;
    }

    private OneSentenceTrainFragment getSentenceTrainFragment() {
        // Returns the first sentence fragment found, or null if none was added. Because
        // loadFragment only hides fragments, an added sentence fragment is still returned while
        // the article view is shown.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OneSentenceTrainFragment) {
                OneSentenceTrainFragment showTrainFragment = (OneSentenceTrainFragment) fragment;
                return showTrainFragment;
            }
        }
        return null;
    }

    private void updateArticleTrainState() {
        // Gives the article fragment the current position, state and display number;
        // updateTrainFlowPathAlert calls this, so it follows every redraw of the flow text.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof ArticleAudioTrainFragment) {
                ArticleAudioTrainFragment showTrainFragment = (ArticleAudioTrainFragment) fragment;
                showTrainFragment.updateTrainState(getCurrentTrainSentencePosition(), getCurrentTrainState(), getShowNumber());
            }
        }
    }

    public void showSubmitDialog() {
        // Pauses and asks for confirmation: confirming submits and cancelling resumes the current
        // step.
        pauseTrain();
        SubmitConfirmDialogHelper.showConfirmDialog(this, 0, new SubmitConfirmDialogHelper.SubmitConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                submit();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                resumeTrain();
            }
        });
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OneSentenceTrainFragment) {
                OneSentenceTrainFragment showTrainFragment = (OneSentenceTrainFragment) fragment;
                showTrainFragment.showPlayState(false);
            }
            if (fragment instanceof ArticleAudioTrainFragment) {
                ArticleAudioTrainFragment articleFragment = (ArticleAudioTrainFragment) fragment;
                articleFragment.showPlayState(false);
            }
        }
    }

    public void showPauseDialog() {
        // Pauses first, then shows a dialog that cannot be cancelled, built once and reused. Its
        // width is set to 270 dp converted to pixels after show. Exit closes the screen, and
        // resume continues through resumeTrain.
        pauseTrain();
        if (pauseAlertDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.et_dialog_train_pause, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgColorStyle);
            builder.setCancelable(false);
            builder.setView(rootView);
            pauseAlertDialog = builder.create();
            pauseAlertDialog.show();
            WindowManager.LayoutParams params = pauseAlertDialog.getWindow().getAttributes();
            params.width = ToolsUtils.dip2px(this, 270f);
            pauseAlertDialog.getWindow().setAttributes(params);
            rootView.findViewById(R.id.train_exit).setOnClickListener((view) -> {
                pauseAlertDialog.dismiss();
                finish();
            });
            rootView.findViewById(R.id.train_resume).setOnClickListener((view) -> {
                pauseAlertDialog.dismiss();
                resumeTrain();
            });
        } else if (!pauseAlertDialog.isShowing()) {
            pauseAlertDialog.show();
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OneSentenceTrainFragment) {
                OneSentenceTrainFragment showTrainFragment = (OneSentenceTrainFragment) fragment;
                showTrainFragment.showPlayState(true);
            }
            if (fragment instanceof ArticleAudioTrainFragment) {
                ArticleAudioTrainFragment articleFragment = (ArticleAudioTrainFragment) fragment;
                articleFragment.showPlayState(true);
            }
        }
    }

    @Override
    public void onSubmitCallBack(boolean success) {
        // On success the shared flag makes onResume close this screen when the user comes back
        // from the result screen. On failure the user can submit the same data again or leave.
        if (success) {
            EnglishTrainManager.trainState=1;
            SpeechResultActivity.launcher(this);
        } else {
            ConfirmDialogHelper.showConfirmDialog(this
                    , "提示"
                    , "提交失败，是否再次提交"
                    , "再次提交"
                    , "直接退出"
                    , new ConfirmDialogHelper.ConfirCallBack() {
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            finish();
                        }

                        @Override
                        public void onSure() {
                            super.onSure();
                            submit();
                        }
                    });
        }
    }

    @Override
    public void loadingSuccess(List<AudioTrainBean> dataList, BasePresenter.LoadStatus loadStatus) {
        // Replaces the list contents rather than the list, shows the sentence fragment and
        // prepares the first resource's audio. Training starts when buffering first reports 100
        // percent, not on prepare. Either loading error hides the spinner and shows a toast.
        trainDataList.clear();
        trainDataList.addAll(dataList);
        loadFragment(0);
        mediaManager.setUpMedia(singleRecourse.getReslist().get(0).getResMediaPath(), new MediaManager.OnPlayListener() {
            @Override
            public void onSourceError() {
                if (loadingView != null) loadingView.setVisibility(View.GONE);
                ToastHelper.showToast(SpeechTrainAudioDetailsActivity.this, 3, "音频加载失败");
            }

            @Override
            public void onStartError() {
                if (loadingView != null) loadingView.setVisibility(View.GONE);
                ToastHelper.showToast(SpeechTrainAudioDetailsActivity.this, 3, "音频加载失败");
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                // isLoad makes the start happen once, so a later 100 percent report does nothing.
                if (!isLoad && percent == 100) {
                    isLoad = true;
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                    invalidateOptionsMenu();
                    startTrain(6);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onStopPlay() {
            }
        });
    }

    @Override
    public void loadingFailure(int loadType) {
        showFailureLoad(loadType);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }
}
