/*
 * Runs a listen-and-write drill over the segments of one resource. It builds one child page per
 * segment, plays each segment's audio range totalTims times with a waitTime gap between plays,
 * then runs a per-page answer countdown before moving on; after the last page it saves and
 * submits. Three java.util.Timer tasks drive it: a study-seconds counter, a 20 ms playback poll
 * and a 20 ms answer tick. The two 20 ms tasks post codes to mHandler, which runs on the thread
 * that created the fragment and changes the shared currentIndex, currentTime, studyState, count
 * and countTime. initData runs after the first layout, and playback then starts via LOAD_MUSIC.
 */
package com.zenreren.englishtrain.view.fragment.listening.write;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.ResouceTable;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainListeningBaseFragment;
import com.zenreren.englishtrain.view.fragment.base.ListenWriteFragment;
import com.zenreren.englishtrain.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.adapter.ViewPagerFragmentAdapter;

/**
 * describe:英文听写页面
 */
public class ListeningWriteDetailsFragment extends EnglishTrainListeningBaseFragment implements View.OnLayoutChangeListener {
    public static final String TAG = "ListeningDetailsFragment";
    protected ImageView img_playState;
    protected NoScrollViewPager viewPager;
    protected TextView tv_readingTimes;
    protected List<ListenWriteFragment> fragments;
    /**
     * Set true once playback starts or a progress tick arrives, and cleared on submit or
     * completion; while true, onResume shows the stop dialog instead of carrying on.
     */
    private boolean isLoadMusic;
    private final int STUDYTYPE_NORMAL = 0;//普通训练
    private final int STUDYTYPE_EXAM = 1;//考试
    /**
     * Milliseconds between the end of one play and the next play, and between switching pages and
     * the first play of the new segment.
     */
    private final int waitTime = 1000;
    protected TextView tv_currentIndex;
    protected ImageView img_hindAlert;
    protected RelativeLayout ll_attention;
    protected TextView tv_playState;
    protected Timer studyTimer;
    protected TimerTask mTimerTask;
    protected Timer progressTimer;
    protected TimerTask mProgressTimerTask;
    protected Timer answerTimer;
    protected TimerTask mAnswerTimerTask;
    protected TextView tv_pauseTrain;
    /**
     * Number of plays of each segment before answering starts; restored from a saved record, and
     * forced to 3 when switching into exam mode.
     */
    private int totalTims = 2;
    private boolean isTraining;
    /**
     * One-based number of the current play of the segment; a value above totalTims means the page
     * has moved to the answer phase.
     */
    private int currentTime = 1;
    private int currentIndex = 0;
    private int studyTime = 0;//用户训练时长
    /**
     * onResumeTrain reads this to decide whether to replay, keep playing or keep counting down.
     */
    private int studyState = 0;//0，听音频，1，单纯的写单词， 2,间隙时间
    protected int studyType = 0;//0,普通训练，1.考试
    private int speedType = 1;//慢0、中1、快2,防止误操作，缓存起来
    protected AlertDialog alertDialog;
    protected RelativeLayout rl_bottom;
    protected long startTime;
    /**
     * Time of the last accepted click, used by the 500 ms debounce in onClick.
     */
    private long time;
    /**
     * Milliseconds elapsed in the current answer countdown, advanced by 20 on each COUNT_TIME tick
     * and reset to 0 in startNextTrain.
     */
    private int count = 0;
    /**
     * Seconds left to answer the current page, loaded from the page's getCountTime and counted
     * down once per 1000 ms of count.
     */
    private int countTime = 6;

