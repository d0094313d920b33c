/*
 * Provides an abstract activity that runs an IjkVideoView and reports playback to subclasses
 * through five abstract callbacks. Subclasses start playback with play(path) and receive
 * preparation with the duration, errors, completion, buffering start or end as 0 or 1, and a
 * per-tick progress percentage, buffer value and time label. A timer posts messages to mHandler,
 * which computes those values while the video plays. Lifecycle flags decide whether a freshly
 * prepared video is paused, whether it gets ticks and whether onResume restarts it.
 * MediaControllerAdapter gives subclasses an IMediaController whose methods all do nothing.
 */
package com.zenreren.ai.test.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.timer.Timer;
import com.zenreren.ai.test.base.lib.timer.TimerTask;
import com.zenreren.ai.test.player.ijk.IMediaController;
import com.zenreren.ai.test.player.ijk.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public abstract class IjkPlayerBaseActivity extends BaseActivity {

    protected long mDuration;
    protected boolean mIsLive;
    protected boolean mIsPlay;
    protected IjkVideoView mVideoView;
    private Timer mTimer;
    private boolean mIsInit;
    private boolean mIsResume;
    private Handler mHandler;

    @Override
    protected void findView() {
        mVideoView = (IjkVideoView) findViewById(R.id.v_player);
    }

    @Override
    protected void setListener() {

        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mIsPlay = true;
                mDuration = mp.getDuration();
                // A duration of zero or less is treated as live: no handler or timer, and onResume
                // restarts it.
                mIsLive = mDuration <= 0;
                // Subclasses hear about preparation before the pause or timer decision below.
                onPlayerPrepared(mDuration);

                // Prepared in the background means paused with no timer; in the foreground an
                // on-demand video gets its handler and ticks at once.
                if (!mIsResume) {
                    mVideoView.pause();
                } else if (!mIsLive) {
                    createHandler();
                    startTimer();
                }
                // Ensures the handler exists even in the paused case, so a later startTimer from a
                // subclass has somewhere to post; createHandler returns early if one already
                // exists.
                if (!mIsLive) {
                    createHandler();
                }
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                mIsPlay = false;
                cancelTimer();
                onPlayerError();
                return true;
            }
        });

        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mIsPlay = false;
                cancelTimer();
                onPlayerCompletion();
            }
        });

        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {

                // Only buffering start (0) and end (1) are forwarded; other info codes are
                // ignored, and false is returned for every code.
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    onPlayerInfoChange(0);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    onPlayerInfoChange(1);
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        // Only live streams restart by themselves; on-demand playback waits for the subclass to
        // start it.
        if (mIsPlay && mIsLive) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
        // mIsPlay is false until preparation, so a pending load is not paused here.
        if (mIsPlay) {
            mVideoView.pause();
            cancelTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is nulled before the timer and handler stop; the null checks in handleMessage
        // and the timer task keep late ticks away from it.
        mVideoView.stopPlayback();
        mVideoView.release(true);
        mVideoView.stopBackgroundPlay();
        mVideoView = null;
        if (mIsInit) {
            IjkMediaPlayer.native_profileEnd();
        }
        cancelTimer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void createHandler() {
        if (mHandler != null) {
            return;
        }
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mVideoView == null) {
                    return true;
                }
                int currentPosition = mVideoView.getCurrentPosition();

                // Always a 0 to 100 percentage: 45000 of 180000 gives 0.25 * 100 = 25.
                int progress = (int) (currentPosition * 1.0f / mVideoView.getDuration() * 100);

                int buffer = mVideoView.getBufferPercentage();

                String timeLabel = getFormatString(currentPosition);
                onPlayerStateChange(progress, buffer, timeLabel);
                return true;
            }
        });
    }

    /**
     * Cancels any earlier timer so one task at a time posts ticks; mHandler must already exist,
     * which onPrepared ensures for on-demand video.
     */
    protected void startTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (mVideoView != null && mVideoView.isPlaying()) {
                    mHandler.sendEmptyMessage(0);
                }

            }
        }, 0, 1000);
    }

    protected void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Rounds up to whole seconds and does not split out hours: 61500 ms gives "01:02" and 3725000
     * ms gives "62:05".
     */
    protected String getFormatString(long time) {
        double totalSeconds = Math.ceil(time / 1000.0);
        int secondInt = (int) (totalSeconds % 60);
        int minuteInt = (int) (totalSeconds / 60);
        String second;
        if (secondInt < 10) {
            second = "0" + secondInt;
        } else {
            second = String.valueOf(secondInt);
        }
        String minute;
        if (minuteInt < 10) {
            minute = "0" + minuteInt;
        } else {
            minute = String.valueOf(minuteInt);
        }
        return minute + ":" + second;
    }

    protected void play(String videoPath) {
        // Reset so the lifecycle methods leave the new stream alone until it is prepared.
        mIsPlay = false;
        // The first call loads the native libraries and starts the profile; later calls toggle the
        // render before the new path is set.
        if (!mIsInit) {
            mIsInit = true;
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } else {
            mVideoView.toggleRender();
        }
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
    }

    protected abstract void onPlayerCompletion();

    protected abstract void onPlayerError();

    protected abstract void onPlayerInfoChange(int state);

    protected abstract void onPlayerPrepared(long duration);

    protected abstract void onPlayerStateChange(int progress, int buffer, String timeLabel);

    /**
     * Lets subclasses pass a controller that shows nothing, overriding only the methods they need.
     */
    public static class MediaControllerAdapter implements IMediaController {

        @Override
        public void hide() {
        }

        @Override
        public boolean isShowing() {
            return false;
        }

        @Override
        public void setAnchorView(View view) {
        }

        @Override
        public void setEnabled(boolean enabled) {
        }

        @Override
        public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        }

        @Override
        public void show() {
        }

        @Override
        public void show(int timeout) {
        }

        @Override
        public void showOnce(View view) {
        }

    }
}
