/*
 * Implements MediaEngine over MediaManager, turning player events into IAudioCallback calls and
 * pushing progress through a java.util.Timer. setUpMedia has to come before start, because it
 * stores the callback that the timer reads. start schedules a 100 ms task that reports buffered
 * and current positions while the player is playing with a known duration. Pause, completion, both
 * errors and release cancel the timer, and buffering updates cache the percent and duration used
 * for the loading report.
 */
package com.zenreren.answer.widget.audioPlayView;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.zenreren.answer.manager.MediaManager;
import com.zenreren.answer.util.Global;

import java.util.Timer;
import java.util.TimerTask;

public class TopicMediaEngine implements MediaEngine {

    private MediaManager mediaManager;
    private IAudioCallback iAudioCallback;
    private TimerTask mTimerTask;
    private Timer progressTimer;
    /**
     * lastBuffer holds the latest buffer percent (0 to 100); lastDuration holds the duration read
     * at that update.
     */
    private int lastBuffer, lastDuration;

    public TopicMediaEngine(final Context context) {
        mediaManager = new MediaManager(context);
    }

    @Override
    public void setUpMedia(String url, final IAudioCallback iAudioCallback1) {

        // The timer reads this field, while the listener below uses the parameter directly; both
        // are the same object.
        this.iAudioCallback = iAudioCallback1;
        Log.e("aaa", "播放音频：" + url);
        mediaManager.setUpMedia(url, new MediaManager.OnPlayListener() {
            @Override
            public void onStopPlay() {
                Log.e("aaaa", "onStopPlay");
                pauseTimer();
                if (iAudioCallback1 != null) {//暂停播放
                    iAudioCallback1.pause();
                }
            }

            @Override
            public void onPrepare() {
                if (iAudioCallback1 != null) {//准备播放
                    // Preparation finishing is reported to the callback as play().
                    iAudioCallback1.play();
                }
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                Log.e("cccc", "正在缓冲：" + percent + "时长：" + mediaManager.getDuring());

                lastBuffer = percent;
                lastDuration = mediaManager.getDuring();
            }

            @Override
            public void onStartError() {
                Log.e("aaaa", "onStartError");

                pauseTimer();
                if (iAudioCallback1 != null) {//播放错误
                    iAudioCallback1.onError();
                }
            }

            @Override
            public void onPausePlay() {
                Log.e("aaaa", "onPausePlay");

                pauseTimer();
            }

            @Override
            public void onSourceError() {
                Log.e("aaaa", "onSourceError");

                pauseTimer();
                if (iAudioCallback1 != null) {
                    iAudioCallback1.onError();
                }
            }

            @Override
            public void onComplete() {
                pauseTimer();
                if (iAudioCallback1 != null) {
                    // Completion is reported as reset rather than pause.
                    iAudioCallback1.reset();
                }
            }
        });
    }


    @Override
    public void start() {
        // The timer starts before the player, and ticks stay silent until isPlay returns true.
        startTimer();
        mediaManager.start();

    }

    @Override
    public void pause() {
        pauseTimer();
        mediaManager.pause();

    }

    @Override
    public boolean isPlaying() {
        return mediaManager.isPlay();
    }

    @Override
    public void seekTo(int progress) {
        mediaManager.seekTo(progress);
    }

    @Override
    public boolean isReadyToPlay() {
        Log.e("aaaa","音频准备好可以播放了吗："+mediaManager.isPrepared());
        return mediaManager.isPrepared();
    }

    @Override
    public void release() {
        pauseTimer();
        mediaManager.release();
    }

    @Override
    public void speed(float speed) {
        mediaManager.setPlaySpeed(speed);
    }

    /**
     * 初始化定时器
     */
    private void initTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, so the check and callbacks
                // are posted through Global.runOnUiThread.
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaManager != null && iAudioCallback != null && mediaManager.isPlay()
                                && mediaManager.getDuring() > 0) {//播放中状态
                            // Buffered position is duration times percent over 100; for example,
                            // 60000 ms at 50% reports 30000.
                            iAudioCallback.onLoading(lastDuration * lastBuffer / 100, mediaManager.getDuring());
                            iAudioCallback.updateProgress(mediaManager.getCurrentPosition(), mediaManager.getDuring());
                        }
                    }
                });
            }
        };
        // A fresh Timer is needed each time, because a cancelled java.util.Timer rejects new
        // schedules.
        progressTimer = new Timer();
    }

    /**
     * 销毁定时器
     */
    private void destroyTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        Log.e("aaaa", "startTimer...");

        // Cancelling and recreating both objects lets start be called again after any pause or
        // error cancelled them.
        destroyTimer();
        initTimer();
        // The first report comes 100 ms after start, then one every 100 ms.
        progressTimer.schedule(mTimerTask, 100, 100);
    }

    /**
     * 关闭定时器，暂停播放时使用
     */
    private void pauseTimer() {
        if (progressTimer != null) {
            // Only cancels; the reference stays until the next startTimer replaces it, and
            // cancelling twice has no effect.
            progressTimer.cancel();
        }
    }


}
