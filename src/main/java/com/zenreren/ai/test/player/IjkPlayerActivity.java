/*
 * Shows one video from a path passed in the launching Intent, with its own play, pause and seek
 * controls in place of the video view's controller. Nothing plays until the user taps iv_play,
 * which loads the ijk native libraries once per activity, sets the path and starts the view. When
 * preparation reports a positive duration, the seek bar and time labels appear and a periodic
 * timer posts messages to mHandler, which moves the bar and the current-time label. A duration of
 * zero or less marks a live stream that gets no controls. The flags mIsPlay, mIsResume and mIsLive
 * tie player callbacks to the activity lifecycle, so a video prepared while in the background is
 * paused and only live streams restart in onResume.
 */
package com.zenreren.ai.test.player;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.timer.Timer;
import com.zenreren.ai.test.base.lib.timer.TimerTask;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.player.ijk.IMediaController;
import com.zenreren.ai.test.player.ijk.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放
 */
public class IjkPlayerActivity extends BaseActivity {

    private long mDuration;
    private Timer mTimer;
    private boolean mIsInit;
    private boolean mIsPlay;
    private boolean mIsResume;
    private boolean mIsLive;
    private Animation mAnimation;
    private Handler mHandler;
    private String mVideoPath;
    private SeekBar mSeekBar;
    private TextView mCurrentTv;
    private IjkVideoView mVideoView;

    /**
     * Each method only logs, and isShowing always reports false, so the video view shows no
     * controller UI of its own.
     */
    private IMediaController mMediaController = new IMediaController() {
        @Override
        public void hide() {
            Log.e("My", "==========>hide");
        }

        @Override
        public boolean isShowing() {
            Log.e("My", "==========>isShowing");
            return false;
        }

        @Override
        public void setAnchorView(View view) {
            Log.e("My", "==========>setAnchorView");
        }

        @Override
        public void setEnabled(boolean enabled) {
            Log.e("My", enabled +"==========>setEnabled");
        }

        @Override
        public void setMediaPlayer(MediaController.MediaPlayerControl player) {
            Log.e("My", "==========>setMediaPlayer");
        }

        @Override
        public void show(int timeout) {
            Log.e("My", timeout +"==========>show timeout");
        }

        @Override
        public void show() {
            Log.e("My", "==========>show");
        }

        @Override
        public void showOnce(View view) {
            Log.e("My", view +"==========>showOnce");
        }


    };

    /**
     * 跳转到视频播放界面
     * <p>
     * videoPath 视频路径
     */
    public static void start(Context context, String videoPath) {
        // The extra key must match the one read in initData.
        Intent intent = new Intent(context, IjkPlayerActivity.class);
        intent.putExtra("VideoPath", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // May be null; onClick checks for that before playing.
        mVideoPath = getIntent().getStringExtra("VideoPath");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_player_activity_ijk;
    }

    @Override
    protected void findView() {
        mVideoView = (IjkVideoView) findViewById(R.id.v_player);
        mSeekBar = (SeekBar) findViewById(R.id.sb);
        mCurrentTv = (TextView) findViewById(R.id.tv_current);
    }

    @Override
    protected void setListener() {
        // Both buttons route to onClick, which tells them apart by view id.
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.iv_pause_start).setOnClickListener(this);

        mVideoView.setMediaController(mMediaController);

        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {

                View loadingView = findViewById(R.id.iv_loading);
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);

                // A duration of zero or less is taken as a live stream: no seek bar, no timer, and
                // onResume will restart it.
                mDuration = mp.getDuration();
                if(mDuration > 0){
                    initPlayerControlView(mDuration);
                    createHandler();
                    startTimer();
                }else{
                    mIsLive = true;
                }

                // Set before the pause below, so onPause and onResume treat a stream prepared in
                // the background as loaded.
                mIsPlay = true;

                // If preparation finishes while the activity is not resumed, playback is paused at
                // once and the start icon shown; for on-demand video the user must then tap to
                // continue.
                if (!mIsResume) {
                    ((ImageView) findViewById(R.id.iv_pause_start)).setImageResource(R.mipmap.ai_player_ic_start_video);
                    mVideoView.pause();
                    cancelTimer();
                }
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled; the UI reverts to the play button so a
                // tap can call setVideoPath again.
                mIsPlay = false;
                View loadingView = findViewById(R.id.iv_loading);
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);

                findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_pause_start).setVisibility(View.GONE);
                mCurrentTv.setVisibility(View.GONE);
                mSeekBar.setVisibility(View.GONE);
                findViewById(R.id.tv_total).setVisibility(View.GONE);

                cancelTimer();
                return true;
            }
        });

        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mIsPlay = false;
                // Fills the bar only when its max is 100, the scale that handleMessage also reads
                // from getMax.
                mSeekBar.setProgress(100);
                mCurrentTv.setText(getFormatString(mDuration));
                ((ImageView) findViewById(R.id.iv_pause_start)).setImageResource(R.mipmap.ai_player_ic_start_video);
                cancelTimer();
            }
        });

        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // mAnimation is created on the first tap of iv_play, so buffering events before
                // that do not show the spinner.
                if (mAnimation == null) {
                    return false;
                }
                View loadingView = findViewById(R.id.iv_loading);
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.startAnimation(mAnimation);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Both fields persist between callbacks: progress keeps the last position and canSeek
            // records that a drag paused playing video.
            int progress;
            boolean canSeek;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A drag pauses only video that is playing; dragging while paused moves the bar
                // but seeks nothing on release.
                if(fromUser){
                    if(mVideoView.isPlaying()){
                        mVideoView.pause();
                        canSeek = true;
                    }
                }
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(canSeek){
                    canSeek = false;
                    // Progress 25 of max 100 with mDuration 240000 gives 0.25 * 240000 = 60000.
                    int currentPosition = (int) (progress * 1.0 / seekBar.getMax() * mDuration);
                    mVideoView.seekTo(currentPosition);
                    // Playback resumes after the seek because canSeek is only set when the drag
                    // interrupted playback.
                    mVideoView.start();
                }

            }
        });
    }

    /**
     * Only called for a positive duration, so live streams never show these controls.
     */
    private void initPlayerControlView(long duration) {
        ImageView settingIv = (ImageView) findViewById(R.id.iv_pause_start);
        TextView totalTv = (TextView) findViewById(R.id.tv_total);

        settingIv.setVisibility(View.VISIBLE);
        mCurrentTv.setVisibility(View.VISIBLE);
        mSeekBar.setVisibility(View.VISIBLE);
        totalTv.setVisibility(View.VISIBLE);

        settingIv.setImageResource(R.mipmap.ai_player_ic_pause_video);
        mCurrentTv.setText("00:00");
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        totalTv.setText(getFormatString(duration));

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_play) {
            if (mVideoPath == null) {
                ToastUtil.fail("视频地址为空");
                return;
            }
            //开始播放
            v.setVisibility(View.GONE);
            View loadingView = findViewById(R.id.iv_loading);
            loadingView.setVisibility(View.VISIBLE);
            if (mAnimation == null) {
                mAnimation = LoadDialog.createAnimation();
            }
            loadingView.startAnimation(mAnimation);

            // Loading the libraries and starting the native profile happen once per activity;
            // onDestroy ends the profile only when this ran.
            if (!mIsInit) {
                mIsInit = true;
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            }
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.start();
        } else if (vId == R.id.iv_pause_start) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_pause_start);
            if (mVideoView.isPlaying()) {
                imageView.setImageResource(R.mipmap.ai_player_ic_start_video);
                mVideoView.pause();
                cancelTimer();
            } else {
                imageView.setImageResource(R.mipmap.ai_player_ic_pause_video);
                mVideoView.start();
                startTimer();
            }

        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        // On-demand video stays paused with the start icon until tapped; only a live stream
        // restarts by itself.
        if (mIsPlay && mIsLive) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
        // Before preparation mIsPlay is false, so nothing is paused or cancelled here.
        if (mIsPlay) {
            ((ImageView) findViewById(R.id.iv_pause_start)).setImageResource(R.mipmap.ai_player_ic_start_video);
            mVideoView.pause();
            cancelTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is released and nulled before the timer and handler are stopped; the null
        // checks in handleMessage and the timer task keep late ticks from touching it.
        mVideoView.stopPlayback();
        mVideoView.release(true);
        mVideoView.stopBackgroundPlay();
        mVideoView = null;
        if (mIsInit) {
            IjkMediaPlayer.native_profileEnd();
        }
        findViewById(R.id.iv_loading).clearAnimation();
        cancelTimer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created once and reused; it runs on the looper of the thread that first calls this.
     */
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
                // A position of 30000 in 120000 with a bar max of 100 gives 0.25 * 100 = 25. The
                // buffer percentage goes straight to secondary progress, so both agree only when
                // the max is 100.
                int progress = (int) (currentPosition * 1.0f / mVideoView.getDuration() * mSeekBar.getMax());
                mSeekBar.setProgress(progress);

                int buffer = mVideoView.getBufferPercentage();
                mSeekBar.setSecondaryProgress(buffer);

                String timeLabel = getFormatString(currentPosition);
                mCurrentTv.setText(timeLabel);
                return true;
            }
        });
    }

    /**
     * Any earlier timer is cancelled first so only one task posts ticks at a time.
     */
    private void startTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (mVideoView != null && mVideoView.isPlaying()) {
                    // Skips the tick while the bar is pressed so a drag is not overwritten by
                    // playback position.
                    if(mSeekBar.isPressed()){
                        return;
                    }
                    // The task posts a message rather than touching views, leaving the updates to
                    // handleMessage.
                    mHandler.sendEmptyMessage(0);
                }

            }
        }, 0, 1000);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Rounds up to whole seconds: 61500 ms becomes 62 s and gives "01:02", and 0 gives "00:00".
     * Minutes are not split into hours, so 3725000 ms gives "62:05".
     */
    private String getFormatString(long time) {
        double totalSeconds = Math.ceil(time / 1000.0);
        int secondInt = (int) (totalSeconds % 60);
        int minuteInt = (int) (totalSeconds / 60);
        String second;
        if(secondInt < 10){
            second = "0"+ secondInt;
        }else {
            second = String.valueOf(secondInt);
        }
        String minute;
        if(minuteInt < 10){
            minute = "0"+ minuteInt;
        }else {
            minute = String.valueOf(minuteInt);
        }
        return minute+":"+second;
    }
}
