/*
 * Runs a sentence-by-sentence video dubbing exercise: the video's subtitle timings become
 * sentences, and in dubbing mode each sentence moves through playing its clip, recording the
 * learner and showing scores for a countdown before the next sentence starts, ending with a submit
 * through the presenter. The per-sentence AudioTrainBean list arrives through loadingSuccess, and
 * the player's onPrepared callback enters the current phase. Phase changes go through
 * currentTrainType and startTrain, and each phase's RxJava timer is held in the single disposable
 * field, so starting a phase or calling pauseTrain cancels the one before it. A segmented control
 * swaps between a practice fragment and the dubbing fragment, and the static
 * EnglishTrainManager.trainState tells onResume whether to leave, restart or offer the pause
 * dialog.
 */
package com.zenreren.englishtrain.ui.speech.video.train;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.event.KillEventBean;
import com.zenreren.englishtrain.model.sources.ResouceTable;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.ui.speech.audio.train.ISpeechTrainView;
import com.zenreren.englishtrain.ui.speech.audio.train.SpeechTrainDetailsPresenter;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.WordResultBean;
import com.zenreren.englishtrain.ui.speech.result.SpeechResultActivity;
import com.zenreren.englishtrain.ui.speech.video.train.dub.VideoDubFragment;
import com.zenreren.englishtrain.ui.speech.video.train.practice.VideoPracticeFragment;
import com.zenreren.englishtrain.view.widget.segment.SegmentedControlItem;
import com.zenreren.englishtrain.view.widget.segment.SegmentedControlView;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.klgijklib.widget.CustomGSYVideoPlayer;
import com.rxjava.rxlife.RxLife;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.EvaluateResult;
import com.ralrato.entity.EvaluateWord;
import com.ralrato.entity.LgEvaluateObj;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeechTrainVideoDetailsActivity extends BaseActivity implements OnItemClickListener, ISpeechTrainView {

    /**
     * Per-sentence training data and scores, filled in place by loadingSuccess; the adapter holds
     * this same list instance, so it is cleared and refilled rather than replaced.
     */
    private List<AudioTrainBean> trainDataList;
    /**
     * Start and end time of each sentence in the video, built in initView and read with the same
     * index as trainDataList.
     */
    private List<VideoData> videoDataList;

    /**
     * Last recorder volume mapped into the range 10 to 100 for the dubbing fragment's volume
     * animation.
     */
    private int volumeVualue;
    private SpeechTrainDetailsPresenter mPresenter;
    private VideoSentenceAdapter mAdapter;
    /**
     * disposable holds the timer of whichever phase is running; every phase disposes it before
     * storing its own, so at most one phase timer is live. studyTimeDisposable is kept apart so
     * the study counter is not cancelled by phase changes.
     */
    private Disposable disposable, studyTimeDisposable;
    private int currentSentenceIndex;//当前操作的第几句


    //单句跟读的几种状态
    private final int TRAINTYPE_DEADING = 0, TRAINTYPE_RECORDING = 1, TRAINTYPE_RESULT = 2, TRAINTYPE_PLAYRECORD = 3;
    /**
     * Phase of the current sentence, one of the four constants above; resumeTrain and
     * loadTrainFragment re-enter whatever phase is stored here, and pauseTrain leaves it
     * unchanged.
     */
    private int currentTrainType = TRAINTYPE_DEADING;
    /**
     * Selected segment: 1 for formal dubbing, which is loaded first, and 0 for single-sentence
     * practice, in which resumeTrain does nothing and the alert shows a fixed prompt.
     */
    private int trainType = 1;
    private CustomGSYVideoPlayer videoPlayer;
    /**
     * Milliseconds elapsed in the current recording, advanced by 20 on each timer tick.
     */
    private int timerAdd;
    //倒计时
    private int countTime = 5, studyTimeLength;
    //倒计时
    private int tempCountdownNum;
    /**
     * Plays back the learner's recording during the playback phase; released in onDestroy.
     */
    private MediaManager recordMediaManager;
    /**
     * Built on the first call to showPauseDialog and reused afterwards.
     */
    private AlertDialog pauseAlertDialog;
    /**
     * Music-stream volume read at the end of initView; jumpToAimSubtitle sets the stream back to
     * this value after muting, so a volume change made later is replaced by it.
     */
    private int currentVolume;
    private SegmentedControlView segmentedControlView;

    /**
     * Starts this screen; resName is read back by getTitleName as the title.
     */
    public static void launcher(Context context, String resCode, String resName) {

        Intent intent = new Intent(context, SpeechTrainVideoDetailsActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_speech_video_train_details;
    }

    @Override
    protected String getTitleName() {
        // getStringExtra returns null when the activity was started without the resName extra.
        return getIntent().getStringExtra("resName");
    }


    @Override
    protected void setUpViewAndData() {
        initView();
    }

    private void initView() {

        // Resets the shared flag so that the first onResume neither leaves nor restarts the
        // exercise.
        EnglishTrainManager.trainState = 0;
        // Registered here and unregistered in onDestroy, so kill receives events for the whole
        // life of the activity.
        EventBus.getDefault().register(this);
        recordMediaManager = new MediaManager(this);

        mPresenter = new SpeechTrainDetailsPresenter(this, this, this, 0);

        // Without a loaded resource the method stops here, leaving the lists, player and presenter
        // request unset; restartTrain checks trainDataList for null and finishes in that case.
        SingleRecourse singleRecourse = EnglishTrainManager.singleRecourse;
        if (singleRecourse == null) {
            return;
        }
        trainDataList = new ArrayList<>();
        videoDataList = new ArrayList<>();

        //这里是几个场景的内容
        ResouceTable resourceTable = singleRecourse.getReslist().get(0);
        // Only the first table of the resource is used. Each subtitle entry becomes one VideoData;
        // for example a sentence from 12000 to 15400 gets a length of 3400, in the same unit as
        // its times.
        for (VideoTrasinSyn syn : resourceTable.getVideoTrainSynInfo()) {
            VideoData videoData = new VideoData();
            videoData.seteText(syn.getEtext());
            videoData.setStartTime(syn.getIntStartTime());
            videoData.setEndTime(syn.getIntEndTime());
            videoData.setTimeLength(syn.getIntEndTime() - syn.getIntStartTime());
            videoDataList.add(videoData);
        }
        // Playback is driven only by code: the start button, bottom bar and surface input are
        // turned off so the learner cannot seek or pause the video directly.
        videoPlayer = (CustomGSYVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.setHeight();
        videoPlayer.setIsInDub(true);
        videoPlayer.setVideoDataList(videoDataList);
        videoPlayer.setUp(resourceTable.getResMediaPath(), true, "");
        videoPlayer.getStartButton().setVisibility(View.GONE);

        videoPlayer.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        videoPlayer.findViewById(R.id.surface_container).setEnabled(false);

        videoPlayer.findViewById(R.id.surface_container).setEnabled(false);

        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        videoPlayer.setEnabled(false);
        videoPlayer.setClickable(false);

        segmentedControlView = (SegmentedControlView) findViewById(R.id.scv);
        List<SegmentedControlItem> items = new ArrayList<>();
        items.add(new SegmentedControlItem("单句练习"));
        items.add(new SegmentedControlItem("正式配音"));

        segmentedControlView.addItems(items);
        // Clicking the already selected segment does nothing. Otherwise the running phase is
        // stopped first, and trainType is set before a fragment is loaded because
        // showAlertContent, called by both loaders, picks its text from it.
        segmentedControlView.setOnSegItemClickListener((segmentedControlItem, index) -> {
            if (trainType == index) {
                return;
            }
            pauseTrain();
            this.trainType = index;
            if (index == 0) {
                loadPracticeFragment();
            } else {
                loadTrainFragment(false);
            }
        });
        // Requests the sentence list; this screen builds its list, adapter and player callback
        // once the data comes back in loadingSuccess.
        mPresenter.createTrainData();

        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Captured once here; this is the level jumpToAimSubtitle restores after muting.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops video, recorder, playback and timers whenever the screen loses focus; onResume
        // then decides how to continue.
        pauseTrain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // trainState 1 is set by onSubmitCallBack after a successful submit, so coming back from
        // the result screen leaves this one. trainState 2 clears the flag and restarts from the
        // first sentence. Otherwise the pause dialog is offered, but only once isLoadSuccess is
        // true, so no dialog appears before the video has been prepared.
        if (EnglishTrainManager.trainState == 1) {
            onBackPressed();
        } else if (EnglishTrainManager.trainState == 2) {
            EnglishTrainManager.trainState = 0;
            restartTrain();
        } else {
            if (isLoadSuccess) {
                showPauseDialog();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // videoPlayer stays null when initView returned early, hence the check.
        if (videoPlayer != null) {
            videoPlayer.relase();
        }
        if (recordMediaManager != null) {
            recordMediaManager.release();
        }
    }


    @Override
    public void onItemClick(int position) {
        // Clicks less than 500 ms after the last accepted click, or on the sentence already
        // selected, are ignored; submit also stamps clickTime, so clicks right after submitting
        // are dropped too. An accepted click restarts that sentence from its playing phase.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        if (currentSentenceIndex == position) {
            return;
        }

        this.currentSentenceIndex = position;
        clickTime = System.currentTimeMillis();
        mAdapter.updateSelectIndex(position);
        currentTrainType = TRAINTYPE_DEADING;
        startTrain();

    }

    /**
     * Clears every sentence's results and state, scrolls the list back to the start and begins
     * sentence 0. currentSentenceIndex is set to -1 first so the same-sentence check in
     * onItemClick does not swallow the click on position 0.
     */
    public void restartTrain() {
        Log.e("qwq", "restartTrain:");
        if (trainDataList == null) {
            finish();
            return;
        }
        for (AudioTrainBean trainData : trainDataList) {
            trainData.clearTrainData();
            trainData.setTrainState(0);
        }
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.scrollToPosition(0);
        currentSentenceIndex = -1;
        onItemClick(0);

    }


    /**
     * Enters the phase stored in currentTrainType for the current sentence: playing jumps the
     * video to the sentence, recording starts the recorder, result starts the score countdown; the
     * playback phase has no case here. The sentence's train state is then pushed to every
     * VideoDubFragment and the study timer restarts.
     */
    private void startTrain() {

        AudioTrainBean audioTrainBean = getAudioTrainBean(currentSentenceIndex);
        switch (currentTrainType) {
            case TRAINTYPE_DEADING:
                jumpToAimSubtitle(currentSentenceIndex);
                segmentedControlView.setSlectedIndex(1);
                audioTrainBean.setTrainState(0);
                break;
            case TRAINTYPE_RECORDING:
                audioTrainBean.setTrainState(1);
                startRecording();
                break;
            case TRAINTYPE_RESULT:
                audioTrainBean.setTrainState(2);
                startResult(true);
                break;


        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoDubFragment) {
                VideoDubFragment videoDubFragment = (VideoDubFragment) fragment;
                videoDubFragment.changeFragmentState(audioTrainBean.getTrainState());
            }
        }

        startStudyTimer();

    }

    public boolean jumpToAimSubtitle(int index) {
        if (disposable != null) {
            disposable.dispose();
        }
        // Does nothing and returns false when the player is missing or isStartAfterPrepared() is
        // false; startTrain and resumeTrain ignore the result.
        if (videoPlayer != null && videoPlayer.isStartAfterPrepared()) {
            int startTime = videoDataList.get(index).getStartTime();
            //静音后反复定位到该句开头,到位后恢复音量
            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            videoPlayer.startPlayLogic();
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            // Mute the music stream, then every 20 ms seek back to the sentence start until the
            // reported position is within 10 ms of it. Only then restore the volume captured in
            // initView and start the reading phase, so the jump is never heard. A loop disposed
            // before that, by a pause or a new jump, restores the volume as it ends.
            disposable = Observable.interval(0, 20, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(() -> audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0))
                    .as(RxLife.as(this))
                    .subscribe(aLong -> {
                        videoPlayer.seekTo(videoDataList.get(index).getStartTime());
                        long tempTime = videoPlayer.getCurrentPositionWhenPlaying();
                        // Tolerance example: with a start of 12000, a reported position of 12008
                        // ends the loop, while 12030 seeks again on the next tick.
                        if (Math.abs(tempTime - startTime) < 10) {
                            // Disposing also runs doOnDispose, so the volume is set from both
                            // there and the explicit line below on this path.
                            disposable.dispose();
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                            startReading();
                        }
                    }, throwable -> {

                    });
            return true;
        } else {
            return false;
        }

    }


    //进入跟读状态
    private void startReading() {
        if (disposable != null) {
            disposable.dispose();
        }
        showAlertContent();
        // Every 20 ms the remaining whole seconds to the sentence end are shown: end 15400 and
        // position 12300 give 3100 / 1000 = 3, and at 900 ms left the value is 0, which
        // showAlertContent displays as 1. Once the position passes the end, the video is paused
        // and the recording phase begins.
        disposable = Observable.interval(0, 20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    long currentPlayTime = videoPlayer.getCurrentPositionWhenPlaying();
                    long endTime = videoDataList.get(currentSentenceIndex).getEndTime();
                    countTime = Math.max(((int) (endTime - currentPlayTime)) / 1000, 0);
                    showAlertContent();
                    if (currentPlayTime > endTime) {
                        disposable.dispose();
                        videoPlayer.onVideoPause();
                        currentTrainType = TRAINTYPE_RECORDING;
                        startTrain();
                    }
                }, throwable -> {

                });


    }


    private void startRecording() {

        if (disposable != null) {
            disposable.dispose();
        }
        // The countdown starts at the sentence's record time in seconds. The timer begins after
        // 100 ms and ticks every 20 ms; every 50th tick, when timerAdd is a multiple of 1000,
        // takes one second off. With a record time of 4 the count reaches 0 at timerAdd 4000,
        // about 4.1 s after the start.
        AudioTrainBean trainData = trainDataList.get(currentSentenceIndex);
        countTime = trainData.getRecordTime();
        showAlertContent();
        timerAdd = 0;
        disposable = Observable.interval(100, 20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    timerAdd += 20;
                    if (timerAdd % 1000 == 0) {
                        countTime--;
                        showAlertContent();
                    }
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof VideoDubFragment) {
                            VideoDubFragment videoDubFragment = (VideoDubFragment) fragment;
                            // The dubbing fragment gets elapsed and total milliseconds on every
                            // tick to draw recording progress.
                            videoDubFragment.updateRecodingStyle(timerAdd, trainData.getRecordTime() * 1000);
                        }
                    }
                    if (countTime <= 0) {
                        disposable.dispose();
                        TextView alertTextView = findViewById(R.id.tv_alert);
                        alertTextView.setVisibility(View.INVISIBLE);
                        Log.e("qazaq", "结束录音:111");
                        // When the countdown runs out the alert is hidden and the recorder is
                        // stopped with true, whereas pauseTrain stops it with false.
                        ZenrerenSkEgnManager.getInstance(this).stopRecord(true);
                    }
                });

        ZenrerenSkEgnManager manager = ZenrerenSkEgnManager.getInstance(this);
        // The recorder starts after the countdown timer is set up, with the sentence text as its
        // reference; its callbacks update this same AudioTrainBean.
        manager.startRecord(trainData.getTrainContent(), 0, new ZenrerenSkEgnManager.OnZenrerenRecordListener() {

            @Override
            public void onRecording(int curLength, final int volume) {
                // The raw volume is scaled by 1.5 and clamped to 10 to 100: 5 gives 10, 40 gives
                // 60 and 80 gives 100.
                volumeVualue = Math.max(10, Math.min((int) (volume * 1.5), 100));
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof VideoDubFragment) {
                        VideoDubFragment videoDubFragment = (VideoDubFragment) fragment;
                        videoDubFragment.updateVolumeAnima(volumeVualue);
                    }
                }
            }

            @Override
            public void onRecordEnd(int cmdType, String filePath, LgEvaluateObj lgEvaluateObj) {
                // Sentence-level scores and the recording path are copied onto the bean, and the
                // score field takes cmdType.
                EvaluateResult result = lgEvaluateObj.getResult();
                List<EvaluateWord> scoreWords = result.getWords();

                List<WordResultBean> wordResultList = trainData.getWordList();
                trainData.setFluency(result.getFluency());
                trainData.setAccuracy(result.getPronunciation());
                trainData.setIntegrity(result.getIntegrity());
                trainData.setRhythm(result.getRhythm());
                trainData.setScore(cmdType);
                trainData.setRecordUrl(filePath);
                List<WordResultBean> tempList = new ArrayList<>();
                // Only entries flagged as words are matched with the evaluated words, by position;
                // if the two counts differ, no word score is changed. A word counts as good at 60
                // or more, so 59 is marked poor.
                for (WordResultBean wordResultBean : wordResultList) {
                    if (wordResultBean.isWord()) {
                        tempList.add(wordResultBean);
                    }
                }
                if (scoreWords.size() == tempList.size()) {
                    for (int i = 0; i < scoreWords.size(); i++) {
                        EvaluateWord wElement = scoreWords.get(i);
                        WordResultBean wordResultBean = tempList.get(i);
                        wordResultBean.setScore(wElement.getScores().getOverall());
                        wordResultBean.setQuality(wordResultBean.getScore() >= 60);


                    }
                }
                // Moving to the result phase through startTrain sets the bean's state to 2 and
                // starts the 5-second countdown.
                currentTrainType = TRAINTYPE_RESULT;
                startTrain();

            }

            @Override
            public void onRecordError(String err) {
                Log.e("qazaq", "onRecordError:" + err);
                // showErrorDialog pauses everything; choosing to retry re-enters the recording
                // phase, which records the sentence again from a full countdown.
                showErrorDialog();
            }

            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordStop() {

            }
        });
    }


    /**
     * Counts countTime down once per second, starting a second after the call, and moves on to the
     * next sentence at 0. With true the count restarts at 5, so the next sentence comes after five
     * ticks; with false it continues from whatever countTime holds, as when resuming or returning
     * from playback.
     */
    private void startResult(boolean showCountDownThanks) {
        Log.e("qazaq", "展示结果");
        if (showCountDownThanks) {
            countTime = 5;
        }

        showAlertContent();

        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    countTime--;
                    showAlertContent();
                    if (countTime <= 0) {
                        disposable.dispose();
                        startNextSentenceTrain();
                    }
                });
    }

    /**
     * autoScroll runs before the index moves on, so it scrolls relative to the sentence just
     * finished. After the last sentence the exercise is submitted instead of advancing.
     */
    public void startNextSentenceTrain() {
        autoScroll();
        Log.e("qwq", "startNextSentenceTrain");
        if (currentSentenceIndex < trainDataList.size() - 1) {
            //自动加一
            currentSentenceIndex++;
            // 0 is TRAINTYPE_DEADING, so the next sentence begins by playing its clip.
            currentTrainType = 0;

            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof VideoDubFragment) {
                    VideoDubFragment videoDubFragment = (VideoDubFragment) fragment;
                    videoDubFragment.updateVolumeAnima(volumeVualue);
                }
            }
            mAdapter.updateSelectIndex(currentSentenceIndex);
            startTrain();
        } else {
            submit();
        }
    }


    /**
     * In dubbing mode the text follows the phase, with the seconds never shown below 1, so a
     * countTime of 0 shows 1s; in the playback phase no case matches and the view shows an empty
     * text. Practice mode always shows the fixed prompt.
     */
    private void showAlertContent() {
        String content = "";
        TextView alertTextView = findViewById(R.id.tv_alert);
        String countDownTime = "s";
        if (trainType == 1) {

            switch (currentTrainType) {
                case TRAINTYPE_DEADING:
                    content = "视频播放中..." + Math.max(countTime, 1) + countDownTime;
                    break;
                case TRAINTYPE_RECORDING:
                    content = "录音中，请配音..." + Math.max(countTime, 1) + countDownTime;
                    break;
                case TRAINTYPE_RESULT:
                    content = "录音结束，结果展示中..." + Math.max(countTime, 1) + countDownTime;
                    break;
            }
        } else {
            content = "请长按底部按钮开始配音...";
        }

        Log.e("qazaq", content);
        alertTextView.setText(content);
        alertTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the given text in the same alert view, bypassing the phase-based text of
     * showAlertContent.
     */
    public void updateAlertContent(String content) {
        TextView alertTextView = findViewById(R.id.tv_alert);
        alertTextView.setText(content);
        alertTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitCallBack(boolean isSuccess) {
        // Success sets trainState to 1 before opening the result screen, so onResume here leaves
        // when the learner comes back. Failure offers to submit again or to finish.
        if (isSuccess) {
            EnglishTrainManager.trainState = 1;
            SpeechResultActivity.launcher(this);
        } else {
            ConfirmDialogHelper.showConfirmDialog(this, "提示", "提交失败，是否再次提交", "再次提交", "直接退出", new ConfirmDialogHelper.ConfirCallBack() {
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
    public void showLoadingPg() {

    }

    /**
     * Set when the player reports onPrepared; until then onResume skips the pause dialog.
     */
    boolean isLoadSuccess;

    @Override
    public void loadingSuccess(List<AudioTrainBean> trainDataList1, BasePresenter.LoadStatus loadStatus) {
        // Refilled in place because the adapter created below and the other methods share this
        // list instance.
        trainDataList.clear();
        trainDataList.addAll(trainDataList1);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new VideoSentenceAdapter(this.trainDataList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // Of the player callbacks only onPrepared acts: it marks the load as done and enters the
        // current phase.
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                isLoadSuccess = true;
                startTrain();
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onComplete(String url, Object... objects) {

            }
        });
        videoPlayer.autoStart();

        // loadTrainFragment(true) forces the playing phase and calls startTrain itself, so the
        // phase is entered here and again from onPrepared.
        loadTrainFragment(true);
    }


    @Override
    public void loadingFailure(int action) {

    }


    private void submit() {
        // Stamping clickTime makes onItemClick ignore clicks for 500 ms, and pauseTrain stops the
        // study timer so the seconds sent with the results no longer grow.
        clickTime = System.currentTimeMillis();
        pauseTrain();
        mPresenter.submit(this
                , trainDataList
                , 3
                , 0, 1, 1, studyTimeLength);
    }

    /**
     * 恢复进度通知刷新页面，回到练习状态
     */
    private void resumeTrain() {
        // Practice mode has no phase to resume. Recording and playback are re-entered from their
        // start, while the result countdown continues from countTime; unlike startTrain, only the
        // playing phase resets the bean's state here.
        if (trainType == 0) {
            return;
        }
        AudioTrainBean audioTrainBean = getAudioTrainBean(currentSentenceIndex);
        switch (currentTrainType) {
            case TRAINTYPE_DEADING:
                jumpToAimSubtitle(currentSentenceIndex);
                segmentedControlView.setSlectedIndex(1);
                audioTrainBean.setTrainState(0);
                break;
            case TRAINTYPE_RECORDING:
                startRecording();
                break;
            case TRAINTYPE_RESULT:
                startResult(false);
                break;
            case TRAINTYPE_PLAYRECORD:
                startRecordPlay(true);
                break;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoDubFragment) {
                VideoDubFragment videoDubFragment = (VideoDubFragment) fragment;
                videoDubFragment.changeFragmentState(audioTrainBean.getTrainState());
            }
        }

        startStudyTimer();
    }


    /**
     * Replaces the container with a practice fragment for the current sentence. trainType is
     * already 0 when called from the segment listener, so the alert shows the practice prompt.
     */
    private void loadPracticeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag("1");
        if (fragment != null) {
            transaction.hide(fragment);
        }
        transaction.replace(R.id.frame_layout, VideoPracticeFragment.getInstance(currentSentenceIndex), "0");
        transaction.commitAllowingStateLoss();
        showAlertContent();
    }

    /**
     * On first load the playing phase is forced; on later switches currentTrainType keeps its
     * value, so startTrain re-enters the phase that was running when the learner switched away.
     */
    private void loadTrainFragment(boolean isFirstLoad) {
        showAlertContent();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag("0");
        if (fragment != null) {
            transaction.hide(fragment);
        }
        if (isFirstLoad) {
            currentTrainType = TRAINTYPE_DEADING;
            transaction.replace(R.id.frame_layout, VideoDubFragment.getInstance(), "0");
        } else {
            Fragment f = manager.findFragmentByTag("1");
            if (f != null) {
                transaction.show(f);
            } else {
                transaction.replace(R.id.frame_layout, VideoDubFragment.getInstance(), "0");
            }
        }
        transaction.commitAllowingStateLoss();
        startTrain();
    }

    /**
     * List.get throws for an index outside the list, such as -1.
     */
    public AudioTrainBean getAudioTrainBean(int index) {
        return trainDataList.get(index);
    }

    public int getCurrentSentenceIndex() {
        return currentSentenceIndex;
    }

    /**
     * Stops everything that can run during a phase. Disposing the phase timer also restores the
     * volume if a sentence jump was in progress. currentTrainType is kept, so resumeTrain can
     * return to the same phase later.
     */
    private void pauseTrain() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
        if (recordMediaManager != null) {
            recordMediaManager.pause();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        ZenrerenSkEgnManager.getInstance(this).stopRecord(false);
        pauseStudyTimer();

    }

    /*
     * 开始录音播放
     * */
    public void startRecordPlay(boolean needResetCountdownNum) {
        // The remaining result countdown is saved only when playback starts from the result phase;
        // onComplete restores it. pauseTrain then stops the result timer, and countTime starts at
        // the record time in seconds.
        if (currentTrainType == TRAINTYPE_RESULT) {
            tempCountdownNum = countTime;
        }
        currentTrainType = TRAINTYPE_PLAYRECORD;
        pauseTrain();

        AudioTrainBean trainDataBean = trainDataList.get(currentSentenceIndex);
        int during = trainDataBean.getRecordTime();
        countTime = during;
        recordMediaManager.setUpMedia(trainDataBean.getRecordUrl(), new MediaManager.OnPlayListener() {
            @Override
            public void onPrepare() {
                // Playback starts as soon as the media is prepared.
                recordMediaManager.start();
            }

            @Override
            public void onComplete() {
                //播放完成,进度归零,回到结果展示状态
                pauseTrain();
                // On completion the progress bar is reset, the phase returns to result with the
                // saved countdown, and resumeTrain continues it through startResult(false).
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof VideoDubFragment) {
                        VideoDubFragment videoDubFragment = (VideoDubFragment) fragment;
                        videoDubFragment.updateRecordPlayProgress(0, 100);
                    }
                }
                currentTrainType = TRAINTYPE_RESULT;
                countTime = tempCountdownNum;
                resumeTrain();
            }

            @Override
            public void onSourceError() {

            }

            @Override
            public void onStartError() {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

            }
        });

        if (disposable != null) {
            disposable.dispose();
        }
        // Every 5 ms, once the media is prepared, the fragment gets position and length, and
        // countTime becomes the whole seconds left: a record time of 4 at position 2500 gives 4 -
        // 2 = 2.
        disposable = Observable.interval(0, 5, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    if (!recordMediaManager.isPrepared()) return;
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof VideoDubFragment) {
                            VideoDubFragment videoDubFragment = (VideoDubFragment) fragment;
                            int curPos = recordMediaManager.getCurrentPosition();
                            int totalProgress = recordMediaManager.getDuring();
                            videoDubFragment.updateRecordPlayProgress(curPos, totalProgress);
                            countTime = during - (curPos / 1000);
                        }
                    }
                });
    }

    /**
     * Disposing any earlier counter first keeps one counter running. It adds a second each second
     * on an io thread and is bound to ON_PAUSE, so it also stops when the activity pauses;
     * studyTimeLength therefore counts seconds between startTrain or resumeTrain and the next
     * pause.
     */
    private void startStudyTimer() {
        pauseStudyTimer();
        studyTimeDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    studyTimeLength++;
                });
    }

    private void pauseStudyTimer() {
        if (studyTimeDisposable != null) {
            studyTimeDisposable.dispose();
        }
    }

    /**
     * Picks one of three scrolls from the visible range. With items 3 to 7 visible the half-span
     * is (7 - 3) / 2 = 2: sentence 1 lies before and scrolls to max(1 - 2, 0) = 0; sentence 5 lies
     * inside and the list moves by that child's left edge minus half the list width, bringing it
     * toward the centre; sentence 7 or later scrolls to its index plus 2, capped at the last
     * index. getChildAt counts children from the first visible item.
     */
    public void autoScroll() {
        //自动滚动逻辑
        RecyclerView mRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        final int mCurrentItemPosition = currentSentenceIndex;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            //当前项的位置在可见区域之前
            if (mCurrentItemPosition < firstItemPosition) {
                int goPosition = Math.max(mCurrentItemPosition - (lastItemPosition - firstItemPosition) / 2, 0);
                mRecyclerView.smoothScrollToPosition(goPosition);
            } else if (mCurrentItemPosition < lastItemPosition) {
                //当前项的位置在可见区域内，跳转到当前项中间的位置
                int movePosition = mCurrentItemPosition - firstItemPosition;
                int top = mRecyclerView.getChildAt(movePosition).getLeft();
                mRecyclerView.smoothScrollBy(top - mRecyclerView.getWidth() / 2, 0);
            } else {
                //当前项的位置在可见区域之后
                int goPosition = mCurrentItemPosition + (lastItemPosition - firstItemPosition) / 2 >= trainDataList.size() ? trainDataList.size() - 1 : mCurrentItemPosition + (lastItemPosition - firstItemPosition) / 2;
                mRecyclerView.smoothScrollToPosition(goPosition);
            }
        }

    }

    /**
     * Pauses everything and shows a non-cancelable dialog, so only its buttons close it. The
     * dialog is built on the first call, with its width set to 270 dp after show(); later calls
     * reuse it and show it only if hidden. Exit finishes the screen; resume re-enters the stored
     * phase.
     */
    public void showPauseDialog() {
        pauseTrain();
        if (pauseAlertDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.et_dialog_train_pause, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgColorStyle);
            builder.setCancelable(false);
            builder.setView(view);
            pauseAlertDialog = builder.create();
            pauseAlertDialog.show();
            WindowManager.LayoutParams params = pauseAlertDialog.getWindow().getAttributes();
            params.width = ToolsUtils.dip2px(this, 270);
            pauseAlertDialog.getWindow().setAttributes(params);

            view.findViewById(R.id.train_exit).setOnClickListener(view1 -> {
                pauseAlertDialog.dismiss();
                finish();
            });
            view.findViewById(R.id.train_resume).setOnClickListener(view1 -> {
                pauseAlertDialog.dismiss();
                resumeTrain();
            });

        } else {
            if (!pauseAlertDialog.isShowing()) {
                pauseAlertDialog.show();
            }
        }


    }


    /**
     * Retry re-enters the stored phase through resumeTrain; cancel leaves through onBackPressed.
     */
    private void showErrorDialog() {
        pauseTrain();
        ConfirmDialogHelper.showConfirmDialog(this, "提示", "语音评测失败，是否重新评测?", "重新评测", "退出训练", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onCancel() {
                super.onCancel();
                onBackPressed();
            }

            @Override
            public void onSure() {
                super.onSure();
                resumeTrain();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kill(KillEventBean eventBean) {
        onBackPressed();
    }
}
