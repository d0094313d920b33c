/*
 * Control bar for the exam's long audio track, with a play/pause button, a display-only seek bar
 * and a current/total time label. init takes the track path from the exam bean and hides the view
 * in a practice scene or when there is no path; otherwise it binds the views and prepares the
 * track through MediaManager, showing a spinner until onPrepare. Taps toggle start and stop. start
 * notifies PaperAudioPlayCallBack and runs a 20 ms Rx timer that copies the player position into
 * the bar and label, while stop disposes that timer and pauses the player.
 */
package com.zenreren.answer.widget.audioPlayView;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.encodeUtils.TextUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 试卷音频控制
 */
public class PaperAudioView extends RelativeLayout implements View.OnClickListener {

    private MediaManager mediaManager;
    private TextView tv_progressTime;
    private SeekBar seekBar;
    private ImageView img_playState;
    private PaperAudioPlayCallBack callBack;
    private ImageView img_load;
    /**
     * Time of the last accepted tap, used to drop taps that come too fast.
     */
    private long clickTime;

    public PaperAudioView(Context context) {
        super(context);
        init(context);
    }

    public PaperAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaperAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The manager is created before the early returns, so release can still be called when the
        // view ends up hidden.
        mediaManager = new MediaManager(context);
        LayoutInflater.from(context).inflate(R.layout.ev_sound_play_control_layout, this);
        ExamViewBean bean = ConstantBean.Companion.getConstantExamBean();
        if (bean == null) {
            // With no exam bean the layout stays inflated and visible, but no view is bound and no
            // click listener is set, so img_playState stays null.
            return;
        }
        String path = bean.getBigAudioPath();
        //只控练习中是否显示
        TaskControlBean controlBean = ConstantBean.Companion.getTaskControlBean();
        // A positive training scene hides the control even when a track exists.
        if (controlBean != null && controlBean.getTrainSence() > 0) {
            setVisibility(GONE);
            return;
        }

        //只有有磁带音频，显示该控件，否则隐藏该控件
        if (path == null || TextUtils.isEmpty(path)) {
            this.setVisibility(GONE);
            return;
        }

        findViewById(R.id.tv_speed).setVisibility(GONE);
        findViewById(R.id.voiceWaveView5).setVisibility(GONE);
        findViewById(R.id.rl_seekBar).setVisibility(VISIBLE);
        img_playState = findViewById(R.id.img_playState);
        img_playState.setOnClickListener(this);
        img_playState.setImageResource(R.mipmap.ev_ic_sound_play);
        tv_progressTime = findViewById(R.id.tv_progress_time);
        seekBar = findViewById(R.id.seekBar);
        // Disabled so the user cannot drag it; it only displays progress.
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        img_load = findViewById(R.id.img_load);
        // The spinner runs until onPrepare hides it and clears its animation.
        showLoadingAnim();
        mediaManager.setUpMedia(path, new MediaManager.OnPlayListener() {
            @Override
            public void onStopPlay() {
            }

            @Override
            public void onPrepare() {
                img_load.setVisibility(GONE);
                img_load.clearAnimation();
                // The max is set to the duration so the positions written by the timer fill the
                // bar proportionally.
                seekBar.setMax(mediaManager.getDuring());
                seekBar.setProgress(0);
                String current = getFormatMMSS(mediaManager.getDuring());
                // Example: a 185000 ms track shows "00:00/03:05".
                tv_progressTime.setText(String.format("00:00/%s", current));
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

            }

            @Override
            public void onStartError() {

            }


            @Override
            public void onPausePlay() {

            }

            @Override
            public void onSourceError() {

            }

            @Override
            public void onComplete() {
                // stop disposes the timer and restores the play icon; the bar and label then
                // return to the start.
                stop();
                seekBar.setProgress(0);
                String current = getFormatMMSS(mediaManager.getDuring());
                tv_progressTime.setText(String.format("00:00/%s", current));
            }
        });

    }

    public void setCallBack(PaperAudioPlayCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 显示正在加载的动画
     */
    private void showLoadingAnim() {
        //RotateAnimation参数：开始角度、结束角度、x轴参照模式及取值、y轴参照模式及取值，这里以自身中心旋转
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true); //停留在动画结束状态
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator()); //先加速后减速
        // One turn of 720 degrees lasts 1.5 s, so the spinner makes two rotations per cycle.
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(-1);  //Animation.INFINITE 这个变量值为－1，无限循环。
        rotateAnimation.setRepeatMode(Animation.RESTART);  //每次循环从头开始播放
        img_load.setAnimation(rotateAnimation);
        img_load.setVisibility(VISIBLE);
    }

    /**
     * 格式化展示时间
     */
    public String getFormatMMSS(long during) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: 185000 gives "03:05"; durations of an hour or more wrap the minutes.
        return format.format(during);
    }

    public void pause() {
        // Pausing is the same as stop: the timer ends and the player pauses, but the bar and label
        // keep their values.
        stop();
    }

    public void release() {
        if (mediaManager != null) {
            // Only the player is freed here; the progress subscription is bound to this view
            // through RxLife.
            mediaManager.release();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the last accepted tap are dropped, and only accepted taps update
        // clickTime. Example: taps at 0, 300 and 600 ms accept the first and third.
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        if (view.getId() == R.id.img_playState) {
            // Taps before onPrepare are ignored, so start never runs on an unprepared track.
            if (!mediaManager.isPrepared()) {
                return;
            }
            if (mediaManager.isPlay()) {
                stop();
            } else {
                start();
            }
        }
    }

    private void start() {
        if (callBack != null) {
            // The owner is notified before playback starts.
            callBack.onPlay();
        }
        if (mediaManager != null) {
            mediaManager.start();
        }
        img_playState.setImageResource(R.mipmap.ev_ic_sound_pause);

        startTimer();
    }

    private void stop() {
        // The subscription is null before the first start.
        if (disposable != null) {
            disposable.dispose();
        }
        if (mediaManager != null) {
            mediaManager.pause();
        }
        // Null when init returned early, so stop can still run on an unbound view.
        if (img_playState != null) {
            img_playState.setImageResource(R.mipmap.ev_ic_sound_play);
        }
    }

    /**
     * Current progress subscription; null until the first start and replaced by each startTimer.
     */
    private Disposable disposable;

    /**
     * 开启计时，更新时间进度
     */
    private void startTimer() {
        if (disposable != null) {
            // Disposing the previous subscription keeps repeated starts from stacking timers.
            disposable.dispose();
        }
        // The interval ticks off the main thread, so observeOn moves each tick to the main thread,
        // which updates the views about 50 times a second.
        disposable = Observable.interval(20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.<Long>as(this))
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   //更新音频播放进度
                                   seekBar.setProgress(mediaManager.getCurrentPosition());
                                   //更新音频总播放时长
                                   tv_progressTime.setText(String.format("%s%s",
                                           getFormatMMSS(mediaManager.getCurrentPosition()),
                                           String.format("/%s",
                                                   getFormatMMSS(mediaManager.getDuring()))));
                               }
                           }
                        , new Consumer<Throwable>() {
                            // An error ends the ticks silently; the bar then stays put until the
                            // next start.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                );

    }

    /**
     * Lets the owner react when this bar begins playing.
     */
    public interface PaperAudioPlayCallBack {
        void onPlay();
    }
}
