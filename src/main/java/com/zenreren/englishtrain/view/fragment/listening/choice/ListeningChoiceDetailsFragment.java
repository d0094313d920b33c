/*
 * Runs a listening multiple-choice exercise with one pager page per material. It plays each
 * material's audio clips in order, repeating them, pausing between them and allowing answer time,
 * and then submits when the last material is done. initView builds the per-material URL lists and
 * sub-question counts. The handler messages then form a loop: MSG_LOAD_MUSIC calls
 * initMediaPlayer, onPrepare starts playback, onComplete posts MSG_COMPLETE_MUSIC_PLAY, which
 * schedules MSG_WAIT_NEXT_MUSIC, and that picks the next clip, the next material or submission.
 * The shared position is playResIndex, currentIndexRes and currentTimes. Pausing cancels the three
 * timers and removes pending messages, and resuming goes through playMedia, which reads stack to
 * decide what to restart.
 */
package com.zenreren.englishtrain.view.fragment.listening.choice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.tu.loadingdialog.LoadingDailog;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainListeningBaseFragment;
import com.zenreren.englishtrain.view.fragment.base.ListenChoiceTaskBaseFragment;
import com.zenreren.englishtrain.view.fragment.listening.ListeningTaskFragment;
import com.zenreren.englishtrain.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.learningbaselib.view.adapter.ViewPagerFragmentAdapter;

public class ListeningChoiceDetailsFragment extends EnglishTrainListeningBaseFragment {
    protected TextView tv_playTimes, tv_playState, tv_countTime;
    protected AlertDialog alertDialog;
    protected List<ListenChoiceTaskBaseFragment> fragmentList;
    protected NoScrollViewPager viewPager;
    /**
     * totalTims is how many times each repeatable clip is played. currentTimes is the 1-based
     * count of plays of the current clip. studyTime counts the seconds ticked by the study timer.
     */
    private int totalTims = 2, currentTimes = 1, studyTime = 0;
    /**
     * playResIndex is both the material index and the pager page index. scrollIndex is only ever
     * reset here.
     */
    private int stack = 0, playResIndex = 0, scrollIndex = 0;
    /**
     * Index of the clip inside musicUrlBeads.get(playResIndex).
     */
    private int currentIndexRes = 0;

    private LinearLayout ll_top;
    private List<List<String>> musicUrlBeads;//音频地址
    /**
     * Number of sub-questions per material, in the same order as musicUrlBeads; it sets the answer
     * window length.
     */
    private List<Integer> resQuestionNumbers;
    /**
     * 0 slow, 1 medium, 2 fast; changeMediaPlaySpeed maps these values to playback rates.
     */
    private int speedType = 1;
    private final int MSG_WAIT_NEXT_MUSIC = 0x001, MSG_LOAD_MUSIC = 0x002, MSG_COUNT_TIME = 0x003, MSG_COMPLETE_MUSIC_PLAY = 0x004;
    private final int waitTime = 3000, answerTime = 1000 * 5;//等待时间 3秒 作答时间5秒 * 小题个数
    /**
     * Seconds left in the answer countdown. MSG_COMPLETE_MUSIC_PLAY resets it to 5 × the
     * sub-question count, and countTimer lowers it by one each second.
     */
    private int countTime = 5;

    private LoadingDailog loadingDailog;
    protected MediaManager mediaManager;
    private boolean isLoadMusic;
    protected Timer studyTimer, countTimer, musicTimer;
    protected TimerTask mTimerTask, mCountTimerTask, musicTimerTask;

    private long time;