    /**
     * The temp pair is what getSpeed and getRepeat return when asked with isCheat true;
     * changeMoreToolsState always updates them, even when the active values stay unchanged.
     */
    private int tempSpeedType = 1;
    private int tempTrainTimes = 2;
    /**
     * Playback rate applied through changePlayerSpeed when LOAD_MUSIC runs; exam replays set it to
     * 0.8 on newer SDKs, and it goes back to 1 when answering starts.
     */
    private float pecentSpeed = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_res_write_study_details;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("aaaa", "ListeningDetailsFragment...onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Watches the root's bounds so that a large jump in its bottom edge can be treated as the
        // soft keyboard opening or closing.
        view.findViewById(R.id.rl_root).addOnLayoutChangeListener(this);
        // Threshold for that keyboard check is a quarter of the display height, for example 480 px
        // on a 1920 px tall display.
        keyHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 4;
        initView(view);
        // Needs singleRecourse to be loaded already, because the label shows the segment count.
        setCurrentIndex();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks on any of these buttons within 500 ms of the last accepted click are dropped;
        // time only moves forward on accepted clicks, and super.onClick has already run by this
        // point.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.img_hind_alert) {
            view.setVisibility(View.GONE);
            ll_attention.setVisibility(View.GONE);
        } else if (id == R.id.img_train_play_or_pause) {
            if (isTraining) {
                stopTrain();
            } else {
                onResumeTrain();
            }
        } else if (id == R.id.tv_submit) {
            //手动交卷
            if (fragments != null && currentIndex < fragments.size()) {
                fragments.get(currentIndex).saveAnswer();
            }
            pauseTrainStudy();
            showSubmitTrainRecordDialog();
            isLoadMusic = false;
        } else if (id == R.id.tv_pause_train) {
            if (currentIndex < fragments.size()) {
                ListenWriteFragment writeFragment = fragments.get(currentIndex);
                writeFragment.saveAnswer();
                writeFragment.setVolumePlayState(false, true);
            }
            pauseAnswerTimer();
            startNextTrain();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        InputManager.getInstances(getContext()).hideALlSoftInput(getActivity());
        // Coming back to the screen after playback had started pauses everything and asks whether
        // to continue or exit, instead of resuming on its own.
        if (isLoadMusic) {
            stopTrain();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers are only cancelled here and keep their references; a cancelled java.util.Timer
        // cannot schedule again, so restarting must go through the start methods, which recreate
        // them.
        pauseMediaPlay();
        pauseAnswerTimer();
        pauseProgressTimer();
        pauseTimer();
        removeMsgAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timers and clears their references so no task outlives the fragment.
        destroyAnswerTimer();
        destroyProgressTimer();
        destroyTimer();
    }

    private void initView(View view) {
        tv_pauseTrain = view.findViewById(R.id.tv_pause_train);
        tv_pauseTrain.setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        TextView tv_label_description = view.findViewById(R.id.tv_label_description);
        // A resType of "1" selects word wording; initData uses the same key to choose word pages
        // over sentence pages.
        tv_label_description.setText(
                "1".equals(getArguments().getString("resType"))
                        ? R.string.et_word_label : R.string.et_sentence_label);

        tv_currentIndex = view.findViewById(R.id.tv_currentIndex);
        img_hindAlert = view.findViewById(R.id.img_hind_alert);
        img_hindAlert.setOnClickListener(this);
        ll_attention = view.findViewById(R.id.ll_attention);
        tv_playState = view.findViewById(R.id.tv_play_state);
        tv_readingTimes = view.findViewById(R.id.tv_play_reading_times);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        img_playState = view.findViewById(R.id.img_train_play_or_pause);
        img_playState.setOnClickListener(this);
        upDateSystemReadingTimes();
        // initData waits for the first global layout; the listener removes itself so the pages are
        // built only once.
        img_playState.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img_playState.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initData();
            }
        });
    }

    private void upDateSystemReadingTimes() {
        int text_size = 18;
        if (tv_readingTimes == null) {
            return;
        }
        // Once every play has been used, the prompt to answer replaces the play counter.
        if (currentTime > totalTims) {
            tv_readingTimes.setText(R.string.et_please_answer);
        } else {
            String source = String.format(getString(R.string.et_system_reading_times), currentTime);
            SpannableString spannableString = new SpannableString(source);
            // Colours and resizes only the single character at offsets 7 to 8 of the formatted
            // text, so which character is styled depends on the layout of that string resource.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4000")), 7, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (ToolsUtils.isPad(getContext())) {
                text_size = 18;
            } else {
                text_size = 14;
            }
            spannableString.setSpan(new AbsoluteSizeSpan(text_size, true), 7, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_readingTimes.setText(spannableString);
        }
    }

    private void initData() {

        // convertView is the root view held by the base class; paging is turned off so only this
        // code changes the page.
        viewPager = convertView.findViewById(R.id.viewPager);
        viewPager.setScroll(false);
        startTime = System.currentTimeMillis();
        setPlayTimes();
        int index = 0;
        fragments = new ArrayList<>();
        // Word pages bump index before building the "index" label, so the first of five reads
        // "1/5", while "currentIndex" stays zero-based.
        if ("1".equals(getArguments().getString("resType"))) {
            for (VideoTrasinSyn syn : singleRecourse.getReslist().get(0).getVideoTrainSynInfo()) {
                Bundle bundle = new Bundle();
                bundle.putInt("currentIndex", index);
                index++;
                bundle.putParcelable("videoTrasinSyn", syn);
                bundle.putString("index", "" + index + "/" + singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size());
                WriteWordFragment writeFragment = new WriteWordFragment();
                writeFragment.setArguments(bundle);
                fragments.add(writeFragment);
            }
        } else {
            for (VideoTrasinSyn syn : singleRecourse.getReslist().get(0).getVideoTrainSynInfo()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("videoTrasinSyn", syn);
                bundle.putString("index", "" + index + "/" + singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size());
                bundle.putInt("currentIndex", index);
                index++;
                WriteSentenceFragment writeFragment = new WriteSentenceFragment();
                writeFragment.setArguments(bundle);
                fragments.add(writeFragment);
            }
        }

        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive, so fragments.get(i) can be used on any page, including the
        // earlier pages that resumeAnswer restores.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Playback starts one second after layout only when showRecordAnswerResumeDialog
                // returns false.
                if (!showRecordAnswerResumeDialog()) {
                    mHandler.sendEmptyMessageDelayed(LOAD_MUSIC, 1000);
                }
            }
        });

    }

    private void setPlayTimes() {
        int phoneSize = 15;
        int padSize = 17;
        if (tv_playState == null) {
            return;
        }
        // Normal mode maps speedType 0, 1 and 2 to the slow, medium and fast labels, and any other
        // value shows fast; exam mode always shows medium in a different colour.
        if (studyType == STUDYTYPE_NORMAL) {
            String speedType = "中";
            if (this.speedType == 0) {
                speedType = "慢";
            } else if (this.speedType == 1) {
                speedType = "中";
            } else {
                speedType = "快";
            }
            String source = String.format(getString(R.string.et_play_operate), totalTims, speedType);
            SpannableString spannableString = new SpannableString(source);
            int color = getResources().getColor(R.color.fsbl_color_main_txt);
            // The spans cover offset 5 and the last character of the formatted text, which hold
            // the play count and the speed label in that resource.
            spannableString.setSpan(new ForegroundColorSpan(color), 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), source.length() - 1, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (ToolsUtils.isPad(getContext())) {
                phoneSize = 18;
            } else {
                phoneSize = 15;
            }
            spannableString.setSpan(new AbsoluteSizeSpan(phoneSize, true), 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (ToolsUtils.isPad(getContext())) {
                padSize = 17;
            } else {
                padSize = 13;
            }
            spannableString.setSpan(new AbsoluteSizeSpan(padSize, true), source.length() - 1, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_playState.setText(spannableString);
        } else {
            String source = String.format(getString(R.string.et_play_operate), totalTims, "中");
            SpannableString spannableString = new SpannableString(source);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fsbl_color_sub_main_txt)), 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fsbl_color_sub_main_txt)), source.length() - 1, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (ToolsUtils.isPad(getContext())) {
                phoneSize = 18;
            } else {
                phoneSize = 15;
            }
            spannableString.setSpan(new AbsoluteSizeSpan(phoneSize, true), 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (ToolsUtils.isPad(getContext())) {
                padSize = 17;
            } else {
                padSize = 13;
            }
            spannableString.setSpan(new AbsoluteSizeSpan(padSize, true), source.length() - 1, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_playState.setText(spannableString);
        }
    }

    private void setCurrentIndex() {
        if (tv_currentIndex != null) {
            String source = String.format(getString(R.string.et_current_play_index),
                    currentIndex + 1, singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size());
            SpannableString spannableString = new SpannableString(source);
            // Styles everything before the first "/", for example the "3" of "3/10"; the formatted
            // text must contain a "/", since an index of -1 would make setSpan throw.
            int index = source.indexOf("/");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4000")), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(getContext()) ? 18 : 14, true), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_currentIndex.setText(spannableString);
        }
    }

    public void startNextTrain() {
        pauseMediaPlay();
        count = 0;
        studyState = 0;
        currentTime = 1;
        upDateSystemReadingTimes();
        if (currentIndex < singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size()) {
            // Reads the countdown length from the page being left, before currentIndex moves on.
            countTime = fragments.get(currentIndex).getCountTime();
        }
        // Removing pending messages also pauses the answer timer, so no stale tick can land on the
        // next page.
        removeMsgAll();
        currentIndex++;
        Log.e("aaa", "开始下一句作答,currentIndex:" + currentIndex + ",totalsize:" + singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size());
        if (currentIndex < singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size()) {
            viewPager.setCurrentItem(currentIndex, false);
            InputManager.getInstances(getContext()).hideALlSoftInput(getActivity());
            // Gap state: if the user pauses during the waitTime delay, onResumeTrain replays the
            // segment instead of resuming mid-play.
            studyState = 2;
            setCurrentIndex();
            ListenWriteFragment fragment = fragments.get(currentIndex);
            fragment.resetData(studyType == STUDYTYPE_NORMAL);
            fragment.setVolumePlayState(true, true);
            // After waitTime, WAITE_2SECOND seeks to the new segment's start and starts polling.
            mHandler.sendEmptyMessageDelayed(WAITE_2SECOND, waitTime);
        } else {
            Log.e("aaa", "完成训练");
            // Past the last segment, the drill ends and the answers are submitted.
            completeWriteTrain();
        }
    }


    /**
     * Runs when the poll sees playback pass the segment end, or when resetMusicState forces it.
     * With totalTims 2, the first end moves currentTime to 2 and replays after waitTime; the
     * second end moves it to 3 and the answer countdown starts.
     */
    private void updatePage() {
        pauseMediaPlay();
        currentTime++;
        studyState = 2;
        upDateSystemReadingTimes();
        if (currentTime <= totalTims) {
            if (studyType == STUDYTYPE_EXAM) {
                if (Build.VERSION.SDK_INT > 24)
                    pecentSpeed = 0.8f;
            }
            mHandler.sendEmptyMessageDelayed(WAITE_2SECOND, waitTime);
        } else {
            Log.e("aaaa", "开启作答倒计时");
            // Reloads the countdown length for the current page right before the answer timer
            // starts.
            countTime = fragments.get(currentIndex).getCountTime();
            startAnswerTimer();
            fragments.get(currentIndex).setVolumePlayState(false, false);
            if (studyType == STUDYTYPE_EXAM) {
                pecentSpeed = 1;
            }
        }
    }


    /**
     * describe:完成训练
     */
    private void completeWriteTrain() {
        isLoadMusic = false;
        // If currentIndex has already run past the last page, the last page's answer is saved
        // instead.
        if (currentIndex < fragments.size()) {
            fragments.get(currentIndex).saveAnswer();
        } else {
            fragments.get(fragments.size() - 1).saveAnswer();
        }
        completeTrainSubmit();
    }


    public void hindAttention() {
        if (ll_attention != null)
            ll_attention.setVisibility(View.GONE);
        if (img_hindAlert != null)
            img_hindAlert.setVisibility(View.GONE);
    }


    /**
     * Does nothing while hasShowMoreTools() is true. The dialog is built once and shown again on
     * later calls; continue resumes the drill and exit finishes the activity.
     */
    private void stopTrain() {
        if (hasShowMoreTools()) {
            return;
        }
        pauseTrainStudy();
        if (alertDialog == null) {
            alertDialog = DialogManager.getInstance().showEnsureAndCancelDialog(
                    getActivity(), getString(R.string.et_alert_train), getString(R.string.et_continue_train), getString(R.string.et_exit_train),
                    new DialogManager.DialogCallBack() {
                        @Override
                        public void onEnsure(AlertDialog dialog) {
                            dialog.dismiss();
                            onResumeTrain();
                        }

                        @Override
                        public void onCancel(AlertDialog dialog) {
                            dialog.dismiss();
                            getActivity().finish();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        } else if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Resumes from the saved phase. In the gap with plays left, it replays at once without
     * waiting; in the gap with no plays left, or while answering, it restarts the answer timer;
     * otherwise it resumes playback and restarts polling. count and countTime are not reset, so a
     * countdown carries on where it stopped.
     */
    private void onResumeTrain() {
        if (getContext() == null) {
            return;
        }
        isTraining = true;
        if (studyState == 2) {
            Log.e("aaaa", "等待闲置时间进来的");
            if (currentTime <= totalTims) {
                Log.e("aaaa", "重读一次");
                mHandler.sendEmptyMessage(WAITE_2SECOND);
            } else {
                Log.e("aaaa", "进入写环节");
                fragments.get(currentIndex).setVolumePlayState(false, false);
                startAnswerTimer();
            }
        } else if (studyState != 0 && currentTime > totalTims) {
            fragments.get(currentIndex).setVolumePlayState(false, false);
            startAnswerTimer();
            Log.e("aaa", "接着写");
        } else {
            startPlayMedia();
            fragments.get(currentIndex).setVolumePlayState(true, true);
            startProgressTimer();
            Log.e("aaa", "接着读");
        }
        if (img_playState != null) {
            img_playState.setImageResource(R.mipmap.et_listen_train_pause);
            img_playState.setKeepScreenOn(true);
        }
        // Restarts the study-seconds counter; studyTime itself is never reset, so it adds up
        // across pauses.
        startTimer();
    }

    /**
     * Needs at least one page, because it reads the countdown length of page 0.
     */
    private void resetTrain() {
        count = 0;
        studyState = 0;
        currentIndex = 0;
        currentTime = 1;
        countTime = fragments.get(0).getCountTime();
    }

    /**
     * Adds one to studyTime on the timer thread each time the task runs.
     */
    private void initTimer() {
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
     * Any previous timer is dropped first because a cancelled java.util.Timer rejects new tasks;
     * the first tick comes after one second.
     */
    private void startTimer() {
        destroyTimer();
        initTimer();
        studyTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Cancels without clearing the reference; startTimer replaces it later.
     */
    private void pauseTimer() {
        if (studyTimer != null)
            studyTimer.cancel();
    }

    private void initProgressTimer() {
        mProgressTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Stops polling once currentIndex is past the last segment, for example after the
                // final page completes.
                if (currentIndex >= singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size()) {
                    Log.e("pm", "==>越界了");
                    destroyProgressTimer();
                    return;
                }
                // Every 20 ms the player position is compared with the segment's end time. Once
                // past it, playback pauses, polling stops and UPDATE_PAGE is posted to the handler
                // thread; until then a progress update is posted each tick.
                if ((getMediaProgress() > singleRecourse.getReslist().get(0).getVideoTrainSynInfo().get(currentIndex).getIntEndTime())) {
                    pauseMediaPlay();
                    destroyProgressTimer();
                    mHandler.sendEmptyMessage(UPDATE_PAGE);
                } else {
                    isLoadMusic = true;
                    mHandler.sendEmptyMessage(UPDATE_MUSIC_PROGRESS);
                }
            }
        };
        progressTimer = new Timer();
    }

    public void destroyProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
            mProgressTimerTask = null;
        }
    }

    /**
     * Left empty; page progress is pushed from UPDATE_MUSIC_PROGRESS instead.
     */
    @Override
    protected void upDateMusicPlayProgress(int songTotalTime, int playTime) {

    }

    /**
     * Switches the page's ring to playback mode before polling starts.
     */
    private void startProgressTimer() {
        if (currentIndex < fragments.size()) {
            fragments.get(currentIndex).changeDonutProgress(true);
        }
        destroyProgressTimer();
        initProgressTimer();
        progressTimer.schedule(mProgressTimerTask, 20, 20);
    }


    private void pauseProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * Each 20 ms tick only posts COUNT_TIME; the counting itself happens in the handler.
     */
    private void initAnswerTimer() {
        mAnswerTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (currentIndex >= singleRecourse.getReslist().get(0).getVideoTrainSynInfo().size()) {
                    Log.e("pm", "==>越界了");
                    destroyAnswerTimer();
                    return;
                }
                mHandler.sendEmptyMessage(COUNT_TIME);
            }
        };
        answerTimer = new Timer();
    }

    public void destroyAnswerTimer() {
        if (answerTimer != null) {
            answerTimer.cancel();
            answerTimer = null;
        }
        if (mAnswerTimerTask != null) {
            mAnswerTimerTask.cancel();
            mAnswerTimerTask = null;
        }
    }


    private void startAnswerTimer() {
        destroyAnswerTimer();
        initAnswerTimer();
        // Entering the answer phase here is what marks studyState as writing for onResumeTrain and
        // for the volume state in pauseTrainStudy.
        studyState = 1;
        if (currentIndex < fragments.size()) {
            fragments.get(currentIndex).changeDonutProgress(false);
        }
        answerTimer.schedule(mAnswerTimerTask, 20, 20);
    }

    private void pauseAnswerTimer() {
        if (answerTimer != null) {
            answerTimer.cancel();
        }
    }


    /**
     * Message codes for mHandler; removeMsgAll clears every one of them.
     */
    private static final int UPDATE_PAGE = 1;
    private static final int COUNT_TIME = 2;
    private static final int WAITE_2SECOND = 3;
    private static final int UPDATE_INFO = 4;
    private static final int LOAD_MUSIC = 5;
    private static final int UPDATE_MUSIC_PROGRESS = 6;


    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case UPDATE_PAGE:
                    updatePage();
                    break;
                // Each tick adds 20 ms. Between whole seconds only the ring moves; at each
                // multiple of 1000 one second is taken off. With countTime 6, the 50th tick leaves
                // 5 and the 300th tick reaches 0, which saves the page and advances.
                case COUNT_TIME:
                    count += 20;
                    if (count % 1000 != 0) {
                        fragments.get(currentIndex).upDataProgress(count, false);
                        return false;
                    }
                    countTime--;
                    ListenWriteFragment fragment = fragments.get(currentIndex);
                    fragment.setCountTime();
                    if (countTime == 0) {
                        fragment.saveAnswer();
                        fragment.setVolumePlayState(false, true);
                        startNextTrain();
                    }
                    break;
                // First play of a page after setup, restart or restore: seeks to the segment
                // start, starts polling, marks the drill as running and applies pecentSpeed.
                case LOAD_MUSIC:
                    resumeMediaPlay(singleRecourse.getReslist().get(0).getVideoTrainSynInfo().get(currentIndex).getIntStartTime());
                    startProgressTimer();
                    isLoadMusic = true;
                    isTraining = true;
                    changePlayerSpeed(pecentSpeed);
                    fragments.get(currentIndex).setVolumePlayState(true, true);
                    if (img_playState != null) {
                        img_playState.setImageResource(R.mipmap.et_listen_train_pause);
                        img_playState.setKeepScreenOn(true);
                    }
                    break;
                // Replay, or first play after a page switch: seeks to the segment start and polls
                // again without touching the play button.
                case WAITE_2SECOND:
                    resumeMediaPlay(singleRecourse.getReslist().get(0).getVideoTrainSynInfo().get(currentIndex).getIntStartTime());
                    startProgressTimer();
                    break;
                case UPDATE_INFO:
                    break;
                // Progress is measured from the segment's start time, except that page 0 uses the
                // raw position; for example, position 12500 with start 10000 gives 2500. The flag
                // is true only in the listening phase.
                case UPDATE_MUSIC_PROGRESS:
                    if (currentIndex < fragments.size()) {
                        fragments.get(currentIndex).upDataProgress(getMediaProgress() -
                                (currentIndex == 0 ? 0 : singleRecourse.getReslist().get(0).getVideoTrainSynInfo().get(currentIndex).getIntStartTime()), studyState == 0);
                    }
                    break;

            }
            return false;
        }
    });


    /**
     * Also pauses the answer timer, since its ticks would otherwise keep posting COUNT_TIME.
     */
    private void removeMsgAll() {
        mHandler.removeMessages(COUNT_TIME);
        mHandler.removeMessages(UPDATE_PAGE);
        mHandler.removeMessages(WAITE_2SECOND);
        mHandler.removeMessages(UPDATE_INFO);
        mHandler.removeMessages(LOAD_MUSIC);
        mHandler.removeMessages(UPDATE_MUSIC_PROGRESS);
        pauseAnswerTimer();
    }


    /**
     * With isCheat true it returns the values last picked in the tools panel rather than the
     * active ones.
     */
    @Override
    protected int getSpeed(boolean isCheat) {
        return isCheat ? tempSpeedType : speedType;
    }

    @Override
    protected int getRepeat(boolean isCheat) {
        return isCheat ? tempTrainTimes : totalTims;
    }

    @Override
    protected int getStudyType() {
        return studyType;
    }


    @Override
    protected void pauseTrainStudy() {
        Log.e("aaaa", "pauseTrainStudy");
        isTraining = false;
        removeMsgAll();
        pauseMediaPlay();
        pauseAnswerTimer();
        pauseProgressTimer();
        pauseTimer();
        if (img_playState != null) {
            img_playState.setImageResource(R.mipmap.et_icon_listen_train_play);
            img_playState.setKeepScreenOn(false);
        }
        if (fragments != null) {
            // Clamps to the last page when currentIndex has run past the end; the volume flag
            // stays true while still in a listening phase.
            int cureentIndex = currentIndex < fragments.size() ? currentIndex : fragments.size() - 1;
            ListenWriteFragment fragment = fragments.get(cureentIndex);
            fragment.setVolumePlayState(false, studyState == 0 || currentTime <= totalTims);
        }
    }


    @Override
    protected void resumeTrainStudy() {
        Log.e("aaaa", "resumeTrainStudy: 恢复训练了");
        onResumeTrain();
    }

    /**
     * Blanks the answer and score of every segment in the resource; index only counts them for the
     * log.
     */
    @Override
    protected void clearTrainAnswer() {
        Log.e("aaaa", "clearTrainAnswer: clearTrainAnswer");
        if (singleRecourse == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        int index = 0;
        List<VideoTrasinSyn> trasinSyns = singleRecourse.getReslist().get(0).getVideoTrainSynInfo();
        for (VideoTrasinSyn syn : trasinSyns) {
            syn.setStuAnswer("");
            syn.setStuScore(0);
            index++;
        }
        Log.e("aaaaa", "重置作答：" + index);
    }

    @Override
    protected void startTrainStudyFromBegin() {
        // Does nothing until initData has built the pager and pages.
        if (viewPager == null) {
            return;
        }
        if (fragments == null) {
            return;
        }
        viewPager.setCurrentItem(0, false);
        for (ListenWriteFragment fragment : fragments) {
            fragment.resetData(studyType == STUDYTYPE_NORMAL);
        }
        resetTrain();
        setCurrentIndex();
        upDateSystemReadingTimes();
        img_playState.setKeepScreenOn(true);
        // After resetting all pages and counters, first playback starts 200 ms later through
        // LOAD_MUSIC.
        mHandler.sendEmptyMessageDelayed(LOAD_MUSIC, 200);
    }

    @Override
    protected int getStudyProgress() {
        // One-based, and resumeAnswer subtracts one when reading it back.
        return currentIndex + 1;
    }

    @Override
    protected void resumeAnswer(TrainRecord trainRecord) {
        // lastProgress is one-based, so 3 reopens page index 2. Settings are restored before the
        // null check, so they apply even when the record has no answers.
        int currentIndexTemp = trainRecord.getLastProgress();
        totalTims = tempTrainTimes = trainRecord.getRepeat();
        speedType = tempSpeedType = trainRecord.getSpeed();
        studyType = trainRecord.getStudyMode();
        List<VideoTrasinSyn> trasinSyns = trainRecord.getStuAnswerTrainRecordList();
        if (trasinSyns == null) {
            mHandler.sendEmptyMessageDelayed(LOAD_MUSIC, 200);
            return;
        }
        if (currentIndexTemp > 0) {
            currentIndexTemp = currentIndexTemp - 1;
        }
        currentIndex = currentIndexTemp;
        viewPager.setCurrentItem(currentIndex, false);
        setCurrentIndex();
        setPlayTimes();
        // Restores pages 0 to lastProgress-1 from the record, but for word resources the last of
        // these is skipped. The answer list must hold at least lastProgress entries.
        for (int i = 0; i < trainRecord.getLastProgress(); i++) {
            if (i == trainRecord.getLastProgress() - 1 && TextUtils.equals("1", getArguments().getString("resType"))) {
                continue;
            }
            ListenWriteFragment fragment = fragments.get(i);
            fragment.resumeAnswer(trasinSyns.get(i));
        }
        mHandler.sendEmptyMessageDelayed(LOAD_MUSIC, 200);

    }

    @Override
    protected void collectSaveAnswer() {
        // currentIndex must still be a valid page here, because no bounds check is made.
        fragments.get(currentIndex).saveAnswer();
    }

    @Override
    protected void changeMoreToolsState(int studyType, int speed, int playTimes) {
        Log.e("aaaaa", "studyType:" + studyType + "....speed:" + speed + "...playTimes:" + playTimes);
        tempSpeedType = speed;
        tempTrainTimes = playTimes;
        //当训练规则与之前的不一样，则需要重置
        //如果与之前的一样，则需要定位重当前位置播放
        if (this.studyType == studyType) {
            if (studyType == 0) {
                this.totalTims = playTimes;
                this.speedType = speed;
                setPlayTimes();
                upDateSystemReadingTimes();
            }
            onResumeTrain();
        } else {
            this.studyType = studyType;
            this.totalTims = studyType == STUDYTYPE_EXAM ? 3 : playTimes;
            this.speedType = studyType == STUDYTYPE_EXAM ? 1 : speed;
            setPlayTimes();
            upDateSystemReadingTimes();
            clearTrainAnswer();
            startTrainStudyFromBegin();
        }
    }

    /**
     * Stops polling, drops any queued progress or page messages, then posts one UPDATE_PAGE so the
     * current play ends as if the segment had finished.
     */
    @Override
    protected void resetMusicState() {
        pauseProgressTimer();
        mHandler.removeMessages(UPDATE_MUSIC_PROGRESS);
        mHandler.removeMessages(UPDATE_PAGE);
        mHandler.sendEmptyMessage(UPDATE_PAGE);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Zero bottoms, as on the first layout, are ignored. With keyHeight 480, a bottom moving
        // from 1800 to 1100 shrinks by 700 and hides the bar; growing back by more than 480 shows
        // it again.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            Log.e("aaaa", "onLayoutChange,hideBottomView,true");
            hideBottomView(true);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {

            hideBottomView(false);
            Log.e("aaaa", "onLayoutChange,hideBottomView,false");
        }
    }

    /**
     * Set in onViewCreated to a quarter of the display height.
     */
    protected int keyHeight;

    private void hideBottomView(boolean isHide) {
        if (rl_bottom != null) {
            rl_bottom.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
        // The attention banner is only hidden here and is never shown again when the keyboard
        // closes.
        if ((ll_attention != null) && isHide) {
            ll_attention.setVisibility(View.GONE);
        }
    }
}
