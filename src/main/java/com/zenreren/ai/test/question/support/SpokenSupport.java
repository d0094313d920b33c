/*
 * Runs the answer card for one spoken-answer item. It inflates one of two layouts and records MP3
 * audio up to a five-minute total for the item, saving each finished file's path and measured
 * duration on the item and passing the file to an uploader. To continue an existing answer, it
 * copies the old file onto a fresh temp file off the UI thread, then starts the recorder on that
 * file; the recorder's end callback fixes the final duration and restores the idle UI. A
 * one-second timer posts to a single Handler, which updates either the recording counter or the
 * playback position, depending on mIsRecording. A lifecycle pause pauses playback and stops
 * recording while keeping the audio; destroy releases the player and the duration probe.
 */
package com.zenreren.ai.test.question.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.ai.test.base.lib.AudioPlayerCore;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.lib.timer.Timer;
import com.zenreren.ai.test.base.lib.timer.TimerTask;
import com.zenreren.ai.test.base.widget.EnsureDialog;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.question.R;
import com.zenreren.ai.test.question.bank.api.IUploader;
import com.zenreren.ai.test.question.bank.view.OralPlayerView;
import com.zenreren.ai.test.question.bank.view.RecordRing;
import com.zenreren.ai.test.question.bank.widget.AudioPlayer;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemRecordAnswer;
import com.zenreren.record.mp3.MP3Recorder;
import com.zenreren.record.mp3.OnMp3RecordStateChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpokenSupport implements LifecycleEventObserver, View.OnClickListener {

    // UI
    private OralPlayerView mOralPlayerView;
    private TextView mOpvTimeTv;
    private ImageView mOpvStateIv;
    private View mDeleteBtn;     //删除按钮的父容器

    private TextView mRecordStateTv;
    private RecordRing mRecordRing;
    private ImageView mRecordStateIv;
    private TextView mDurationTv;
    private ImageView mRecordCancelIv;
    private ImageView mRecordEnsureIv;

    /**
     * Confirmation dialog for deleting the saved recording; its right button performs the
     * deletion.
     */
    private EnsureDialog mDeleteDialog;
    private LoadDialog mLoadDialog;

    // 数据处理器
    private AudioPlayerCore mPlayerCore;
    private MP3Recorder mMP3Recorder;
    /**
     * MediaPlayer used only to measure the length of a finished recording file, never to play it;
     * it is reused across recordings and released in onDestroy.
     */
    private MediaPlayer mCountDuration;
    /**
     * Created lazily once and reused; its callback serves both recording and playback ticks, and
     * it is bound to the looper of the thread that first calls createHandler.
     */
    private Handler mHandler;
    private Timer mTimer;

    /**
     * Set by stopRecord and read in onMp3RecordEnd to choose between deleting the new file and
     * keeping it.
     */
    private boolean mIsCancel;
    /**
     * True once a playback request has been sent; reset in onRelease so the next click requests
     * playback again.
     */
    private boolean mIsRequest = false;
    /**
     * True only between the player's onPrepared and onRelease; pause, resume and seeking are
     * ignored outside that window.
     */
    private boolean mIsPrepared = false;
    /**
     * True from startRecord until stopRecordUi. It blocks a second start, deletion and playback
     * clicks, and it switches the Handler between its recording and playback modes.
     */
    private boolean mIsRecording ;
    /**
     * True while the old recording is being copied; a stopRecord call in that window clears it, so
     * the copy callback restores the idle UI instead of recording.
     */
    private boolean mIsCopying;
    /**
     * Seconds recorded in the current session, written by the recorder's isOverLimitTime callback
     * and read by the Handler tick and the end callback, hence volatile.
     */
    private volatile double mCurrentRecordDuration;
    /**
     * Seconds of the item's existing recording before this session started; 0 for a first
     * recording.
     */
    private double mRecordDuration;

    /**
     * Clamped playback length in milliseconds from onPrepared, shown again after the player is
     * released.
     */
    private int mDuration;
    /**
     * Seconds left under the five-minute cap, e.g. an existing 90000 ms answer leaves 300 - 90 =
     * 210 s.
     */
    private double mSurplusTime;

    // 录音的最大时长（5分钟）
    private static final int MAX_RECORD_DURATION = 5;


    // 实例
    private Context mContext;
    private Item mItem;
    private IUploader mUploader;

    /**
     * Inflation uses the application context, while the dialogs need the Activity. The item is
     * picked by position, so an out-of-range index throws from List.get. Observer registration
     * comes last, after the dialogs exist.
     */
    public SpokenSupport(Activity activity, LifecycleOwner lifecycleOwner, Child child, int itemPosition, IUploader uploader) {
        mContext = activity.getApplicationContext();
        mUploader = uploader;
        mItem = child.getItemList().get(itemPosition);

        // 初始化对话框
        initDialog(activity);
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    private void initDialog(Activity activity) {
        // 加载对话框
        mLoadDialog = new LoadDialog.Builder(activity).setCancelable(false).build();
        // 删除对话框
        initDeleteDialog(activity);
    }

    /**
     * Writes 1 or 0 into the shared task-control flag: 0 while a recording starts, 1 when
     * recording stops or the UI returns to idle.
     */
    private void changeCardOpenState(boolean state) {
        ConstantBean.Companion.getTaskControlBean().setIsAutoShowSubmitBtn(state?1:0);
    }

    /**
     * viewType 1 selects layout 1 and any other value selects layout 0. The view fields are
     * overwritten on each call, so only the most recently created view is driven.
     */
    public View createView(ViewGroup parent, int viewType) {
        View mView;
        if (viewType == 1) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.ai_question_x_spoken_answer_1, parent, false);
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.ai_question_x_spoken_answer_0, parent, false);
        }
        findView(mView);
        setListener();
        initView();
        return mView;
    }

    private void findView(View view) {
        mOralPlayerView = view.findViewById(R.id.opv);
        mOpvTimeTv = view.findViewById(R.id.tv_opv_time);
        mOpvStateIv = view.findViewById(R.id.iv_opv_state);
        mDeleteBtn = view.findViewById(R.id.layout_delete);

        mRecordStateTv = view.findViewById(R.id.tv_record_state);
        mRecordRing = view.findViewById(R.id.record_ring);
        mRecordStateIv = view.findViewById(R.id.iv_record_state);
        mDurationTv = view.findViewById(R.id.tv_duration);
        mRecordCancelIv = view.findViewById(R.id.iv_record_cancel);
        mRecordEnsureIv = view.findViewById(R.id.iv_record_ensure);
    }

    private void setListener() {
        mOralPlayerView.setOnProgressBarChangeListener(getPlayerListener());

        mDeleteBtn.setOnClickListener(this);
        mRecordStateIv.setOnClickListener(this);
        mRecordCancelIv.setOnClickListener(this);
        mRecordEnsureIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Delete is ignored while recording; cancel discards the new take, and ensure keeps it.
        int vId = v.getId();
        if (vId == R.id.layout_delete) {
            if (!mIsRecording){deleteRecord();}
        } else if (vId == R.id.iv_record_state) {
            startRecord();
        } else if (vId == R.id.iv_record_cancel) {
            stopRecord(true);
        } else if (vId == R.id.iv_record_ensure) {
            stopRecord(false);
        }
    }


    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // On destroy the observer removes itself, so no later events reach a released instance.
        switch (event) {
            case ON_PAUSE:
                onPause();
                break;
            case ON_DESTROY:
                onDestroy();
                source.getLifecycle().removeObserver(this);
                break;
        }
    }

    /**
     * Lets a host that hides the card without a lifecycle pause get the same pause-and-keep
     * behaviour.
     */
    public void onHide() {
        onPause();
    }

    /**
     * Playback is paused first, then any recording is stopped with isCancel false, so the audio
     * taken so far is kept.
     */
    private void onPause() {
        pause();
        stopRecord(false);
    }

    private void onDestroy() {
        // 停止播放
        release();
        if (mCountDuration != null) mCountDuration.release();
    }

    /**
     * An empty path shows the idle start state. Otherwise a duration at or over 300000 ms shows
     * 05:00 and the disabled icon, and a shorter one fills the ring proportionally, e.g. 150000 ms
     * gives 0.5.
     */
    private void initView() {
        String recordLocal = mItem.getAudioPath();
        if (TextUtils.isEmpty(recordLocal)) {
            mOralPlayerView.setVisibility(View.INVISIBLE);
            mOpvTimeTv.setVisibility(View.INVISIBLE);
            mOpvStateIv.setVisibility(View.INVISIBLE);
            mDeleteBtn.setVisibility(View.INVISIBLE);

            mRecordStateTv.setText("点击开始录音");
            mRecordRing.setProgress(0);
            mRecordStateIv.setImageResource(R.drawable.ai_question_animation_recording2);
            mDurationTv.setVisibility(View.INVISIBLE);
        } else {
            int duration = (int) mItem.getAudioDuration();
            boolean overload = duration >= MAX_RECORD_DURATION * 60 * 1000;
            String time = overload ? "05:00" : getTime(duration);
            mOpvTimeTv.setText(time);
            if (!overload) {
                mRecordStateTv.setText("点击继续录音");
                mRecordRing.setProgress(duration * 1.0f / (MAX_RECORD_DURATION * 60 * 1000));
            }else {
                mRecordStateTv.setVisibility(View.INVISIBLE);
                mRecordRing.setProgress(1.0f);
                mRecordStateIv.setImageResource(R.mipmap.ai_question_ic_answer_oral_recording_disable);
            }
            mDurationTv.setText(time);
        }
        mRecordCancelIv.setVisibility(View.INVISIBLE);
        mRecordEnsureIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Converts milliseconds to mm:ss with seconds rounded, e.g. 65400 ms gives 1 min and
     * round(5.4) = 5, so "01:05"; 59600 ms rounds to 60 s, which rolls over to "01:00".
     */
    private String getTime(int time) {
        double doubleTime = time / 1000d;
        int mm = (int) (doubleTime / 60);
        int ss = (int) Math.round((doubleTime - mm * 60));
        if (ss == 60) {
            ss = 0;
            mm++;
        }

        String mmStr = mm < 10 ? "0" + mm : String.valueOf(mm);
        String ssStr = ss < 10 ? "0" + ss : String.valueOf(ss);

        return mmStr + ":" + ssStr;
    }

    /**
     * Synchronized with stopRecord, so a start and a stop cannot interleave their flag changes.
     */
    private synchronized void startRecord() {
        if (mIsRecording) {
            return;
        }
        mIsRecording = true;
        mIsCancel = false;
        mCurrentRecordDuration = 0;
        // Stops any playback and cancels the shared timer before the recorder takes over the
        // Handler.
        release();
        String recordLocal = mItem.getAudioPath();
        final int duration ;
        if (!TextUtils.isEmpty(recordLocal)) {
            duration = (int) mItem.getAudioDuration();
            mSurplusTime = MAX_RECORD_DURATION * 60 - duration / 1000d;
        }else {
            mSurplusTime = MAX_RECORD_DURATION * 60;
            duration = 0;
        }
        // Exact double comparison: it matches only when the stored duration is exactly 300000 ms.
        if (mSurplusTime == 0) {
            mIsRecording = false;
            return;
        }
        mRecordDuration = duration / 1000d;

        // A new temp file named with the current time is used for each session, so the previous
        // recording is never overwritten in place.
        File dir = FileManager.getDir(FileManager.getRootDir(),"tmp");
        final File recordFile = FileManager.getFile(dir, "ai_test_" + System.currentTimeMillis() + "_record.mp3");
        // To continue an answer, the old audio is first copied into the new file on a worker
        // thread, and the recorder starts from the UI thread once the copy finishes.
        if (!TextUtils.isEmpty(recordLocal)) {
            mLoadDialog.setMsg("请稍后...");
            mIsCopying = true;
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    Util.copyFile(new File(recordLocal), recordFile);
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadDialog.dismiss();
                            // mIsCopying is false here only if stopRecord ran during the copy; the
                            // UI then reverts to the old duration and no recording starts.
                            if (!mIsCopying) {
                                stopRecordUi(duration);
                                return;
                            }
                            mIsCopying = false;
                            startRecordMp3(recordFile);
                            startRecordUi(duration);
                        }
                    });
                }
            });
        } else {
            //开启MP3并开始录音
            startRecordMp3(recordFile);
            startRecordUi(duration);
        }
        // Runs immediately in both branches, even before the copy finishes.
        changeCardOpenState(false);
    }

    /**
     * During the copy, this only cancels the pending start. Otherwise it does nothing unless a
     * recorder exists and a recording is active. The remaining cleanup happens in onMp3RecordEnd
     * after the recorder stops.
     */
    public synchronized void stopRecord(boolean isCancel) {
        if (mIsCopying) {
            mIsCopying = false;
            return;
        }
        if (mMP3Recorder == null || !mIsRecording) {
            return;
        }
        mLoadDialog.setMsg("请稍后...");
        mIsCancel = isCancel;
        mMP3Recorder.stop();
        changeCardOpenState(true);
    }

    /**
     * Shows the running recording state: the animation plays, cancel and ensure appear, and the
     * counter starts from the existing duration.
     */
    private void startRecordUi(int recordDuration) {
        changeRecordAnimation(true);
        mRecordCancelIv.setVisibility(View.VISIBLE);
        mRecordEnsureIv.setVisibility(View.VISIBLE);
        String time = getTime(recordDuration);
        mDurationTv.setText(time);
        mDurationTv.setVisibility(View.VISIBLE);
        mRecordStateTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the idle UI for a total duration in milliseconds, e.g. 120000 gives ring 0.4 and
     * "02:00" on both labels. mIsRecording is cleared last, so a new start is accepted only after
     * the reset.
     */
    private void stopRecordUi(final int recordDuration) {
        changeRecordAnimation(false);
        mRecordCancelIv.setVisibility(View.INVISIBLE);
        mRecordEnsureIv.setVisibility(View.INVISIBLE);
        String time = getTime(recordDuration);
        if (recordDuration <= 0) {
            mDurationTv.setVisibility(View.INVISIBLE);
        }else {
            mDurationTv.setText(time);
            mDurationTv.setVisibility(View.VISIBLE);
        }
        float progress = recordDuration * 1.0F / (MAX_RECORD_DURATION * 60 * 1000);
        mRecordRing.setProgress(progress);
        if (recordDuration > 0) {
            if (recordDuration >= MAX_RECORD_DURATION * 60 * 1000) {
                mRecordStateTv.setVisibility(View.INVISIBLE);
                mRecordStateIv.setImageResource(R.mipmap.ai_question_ic_answer_oral_recording_disable);
            }else {
                mRecordStateTv.setVisibility(View.VISIBLE);
                mRecordStateTv.setText("点击可继续录音");
            }
            mOpvTimeTv.setText(time);
            mOpvTimeTv.setVisibility(View.VISIBLE);
            mOpvStateIv.setVisibility(View.VISIBLE);
            mOralPlayerView.setVisibility(View.VISIBLE);
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mRecordStateTv.setVisibility(View.VISIBLE);
            mRecordStateTv.setText("点击开始录音");
        }
        mLoadDialog.dismiss();
        changeCardOpenState(true);
        mIsRecording = false;
    }

    /**
     * Stops the animation if one is running and always leaves the idle recording drawable when not
     * recording.
     */
    private void changeRecordAnimation(boolean isRecording) {
        // 播放动画
        Drawable drawable = mRecordStateIv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (isRecording) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                mRecordStateIv.setImageResource(R.drawable.ai_question_animation_recording2);
            }
        } else {
            mRecordStateIv.setImageResource(R.drawable.ai_question_animation_recording2);
        }
    }

    /**
     * The recorder and its listener are created once and reused for every session; each call
     * starts a new file and restarts the tick timer.
     */
    private void startRecordMp3(File recordFile) {
        if (mMP3Recorder == null) {
            mMP3Recorder = new MP3Recorder();
            mMP3Recorder.setOnMp3RecordStateChangeListener(new OnMp3RecordStateChangeListener() {
                @Override
                public boolean isOverLimitTime(double recordTime) {
                    mCurrentRecordDuration = recordTime;
                    if (recordTime > mSurplusTime) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onRealVolume(int volume, int finalResult) {

                }

                @Override
                public void onMp3RecordEnd(File file) {
                    cancelTimer();
                    // On cancel, the new file is deleted and the UI reverts to the item's stored
                    // duration, because the item itself was never changed.
                    if (mIsCancel) {
                        // 删除录音文件
                        file.delete();
                        final int duration ;
                        if (!TextUtils.isEmpty(mItem.getAudioPath())) {
                            duration = (int) mItem.getAudioDuration();
                        }else {
                            duration = 0;
                        }
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopRecordUi(duration);
                            }
                        });
                    } else {
                        final String filePath = file.getAbsolutePath();
                        // Fallback estimate if probing the file fails, e.g. 90 s old plus 30 s new
                        // gives 120000 ms.
                        double recordTime = (mRecordDuration+mCurrentRecordDuration)*1000;
                        if (mCountDuration == null) {
                            mCountDuration = new MediaPlayer();
                        }
                        try {
                            mCountDuration.reset();
                            mCountDuration.setDataSource(filePath);
                            mCountDuration.prepare();
                            // The real file length, including the copied old audio, replaces the
                            // estimate when the file can be prepared.
                            recordTime = mCountDuration.getDuration();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Clamped to 300000 ms so the stored duration never exceeds the
                        // five-minute cap.
                        final int duration = (int) (recordTime>MAX_RECORD_DURATION*60*1000 ? MAX_RECORD_DURATION*60*1000 : recordTime);
                        mItem.setAudioPath(filePath);
                        mItem.setAudioDuration(duration);
                        uploadRecord(filePath);
                        // UI changes are posted to the UI thread because this callback's thread is
                        // not guaranteed to be the UI thread.
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopRecordUi(duration);
                            }
                        });
                    }
                }
            });
        }
        mMP3Recorder.start(recordFile);
        createHandler();
        startTimer();
    }

    /**
     * Each call appends a new ItemRecordAnswer, so the list grows with every kept take until
     * deletion clears it. With no uploader, only the path is stored.
     */
    private void uploadRecord(String filePath) {
        mItem.setAudioPath(filePath);
        if (mUploader == null) {return;}
        List<ItemRecordAnswer> recordAnswer = mItem.getRecordAnswer();
        ItemRecordAnswer itemRecordAnswer = new ItemRecordAnswer();
        itemRecordAnswer.setRecordLocal(filePath);
        if (recordAnswer == null) {
            recordAnswer = new ArrayList<>();
            mItem.setRecordAnswer(recordAnswer);
        }
        recordAnswer.add(itemRecordAnswer);
        int itemIndex = mItem.getItemIndex();
        mUploader.startUpload(1, itemIndex, 0, 0, filePath);
    }

    /**
     * Clears every local record answer, regardless of recordIndex, before asking the uploader to
     * delete the given index.
     */
    private void deleteFile(int itemIndex,int recordIndex) {
        List<ItemRecordAnswer> recordAnswer = mItem.getRecordAnswer();
        if (recordAnswer != null && !recordAnswer.isEmpty()) {
            recordAnswer.clear();
        }
        if (mUploader == null) {return;}
        mUploader.deleteFile(itemIndex, 0, recordIndex);
    }

    /**
     * Ignores repeat calls, so there is only one Handler and one callback.
     */
    private void createHandler() {
        if (mHandler != null) {
            return;
        }
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mIsRecording) {
                    // e.g. 90 s existing plus 30.4 s new gives 120400 ms, shown as "02:00", and a
                    // ring of 120.4 / 300 ≈ 0.401.
                    double recordTime = (mRecordDuration+mCurrentRecordDuration)*1000;
                    recordTime = recordTime>MAX_RECORD_DURATION*60*1000 ? MAX_RECORD_DURATION*60*1000 : recordTime;

                    int duration = (int) recordTime;
                    mDurationTv.setText(getTime(duration));
                    float mProgress = (float) ((mRecordDuration+mCurrentRecordDuration) / (MAX_RECORD_DURATION*60d));
                    mRecordRing.setProgress(mProgress);
                } else {
                    // Playback mode: it returns quietly until a player exists, then mirrors its
                    // position, clamped to the five-minute cap.
                    if (mPlayerCore == null) {return true;}
                    MediaPlayer player = mPlayerCore.getMediaPlayer();
                    if (player == null) {return true;}
                    int current = player.getCurrentPosition();
                    int duration = player.getDuration();
                    duration = duration>MAX_RECORD_DURATION*60*1000 ? MAX_RECORD_DURATION*60*1000 : duration;
                    // Keeps the position within the clamped length, so the seek fraction stays at
                    // or below 1.
                    if (current > duration) {
                        current = duration;
                    }
                    float progress = current * 1.0F / duration;
                    mOralPlayerView.seek(progress);
                    String currentTime = getTime(current);
                    String durationTime = getTime(duration);
                    mOpvTimeTv.setText(currentTime + "/" + durationTime);
                }
                return true;
            }
        });
    }

    /**
     * Fires immediately, then every 1000 ms. Each tick only posts message 0, so all UI work runs
     * on the Handler's thread. Every caller runs after createHandler has been called at least
     * once.
     */
    private void startTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * mTimer is left non-null after cancel; startTimer replaces it with a new Timer.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * The first click requests playback on a background thread. Later clicks toggle pause and
     * start once the player is prepared. Dragging the bar pauses the audio, and releasing the bar
     * seeks and resumes.
     */
    private OralPlayerView.OnProgressBarChangeListener getPlayerListener() {
        return new OralPlayerView.OnProgressBarChangeListener() {

            // Set only when a drag paused audio that was playing, so releasing the bar resumes
            // only in that case.
            boolean canSeek;
            float progress;

            @Override
            public void OnClick(OralPlayerView view) {
                if (mIsRecording) {return;}
                // Reacquires a player when onRelease has cleared mPlayerCore.
                initPlayer();
                if (mIsRequest) {
                    if (mIsPrepared) {
                        if (mPlayerCore.isPlaying()) {
                            changePlayerAnimation(false);
                            mPlayerCore.pause();
                            cancelTimer();
                        } else {
                            changePlayerAnimation(true);
                            mPlayerCore.start();
                            startTimer();
                        }
                    }
                } else {
                    // Set before the thread starts, so clicks made before onPrepared do not send a
                    // second request.
                    mIsRequest = true;
                    new Thread() {
                        @Override
                        public void run() {
                            String audioPath = mItem.getAudioPath();
                            if (!TextUtils.isEmpty(audioPath)) {
                                mPlayerCore.playUrl(audioPath);
                            }
                        }
                    }.start();
                }
            }

            @Override
            public void onProgressChanged(OralPlayerView view, float newProgress, boolean fromUser) {
                if (fromUser) {
                    if (mIsPrepared) {
                        if (mPlayerCore.isPlaying()) {
                            mPlayerCore.pause();
                            canSeek = true;
                        }
                    }
                }
                progress = newProgress;
            }

            @Override
            public void onStartTrackingTouch(OralPlayerView view) {

            }

            @Override
            public void onStopTrackingTouch(OralPlayerView view) {
                if (mIsPrepared && canSeek) {
                    canSeek = false;
                    // Passes the fraction as a value out of 100, e.g. progress 0.42 becomes
                    // seekTo(42, 100).
                    mPlayerCore.seekTo((int) (progress * 100), 100);
                    mPlayerCore.start();
                }
            }
        };
    }

    /**
     * Built once and reused for every player acquired through initPlayer.
     */
    private AudioPlayerCore.OnStateUpdateListener mAudioStateListener;

    private void initPlayer() {
        if (mAudioStateListener == null) {
            mAudioStateListener = new AudioPlayerCore.OnStateUpdateListener() {

                // Separates a natural end from other releases, so onRelease can show "total/total"
                // instead of only the total.
                private boolean isCompletion;

                @Override
                public void onPrepared(int duration) {
                    // Clamped to 300000 ms, matching the recorded-duration cap.
                    duration = duration>MAX_RECORD_DURATION*60*1000 ? MAX_RECORD_DURATION*60*1000 : duration;
                    mDuration = duration;
                    mIsPrepared = true;
                    String mDurationStr = getTime(duration);
                    mOpvTimeTv.setText("00:00/" + mDurationStr);
                    changePlayerAnimation(true);
                    createHandler();
                    startTimer();
                }

                @Override
                public void onCompletion() {
                    // Set before release(), so the flag is already in place if the release reports
                    // back through onRelease.
                    isCompletion = true;
                    release();
                }

                @Override
                public void onError() {
                    release();
                }

                @Override
                public void onBufferingUpdate(int percent) {

                }

                @Override
                public void onRelease() {
                    // Resets the request and prepared flags and clears mPlayerCore, so the next
                    // click acquires a new player and requests playback again.
                    mIsRequest = false;
                    mIsPrepared = false;
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changePlayerAnimation(false);
                            String duration = getTime(mDuration);
                            // Moves the bar to the end regardless of where playback stopped.
                            mOralPlayerView.seek(1f);
                            if (isCompletion) {
                                mOpvTimeTv.setText(duration + "/" + duration);
                            } else {
                                mOpvTimeTv.setText(duration);
                            }
                            isCompletion = false;
                        }
                    });
                    cancelTimer();
                    mPlayerCore = null;
                }
            };
        }
        if (mPlayerCore == null) {
            mPlayerCore = AudioPlayer.getInstance().availablePlayer(mAudioStateListener);
        }
    }

    /**
     * Unlike changeRecordAnimation, this leaves a non-animated drawable untouched.
     */
    private void changePlayerAnimation(boolean start) {
        // 播放动画
        Drawable drawable = mOpvStateIv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (start) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                mOpvStateIv.setImageResource(R.drawable.ai_question_animation_record_player2);
            }
        }
    }

    /**
     * Acts only when a prepared player is playing, and goes through performClick on the player
     * view instead of pausing mPlayerCore directly.
     */
    private void pause() {
        if (mOralPlayerView != null && mIsPrepared && mPlayerCore != null && mPlayerCore.isPlaying()) {
            mOralPlayerView.performClick();
        }
    }

    /**
     * Cancels the shared timer before releasing the current player.
     */
    private void release() {
        cancelTimer();
        if (mPlayerCore != null) {
            mPlayerCore.release();
        }
    }

    private void initDeleteDialog(Activity activity) {
        mDeleteDialog = new EnsureDialog.Builder(activity)
                .setMsg("确定删除该录音吗？")
                .setLeft("取消")
                .setRight("确定")
                .build();
        // Cancel does nothing. Confirm stops playback, clears the uploaded and local answers, and
        // empties the item's path and duration, then initView redraws the idle start state.
        mDeleteDialog.setOnEnsureListener(new EnsureDialog.OnEnsureListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                release();
                deleteFile(mItem.getItemIndex(),0);
                mItem.setAudioPath(null);
                mItem.setAudioDuration(0);
                initView();
            }
        });
    }

    /**
     * The deletion itself happens only through the dialog's confirm button.
     */
    private void deleteRecord() {
        mDeleteDialog.show();
    }
}