    /**
     * Drives the playback loop. MSG_COUNT_TIME is also posted from the countdown Timer thread, so
     * the text update happens inside this callback rather than on the Timer thread.
     */
    private Handler mHander = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAIT_NEXT_MUSIC: {
                    pauseCountTimer();
                    tv_countTime.setVisibility(View.GONE);
                    //等待下一句播放
                    Log.e("aaa", "开始下一句播放");
                    // A clip is replayed until currentTimes reaches totalTims, except the first
                    // clip of a material that has several clips, which is played only once. For
                    // example, with three clips and totalTims 2, the play order is clip 0 once,
                    // clip 1 twice, then clip 2 twice.
                    if (currentIndexRes != 0 && currentTimes < totalTims || (currentIndexRes == 0 && musicUrlBeads.get(playResIndex).size() == 1 && currentTimes < totalTims)) {//语音按次数重复播放
                        currentTimes++;
                        //继续播放
                        initMediaPlayer();
                    } else {
                        //该语音 播放完毕 进入下一个语音
                        currentTimes = 1;
                        // Moves on to the next clip with a fresh play count.
                        currentIndexRes++;
                        //判断当前播放的语音索引数
                        // 已是当次播放的最后一个音频
                        if (currentIndexRes >= musicUrlBeads.get(playResIndex).size()) {
                            //初始化第一个音频
                            currentIndexRes = 0;
                            //播放下一个资料的音频
                            playResIndex++;
                            // Past the last material, the index wraps to 0 and the exercise is
                            // submitted, so no further audio is loaded.
                            if (playResIndex >= musicUrlBeads.size()) {
                                playResIndex = 0;
                                //全部资料播放完毕 提交作答
                                Log.e("aaaaaa","完成作答");
                                completeTrainSubmit();
                            } else {
                                // Turns the pager to the new material so that its page shows the
                                // progress and volume animation for the clip about to play.
                                viewPager.setCurrentItem(playResIndex);
                                //播放下一资料的第一个音频
                                initMediaPlayer();
                            }
                        }else{//播放资料里的下一个音频
                            initMediaPlayer();
                        }
                    }
                    Log.e("aaa", "当前第" + playResIndex + "个资料的第" + currentIndexRes + "个音频,第" + currentTimes + "次播放");
                    break;
                }
                case MSG_LOAD_MUSIC: {//音频初始化
                    // Wraps an out-of-range index, such as one restored from a saved progress,
                    // back to the first material.
                    if(playResIndex >= musicUrlBeads.size()){
                        playResIndex = 0;
                    }
                    //显示等待播放进度条
                    LoadingDailog.Builder builder = new LoadingDailog.Builder(getContext()).setShowMessage(false).setCancelable(false);
                    // The dialog is non-cancelable and stays up until onPrepare dismisses it.
                    // onResume uses its visibility to tell whether the first load was interrupted.
                    loadingDailog = builder.create();
                    loadingDailog.show();
                    // 音频初始化
                    initMediaPlayer();
                    //设置keep屏幕常亮
                    setScreenKeepOn(true);
                    break;
                }
                case MSG_COUNT_TIME: {
                    // The tick may arrive after the fragment is detached, when getString would
                    // have no context, so it is dropped.
                    if (getContext() == null) {
                        return false;
                    }
                    Log.e("aaaaaa", "作答倒计时:" + countTime);
                    Log.e("aaaaaa", "tv_countTime 是否可见:" + (tv_countTime.getVisibility() == View.VISIBLE));
                    tv_countTime.setText(getString(R.string.et_answer_count_time, countTime));
                    break;
                }
                case MSG_COMPLETE_MUSIC_PLAY: {
                    // The countdown is shown only after the final play of a material's last clip,
                    // because that is when the answer window begins. Every other completion waits
                    // silently.
                    tv_countTime.setVisibility(currentIndexRes == musicUrlBeads.get(playResIndex).size() - 1&&currentTimes >= totalTims?View.VISIBLE:View.GONE);
                    Log.e("aaaa", "tv_countTime is show visible?" + (tv_countTime.getVisibility() == View.VISIBLE));
                    // For example, 4 sub-questions give a countTime of 20. The count timer is
                    // restarted even when the countdown is hidden.
                    countTime = 5 * resQuestionNumbers.get(playResIndex);
                    tv_countTime.setText(String.format(getString(R.string.et_answer_count_time), countTime));
                    startCountTimer();
                    // The delay is the answer window on the final play of the last clip (4
                    // questions × 5000 = 20000 ms), and otherwise the fixed 3000 ms gap.
                    mHander.sendEmptyMessageDelayed(MSG_WAIT_NEXT_MUSIC, currentIndexRes == musicUrlBeads.get(playResIndex).size() - 1&&currentTimes >= totalTims?resQuestionNumbers.get(playResIndex) * answerTime:waitTime);
                    break;
                }
            }
            return false;
        }
    });

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_listening_choice_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected int getStudyType() {
        return 0;
    }

    /**
     * Builds one task page, one URL list and one question count per QContent, in the same order,
     * so the three lists can all be indexed by playResIndex.
     */
    private void initView(View view) {
        mediaManager = new MediaManager(getContext());
        musicUrlBeads = new ArrayList<>();
        resQuestionNumbers = new ArrayList<>();
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setScroll(false);
        fragmentList = new ArrayList<>();
        List<QContent> qContents = listenChoiceResQues.getQList();
        for (QContent qContent : qContents) {
            ListeningTaskFragment listeningTaskFragment = new ListeningTaskFragment();
            listeningTaskFragment.getQContent(qContent);
            fragmentList.add(listeningTaskFragment);
            List<String> list = new ArrayList<>();
            // The FTP base and each file name are encoded separately and joined with "/". For
            // example, media "a.mp3|b.mp3" gives two clips, base/a.mp3 and base/b.mp3.
            String tFtp = UrlEncodeUtils.urlencodChange(qContent.getQFtp()) + "/";
            String mediaURLs[] = qContent.getTMediaUrls().split("\\|");
            for (int i = 0; i < mediaURLs.length; i++) {
                //编码中文路径 防止特殊字符如 '+'
                list.add(tFtp + UrlEncodeUtils.urlencodChange(mediaURLs[i]));
                Log.e("aaaa", "url:" + tFtp + mediaURLs[i]);
            }
            musicUrlBeads.add(list);
            resQuestionNumbers.add(qContent.getTiList().size());
        }
        Log.e("aaaa", "size:" + listenChoiceResQues.getQList().size());
        ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        // Keeps every page alive so that fragmentList.get(playResIndex) can update any page's
        // views without the pager recreating it.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        ll_top = view.findViewById(R.id.ll_top);
        //提交
        view.findViewById(R.id.img_submit).setOnClickListener(this);
        tv_playTimes = view.findViewById(R.id.tv_play_times);
        tv_countTime = view.findViewById(R.id.tv_train_count_time);
        tv_playTimes.setOnClickListener(this);
        tv_playState = view.findViewById(R.id.tv_play_state);

        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes this run once, after the first layout, rather than
                // on every layout pass.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.e("aaaa", "viewPager 绘制完成");
                // When the resume-record dialog is shown, no load is posted here. Audio then
                // starts from whichever hook is chosen next, and each of those posts
                // MSG_LOAD_MUSIC itself.
                if (!showRecordAnswerResumeDialog()) {
                    //开始播放资源
                    mHander.sendEmptyMessageDelayed(MSG_LOAD_MUSIC, 100);
                }
            }
        });
        setPlayTimes();
    }

    //设置播放次数
    private void setPlayTimes() {
        if (tv_playTimes == null) {
            return;
        }
        String string = String.format(getString(R.string.et_play_times), totalTims);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        // Colours and enlarges the single character at offset 2 of the formatted text. The offset
        // is fixed, so it depends on the layout of the string resource.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fsbl_color_word_selected)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(25, true), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_playTimes.setText(spannableString);

        // Any speedType other than 0 or 1 is labelled as fast.
        String speedTypeStr = speedType == 0 ? "慢" : (speedType == 1 ? "中" : "快");
        string = String.format(getString(R.string.et_play_operate), totalTims, speedTypeStr);
        SpannableString ss = new SpannableString(string);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fsbl_color_main_txt)), 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fsbl_color_main_txt)), string.length() - 1, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Highlights the character at offset 5 and the last character, with larger sizes on
        // tablets than on phones.
        ss.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(getContext()) ? 18 : 15, true), 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(getContext()) ? 17 : 13, true), string.length() - 1, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_playState.setText(ss);
    }


    /**
     * 初始化学习计时器
     */
    private void initTimer() {
        // Counts elapsed study seconds on a background Timer thread.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                studyTime++;
            }
        };
        studyTimer = new Timer();
    }

    public void destroyTimer() {
        if (studyTimer != null) {
            studyTimer.cancel();
            studyTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    /**
     * A cancelled Timer cannot be scheduled again, so each start throws away the old timer and
     * task and builds new ones. The first tick comes after one second.
     */
    private void startTimer() {
        destroyTimer();
        initTimer();
        studyTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Only cancels the timer. The next startTimer creates a new one, and studyTime keeps its
     * count.
     */
    private void pauseTimer() {
        if (studyTimer != null) {
            studyTimer.cancel();
        }
    }

    /**
     * 初始化作答倒计时计时器
     */
    private void initcountTimer() {
        // Each tick lowers countTime on the Timer thread and then asks the handler to redraw the
        // countdown text.
        mCountTimerTask = new TimerTask() {
            @Override
            public void run() {
                countTime--;
                mHander.sendEmptyMessage(MSG_COUNT_TIME);
                Log.e("aaaa", "studyTime:" + studyTime);
            }
        };
        countTimer = new Timer();
    }

    public void destroyCountTimer() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        if (mCountTimerTask != null) {
            mCountTimerTask.cancel();
            mCountTimerTask = null;
        }

    }

    private void startCountTimer() {
        destroyCountTimer();
        initcountTimer();
        countTimer.schedule(mCountTimerTask, 1000, 1000);
    }

    /**
     * Stops the ticks but leaves countTime as it is, so playMedia can resume the answer window
     * from the remaining seconds.
     */
    private void pauseCountTimer() {
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    /**
     * 初始化 播放音频时 计时器
     */
    private void initMusicTimer() {
        // Every 20 ms it pushes the player position to the current page and checks for a buffering
        // stall.
        musicTimerTask = new TimerTask() {
            @Override
            public void run() {
                //更新音频进度显示
                upDateMediaProgress();
                // On a buffering timeout the timer stops itself and the same clip is set up again
                // from the start, keeping the current indices.
                if (mediaManager.isBufferingTimeOut()) {
                    destroyMusicTimer();
                    //音频缓冲超时 重置播放
                    initMediaPlayer();
                }

            }
        };
        musicTimer = new Timer();
    }

    public void destroyMusicTimer() {
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
        if (musicTimerTask != null) {
            musicTimerTask.cancel();
            musicTimerTask = null;
        }

    }

    private void startMusicTimer() {
        destroyMusicTimer();
        initMusicTimer();
        musicTimer.schedule(musicTimerTask, 0, 20);
    }

    /**
     * Besides stopping progress updates, it turns off the volume animation on the current page.
     */
    private void pauseMusicTimer() {
        if (musicTimer != null) {
            musicTimer.cancel();
        }
        if (fragmentList != null) {
            fragmentList.get(playResIndex).showVolumeAnimationState(false);
        }
    }

    /**
     * 初始化mediaplayer
     */
    private void initMediaPlayer() {
        // Loads the clip at playResIndex/currentIndexRes. The callbacks below continue the loop
        // once preparation or playback finishes.
        Log.e("aaaa", "开始初始化音频,"+musicUrlBeads.get(playResIndex).get(currentIndexRes));
        // Loading counts as not finished, so a continue during loading plays this audio.
        stack = 0;
        mediaManager.setUpMedia(musicUrlBeads.get(playResIndex).get(currentIndexRes), new MediaManager.OnPlayListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onComplete() {
                // 1 marks the current audio as finished. playMedia reads it to choose between
                // resuming the audio and resuming the wait. Loading the next audio sets it back
                // to 0.
                stack = 1;
                Log.e("aaaa", "currentIndexRes="+currentIndexRes+",musicUrlBeads.size()-1="+(musicUrlBeads.size() - 1)+",currentTimes="+currentTimes+",totalTims="+totalTims);
                Log.e("aaaa", "小题个数:"+ String.valueOf(resQuestionNumbers.get(playResIndex)));
                // The single-play intro clip of a multi-clip material never started the progress
                // timer or the animation, so there is nothing to stop. The loop still continues
                // through MSG_COMPLETE_MUSIC_PLAY.
                if (musicUrlBeads.get(playResIndex).size() > 1 && currentIndexRes == 0) {
                } else {
                    completeSoundPlay();//音频播放完成
                }
                //获取音频间隔时间 并开始显示作答时间 和 等待下一个音频播放
                mHander.sendEmptyMessage(MSG_COMPLETE_MUSIC_PLAY);
            }

            @Override
            public void onStartError() {
                // Any load or start failure ends up in the same dialog; confirming it closes the
                // whole activity.
                showErrorMusicDialog();
            }

            @Override
            public void onSourceError() {
                showErrorMusicDialog();
            }

            @Override
            public void onPrepare() {
                Log.e("aaaa", "onPrepare,音频缓存完毕");
                // Playback starts as soon as the source is prepared, then the loading dialog
                // opened by MSG_LOAD_MUSIC is closed.
                //设置音频速度
                changeMediaPlaySpeed();
                mediaManager.start();
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // The intro clip plays without the volume animation or progress updates.
                if (musicUrlBeads.get(playResIndex).size() > 1 && currentIndexRes == 0) {
                } else {
                    startSoundPlay();//音频开始播放
                    //开始音频播放计时器 更新播发进度
                    startMusicTimer();
                }
                //音频播放状态置为未播放完成
                stack = 0;
                // Set once the first clip has been prepared. After that, returning to the fragment
                // asks whether to continue instead of silently reloading.
                isLoadMusic = true;
            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onResumePlay() {

            }
        });
    }

    private void showErrorMusicDialog() {
        DialogManager.getInstance().showEnsureDialog(getContext(), null, getString(R.string.fsbl_music_url_error), getString(R.string.fsbl_I_know), new DialogManager.DialogCallBack() {
            @Override
            public void onEnsure(AlertDialog dialog) {
                dialog.dismiss();
                // Confirming ends the exercise by finishing the host activity. Cancelling only
                // closes the dialog, and playback stays stopped.
                getActivity().finish();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // After audio has started once, a return from the background pauses and shows the
        // continue/exit dialog instead of resuming.
        if (isLoadMusic) {
            stopTrain();
        } else if (loadingDailog != null && loadingDailog.isShowing()) {
            // The first audio was still loading at the pause, and MediaManager withholds onPrepare
            // while paused, so it is loaded again as MSG_LOAD_MUSIC does.
            initMediaPlayer();
            setScreenKeepOn(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyCountTimer();
        destroyTimer();
        destroyMusicTimer();
        if (mediaManager != null) mediaManager.release();
        DialogManager.getInstance().release();//关闭弹出框
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback, timers and pending steps.
        pauseTrainStudy();
    }

    /**
     * Pending steps are dropped so that a scheduled wait or load cannot advance the exercise while
     * it is paused. playMedia posts the wait again on resume.
     */
    private void removeAllMsg() {
        mHander.removeMessages(MSG_WAIT_NEXT_MUSIC);
        mHander.removeMessages(MSG_LOAD_MUSIC);
        mHander.removeMessages(MSG_COMPLETE_MUSIC_PLAY);
        mHander.removeMessages(MSG_COUNT_TIME);
    }


    /**
     * 暂停学习 暂停播放音频
     */
    @Override
    protected void pauseTrainStudy() {
        pauseMediaPlayer();//暂停mediaplayer
        pauseCountTimer();
        pauseTimer();
        pauseMusicTimer();
        // Removing the messages after the timers stops both the ticks and any queued step.
        removeAllMsg();
        //关闭 keep屏幕常亮
        setScreenKeepOn(false);
    }

    /**
     * 暂停播放音频
     */
    private void pauseMediaPlayer() {
        if (mediaManager != null) {
            mediaManager.pause();
        }
    }

    /**
     * 更新音频播放进度
     */
    private void upDateMediaProgress() {
        if (mediaManager != null) {
            // Called from the music Timer thread with the current position and total duration of
            // the clip.
            fragmentList.get(playResIndex).upDateMusicProgress(mediaManager.getCurrentPosition(), mediaManager.getDuring());
        }
    }

    /**
     * 开始播放音频
     */
    private void startSoundPlay() {
        fragmentList.get(playResIndex).showVolumeAnimationState(true);
    }

    /**
     * 音频播放完成 停止音频播放 取消计时器 更新播放进度条
     */
    private void completeSoundPlay() {
        //停止 音频播放 更新播放进度
        pauseMusicTimer();
        if (mediaManager != null) {
            // Resets the page's progress display to position 0 once the clip has finished.
            fragmentList.get(playResIndex).upDateMusicProgress(0, mediaManager.getDuring());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks within 500 ms of the last handled click are ignored. super.onClick still runs for
        // every click, before this check.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        // Only the submit button is handled here. Playback is paused before the submit dialog
        // appears, so audio does not advance behind it.
        if (v.getId() == R.id.img_submit) {
            //其他作答停止
            pauseTrainStudy();
            //提交作答
            showSubmitTrainRecordDialog();
        }
    }


    /**
     * 继续学习 继续播放音频
     */
    @Override
    protected void resumeTrainStudy() {
        //如果当前有未播放完的音频 继续播放 否则初始化音频后开始播放
        onResumeTrain();
    }

    /**
     * Shared by resumeTrainStudy and the continue button of the exit dialog.
     */
    private void onResumeTrain() {
        //继续播放音频
        playMedia();
        //开始学习计时
        startTimer();
        //添加 keep屏幕常亮
        setScreenKeepOn(true);
    }

    /**
     * stack tells apart a clip that is still playing or loading (0) from one that has finished and
     * is waiting (1).
     */
    private void playMedia() {
        if (mediaManager != null) {
            // A prepared clip resumes at the current speed setting, and an unprepared one is
            // loaded again from the start.
            if (stack == 0) {
                //播放音频状态为空闲 可以继续播放音频
                if (mediaManager.isPrepared()) {
                    //设置音频速度
                    changeMediaPlaySpeed();
                    mediaManager.resume();
                    if (musicUrlBeads.get(playResIndex).size() > 1 && currentIndexRes == 0) {
                    } else {
                        startSoundPlay();//音频开始播放
                        //开始音频播放计时器 更新播发进度
                        startMusicTimer();
                    }
                } else {
                    //音频还没有缓存好  初始化播放
                    initMediaPlayer();
                }
            } else {
                //音频已播放完成 等待下一句 并显示作答时间
                pauseMediaPlayer();//暂停mediaplayer
                Log.e("aaaa", "currentIndexRes=" + currentIndexRes+",musicUrlBeads.size()-1="+(musicUrlBeads.size() - 1)+"....totalTims:"+countTime);
                // The wait step is posted again because pausing removed it. On the final play it
                // uses the remaining countdown, so a 20 s window paused at 12 resumes with 12000
                // ms; otherwise the full 3000 ms gap is used again.
                mHander.sendEmptyMessageDelayed(MSG_WAIT_NEXT_MUSIC, currentIndexRes == musicUrlBeads.get(playResIndex).size() - 1&&currentTimes >= totalTims?countTime * 1000:waitTime);
                Log.e("aaaa", "tv_countTime is show visible?" + (tv_countTime.getVisibility() == View.VISIBLE));
                tv_countTime.setText(String.format(getString(R.string.et_answer_count_time), countTime));
                startCountTimer();
            }
        }
    }

    @Override
    protected void clearTrainAnswer() {
        // Returns when no exercise data has been set. Otherwise it resets the position, clears
        // every page's answers, and restarts audio from material 0 after 100 ms.
        if(listenChoiceResQues == null){
            return;
        }
        //重置数据
        resetTrainData();
        //清空作答记录
        for (ListenChoiceTaskBaseFragment choiceTaskBaseFragment : fragmentList) {
            choiceTaskBaseFragment.resetTrainState();
        }
        // Jumps to page 0 without animation, so the page matches playResIndex 0.
        viewPager.setCurrentItem(0, false);
        mHander.sendEmptyMessageDelayed(MSG_LOAD_MUSIC, 100);
    }

    //重置数据
    private void resetTrainData() {
        // Returns every playback index and counter to the start. countTime is left alone because
        // MSG_COMPLETE_MUSIC_PLAY sets it again before it is next used.
        currentTimes = 1;
        currentIndexRes = 0;
        scrollIndex = 0;
        playResIndex = 0;
        stack = 0;
        if(tv_countTime != null){
            tv_countTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected void startTrainStudyFromBegin() {
        // Guards against being called before initView has created the pager and pages.
        if (viewPager == null) {
            return;
        }
        if(fragmentList == null){
            return;
        }
        viewPager.setCurrentItem(0, false);
        //清空作答记录
        for (ListenChoiceTaskBaseFragment choiceTaskBaseFragment : fragmentList) {
            choiceTaskBaseFragment.resetTrainState();
        }
        resetTrainData();
        mHander.sendEmptyMessageDelayed(MSG_LOAD_MUSIC, 100);
    }

    @Override
    protected void changeMoreToolsState(int toolsType, int speedType, int totalTims) {
        //更新播放速度
        this.speedType = speedType;
        //更新重复次数
        this.totalTims = totalTims;
        // The new speed takes effect at the next prepare or resume through changeMediaPlaySpeed.
        // The new repeat count is read by the next completion check.
        setPlayTimes();
    }

    @Override
    protected int getSpeed(boolean isZoomScreen) {
        return speedType;
    }

    @Override
    protected int getRepeat(boolean isZoomScreen) {
        return totalTims;
    }


    @Override
    protected int getStudyProgress() {
        // Reports progress as a 1-based material number; resumeAnswer converts it back.
        return playResIndex + 1;
    }

    @Override
    protected void resumeAnswer(TrainRecord trainRecord) {
        // Restores the saved repeat count and speed first. Without an answer list, it only starts
        // the audio from the current index.
        int lastProgress = trainRecord.getLastProgress();
        totalTims = trainRecord.getRepeat();
        speedType = trainRecord.getSpeed();
        List<VideoTrasinSyn> recordList = trainRecord.getStuAnswerTrainRecordList();
        if (recordList == null) {
            mHander.sendEmptyMessageDelayed(MSG_LOAD_MUSIC, 100);
            return;
        }
        //设置 保存的播发速度 和重复次数
        // 显示上次进度的对应布置
        if (lastProgress > 0) {
            // Turns the 1-based saved progress back into an index, so a saved 3 resumes at
            // material 2. A saved 0 stays 0.
            lastProgress--;
        }
        playResIndex = lastProgress;
        viewPager.setCurrentItem(lastProgress, false);
        setPlayTimes();
        int position = 0;
        //显示作答记录
        List<QContent> contentLists = listenChoiceResQues.getQList();
        // Saved answers form one flat list across all materials, matched by position. For example,
        // with materials of 2 and 3 questions and 4 saved answers, the last question stays
        // unanswered.
        for (QContent qContent : contentLists) {
            List<TContent> tContentList = qContent.getTiList();
            for (TContent tContent : tContentList) {
                if (position < recordList.size()) {
                    VideoTrasinSyn videoTrasinSyn = recordList.get(position);
                    tContent.setStuAnswer(videoTrasinSyn.getStuAnswer());
                    tContent.setStuScore(videoTrasinSyn.getStuScore());
                }
                position++;
            }
        }
        for (ListenChoiceTaskBaseFragment choiceTaskBaseFragment : fragmentList) {
            choiceTaskBaseFragment.resumeAnswer();
        }
        mHander.sendEmptyMessageDelayed(MSG_LOAD_MUSIC, 100);
    }

    //退出学习询问
    private void stopTrain() {
        //播放设置界面显示中时不询问
        if(hasShowMoreTools()){
            // Skips the prompt while the settings panel is open, and leaves the state as it was.
            return;
        }
        //暂停学习
        pauseTrainStudy();
        // The dialog is built once and shown again on later returns. Continue goes back through
        // onResumeTrain, and exit finishes the activity.
        if (alertDialog == null) {
            alertDialog = DialogManager.getInstance().showEnsureAndCancelDialog(getActivity(), getString(R.string.et_alert_train), getString(R.string.et_continue_train), getString(R.string.et_exit_train), new DialogManager.DialogCallBack() {
                @Override
                public void onEnsure(AlertDialog dialog) {
                    dialog.dismiss();
                    //继续学习
                    onResumeTrain();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                    //退出学习
                    getActivity().finish();
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    private void changeMediaPlaySpeed() {
        if (mediaManager == null) {
            return;
        }
        // Maps speedType to a playback rate: 0 to 0.8×, 1 to 1.0×, 2 to 1.3×, and any other value
        // to 1.0×.
        if (speedType == 0) {//慢
            mediaManager.changePlaySpeed(0.8f);
        } else if (speedType == 1) {//中速
            mediaManager.changePlaySpeed(1.0f);
        } else if (speedType == 2) {//快
            mediaManager.changePlaySpeed(1.3f);
        } else {
            mediaManager.changePlaySpeed(1.0f);
        }
    }

    private void setScreenKeepOn(boolean screenKeepOn){
        // The keep-screen-on flag is carried by the top layout view, so it does nothing before
        // initView has run.
        if(ll_top != null){
            ll_top.setKeepScreenOn(screenKeepOn);
        }
    }

}
