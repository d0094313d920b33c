/*
 * Plays the audio of one list row at a time inside a RecyclerView adapter. Each row's play icon,
 * seek bar, time text, URL and position travel together in an AudioPlayerTag that subclasses
 * register through setAudioPlayerParameter. A tap on the icon reaches changeAudioPlayerState,
 * which either toggles the loaded clip or releases it, resets the old row and starts loading the
 * new URL on a background thread. Player callbacks, a timer and a Handler then push progress into
 * whichever row view is still bound to the active position, checked through the tag held by
 * mIvState because views are recycled. The protected fields keep the latest state and text even
 * when no visible row shows them.
 */
package com.zenreren.ai.mark.mark.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.test.base.lib.AudioPlayerCore;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.timer.Timer;
import com.zenreren.ai.test.base.lib.timer.TimerTask;
import com.zenreren.ai.test.player.CacheMediaPlayer;

public abstract class AudioPlayerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Icon view of the active row; its tag tells whether that view is still bound to
     * mItemPosition, and null means no row has been tapped yet.
     */
    private ImageView mIvState;
    private AudioPlayerCore mPlayerCore;
    /**
     * 0 after release, 1 while switching rows, 2 paused, 3 playing; player callbacks write it as
     * well as the tap handler.
     */
    protected volatile int mPlayerState;
    /**
     * Position of the row that owns the player; -1 until the first tap, so no row matches before
     * then.
     */
    protected int mItemPosition = -1;
    /**
     * Playback percent from 0 to 100; mSecondProgress holds the buffered percent the same way.
     */
    protected int mProgress;
    protected int mSecondProgress;
    protected String mTimeString;
    private int mDuration;
    private Handler mHandler;
    private AudioPlayerTag mAudioPlayerTag;
    private Timer mTimer;
    /**
     * Cleared when switching rows so the release callback does not redraw any row; onPrepared sets
     * it again.
     */
    private volatile boolean mShouldUpdateTv = true;
    private AudioPlayerCore.OnStateUpdateListener mAudioStateListener;
    /**
     * True from the tap that starts loading until onRelease, and while it is true a tap only
     * toggles play and pause; mIsPrepared is true only between onPrepared and onRelease.
     */
    private boolean mIsRequest = false;
    private boolean mIsPrepared = false;

    /**
     * Must run on every bind so a recycled view gets the current row's tag, position and
     * listeners.
     */
    protected void setAudioPlayerParameter(AudioPlayerTag tag) {
        tag.ivState.setTag(tag);
        tag.ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayerAdapter.this.changeAudioPlayerState((AudioPlayerTag) v.getTag());
            }
        });
        // The seek bar stores only the position, which its callbacks compare with mItemPosition.
        tag.seekBar.setTag(tag.itemPosition);
        tag.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;
            boolean canSeek;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignored when nothing is active, when this seek bar belongs to another row, or
                // when the active icon view has been recycled to another row.
                if (mIvState == null) {
                    return;
                }
                int itemPosition = (int) seekBar.getTag();
                if (itemPosition != mItemPosition) {
                    return;
                }
                if (((AudioPlayerTag) mIvState.getTag()).itemPosition != mItemPosition) {
                    return;
                }
                // Only a user drag on a prepared, playing clip pauses it and arms canSeek;
                // setProgress calls from the handler just record the value.
                if (fromUser && mIsPrepared && mPlayerCore.isPlaying()) {
                    mPlayerCore.pause();
                    canSeek = true;
                }
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mIvState == null) {
                    return;
                }
                int itemPosition = (int) seekBar.getTag();
                if (itemPosition != mItemPosition) {
                    return;
                }
                if (((AudioPlayerTag) mIvState.getTag()).itemPosition != mItemPosition) {
                    return;
                }
                // Seeks to the last recorded progress and resumes only if the drag paused
                // playback, so dragging a paused clip moves the bar without seeking.
                if (mIsPrepared && canSeek) {
                    canSeek = false;
                    mPlayerCore.seekTo(progress, 100);
                    mPlayerCore.start();
                }
            }
        });
        //回显
        if (tag.itemPosition == mItemPosition && mPlayerState != 0) {
            // A recycled view rebound to the active row replaces mIvState, so later callbacks
            // reach the view now on screen.
            mIvState = tag.ivState;
        }
    }

    private void changeAudioPlayerState(AudioPlayerTag tag) {
        // A different row: state 1 and a cleared mShouldUpdateTv keep the release callback from
        // drawing, and the old row's widgets are reset here by hand.
        if (tag.itemPosition != mItemPosition) {
            mPlayerState = 1;
            mShouldUpdateTv = false;
            release();
            if (mAudioPlayerTag != null) {
                mAudioPlayerTag.ivState.setImageResource(R.mipmap.ai_mark_app_mark_audio_player_play);
                mAudioPlayerTag.tvTime.setText("00:00/--:--");
                mAudioPlayerTag.seekBar.setProgress(0);
                mAudioPlayerTag.seekBar.setSecondaryProgress(0);
            }
            mIvState = tag.ivState;
            mItemPosition = tag.itemPosition;
        }
        mAudioPlayerTag = tag;
        // Builds a new player if a release has cleared mPlayerCore.
        initPlayer();
        if (mIsRequest) {
            // While a request is loading but not yet prepared, further taps on the same row do
            // nothing.
            if (mIsPrepared && tag.itemPosition == mItemPosition) {
                if (mPlayerCore.isPlaying()) {
                    mPlayerCore.pause();
                    cancelTimer();
                    tag.ivState.setImageResource(R.mipmap.ai_mark_app_mark_audio_player_play);
                    mPlayerState = 2;
                } else {
                    mPlayerCore.start();
                    startTimer();
                    tag.ivState.setImageResource(R.mipmap.ai_mark_app_mark_audio_player_pause);
                    mPlayerState = 3;
                }
            }
        } else {
            // First tap on a row shows the pause icon and a blank time at once; playUrl runs off
            // the calling thread and results come back through the listener.
            mIsRequest = true;
            tag.ivState.setImageResource(R.mipmap.ai_mark_app_mark_audio_player_pause);
            tag.tvTime.setText("00:00/--:--");
            tag.seekBar.setProgress(0);
            tag.seekBar.setSecondaryProgress(0);
            final String audioUrl = tag.audioUrl;
            new Thread() {//异步请求
                @Override
                public void run() {
                    mPlayerCore.playUrl(audioUrl);
                }
            }.start();
        }
    }

    private void initPlayer() {
        if (mAudioStateListener == null) {
            // Built once and reused for every new player.
            mAudioStateListener = new AudioPlayerCore.OnStateUpdateListener() {
                private boolean isCompletion;

                @Override
                public void onPrepared(int duration) {
                    // The duration is cached for the end display; 125400 ms gives the text
                    // "00:00/02:05".
                    mDuration = duration;
                    mIsPrepared = true;
                    mPlayerState = 3;
                    mShouldUpdateTv = true;
                    String time = "00:00/" + AudioPlayerAdapter.this.getTime(duration);
                    // Relies on mIvState, which changeAudioPlayerState sets before playUrl is
                    // called.
                    AudioPlayerTag tag = (AudioPlayerTag) mIvState.getTag();
                    if (tag.itemPosition == mItemPosition) {
                        tag.tvTime.setText(time);
                    }
                    mProgress = 0;
                    mSecondProgress = 0;
                    mTimeString = time;
                    // The Handler is created only once, while the timer is restarted on each
                    // prepare.
                    createHandler();
                    startTimer();
                }

                @Override
                public void onBufferingUpdate(int percent) {
                    AudioPlayerTag tag = (AudioPlayerTag) mIvState.getTag();
                    if (tag.itemPosition == mItemPosition) {
                        tag.seekBar.setSecondaryProgress(percent);
                    }
                    mSecondProgress = percent;
                }

                @Override
                public void onCompletion() {
                    // Tells onRelease to show the finished state rather than the reset one.
                    isCompletion = true;
                    release();
                }

                @Override
                public void onError() {
                    release();
                }

                @Override
                public void onRelease() {
                    mIsRequest = false;
                    mIsPrepared = false;
                    mPlayerState = 0;
                    // After completion the row shows a full bar and "02:05/02:05"; after an error
                    // or a release it shows 0 and "02:05".
                    String time = getTime(mDuration);
                    if (isCompletion) {
                        mProgress = 100;
                        mTimeString = time + "/" + time;
                    } else {
                        mProgress = 0;
                        mTimeString = time;
                    }
                    if (mShouldUpdateTv) {
                        // Widget work is posted to the UI thread and skipped when switching rows,
                        // since the old row was already reset.
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AudioPlayerTag tag = (AudioPlayerTag) mIvState.getTag();
                                if (tag.itemPosition == mItemPosition) {
                                    tag.ivState.setImageResource(R.mipmap.ai_mark_app_mark_audio_player_play);
                                    String time = getTime(mDuration);
                                    tag.seekBar.setProgress(isCompletion ? 100 : 0);
                                    if (isCompletion) {
                                        tag.tvTime.setText(time + "/" + time);
                                    } else {
                                        tag.tvTime.setText(time);
                                    }
                                }
                                isCompletion = false;
                            }
                        });
                    }
                    cancelTimer();
                    // Cleared so initPlayer builds a fresh player on the next tap.
                    mPlayerCore = null;
                }
            };
        }
        if (mPlayerCore == null) {
            mPlayerCore = new CacheMediaPlayer();
            mPlayerCore.setListener(mAudioStateListener);
        }
    }

    public void pause() {
        // Acts only while a prepared clip is playing, so the toggle below always takes its pause
        // branch.
        if (mAudioPlayerTag != null && mIsPrepared && mPlayerCore != null && mPlayerCore.isPlaying()) {
            // Going through the click handler keeps the icon, timer and state in step with a user tap.
            AudioPlayerTag tag = (AudioPlayerTag) mIvState.getTag();
            changeAudioPlayerState(tag.itemPosition == mItemPosition ? tag : mAudioPlayerTag);
        }
    }

    /**
     * Stops the ticks, releases the player and drops any queued tick, so nothing redraws after
     * release.
     */
    public void release() {
        cancelTimer();
        if (mPlayerCore != null) {
            mPlayerCore.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 125400 ms rounds to 125 s, which is 2 min 5 s and gives "02:05"; minutes above 99 print with
     * all their digits.
     */
    protected String getTime(int time) {
        double allSec = time / 1000.0;
        // 先取整到秒，避免出现 xx:60
        int totalSec = (int) Math.round(allSec);
        int min = totalSec / 60;
        int sec = totalSec - min * 60;
        String time_min = min < 10 ? "0" + min : String.valueOf(min);
        String time_sec = sec < 10 ? "0" + sec : String.valueOf(sec);
        return time_min + ":" + time_sec;
    }

    private void createHandler() {
        // Created once; the Handler uses the Looper of the thread that first runs onPrepared.
        if (mHandler != null) {
            return;
        }
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mPlayerCore == null) {
                    return true;
                }
                MediaPlayer mediaPlayer = mPlayerCore.getMediaPlayer();
                if (mediaPlayer == null) {
                    return true;
                }
                int currentPosition = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                // The position is clamped to the duration; 30000 of 120000 ms gives progress 25
                // and "00:30/02:00".
                if (currentPosition > duration) {
                    currentPosition = duration;
                }
                int progress = (int) (currentPosition * 100.0f / duration);
                String time = getTime(currentPosition) + "/" + getTime(duration);
                // Widgets change only while playing and only in a view still bound to the active
                // row, but the cached values change on every tick.
                if (mediaPlayer.isPlaying()) {
                    AudioPlayerTag tag = (AudioPlayerTag) mIvState.getTag();
                    if (tag.itemPosition == mItemPosition) {
                        tag.seekBar.setProgress(progress);
                        tag.tvTime.setText(time);
                    }
                }
                mProgress = progress;
                mTimeString = time;
                return true;
            }
        });
    }

    private void startTimer() {
        // Any running timer is cancelled first so only one ticks; each tick only sends a message,
        // so widget work happens on the Handler's thread.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 0L, 1000L);
    }

    private void cancelTimer() {
        // Leaves mTimer set; startTimer cancels and replaces it later.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * One row's widgets, URL and position; set as the icon's tag so a tap recovers the whole row,
     * and read only by the outer class.
     */
    public static class AudioPlayerTag {
        private int itemPosition;
        private ImageView ivState;
        private SeekBar seekBar;
        private TextView tvTime;
        private String audioUrl;

        public void setIvState(ImageView ivState) {
            this.ivState = ivState;
        }

        public void setTvTime(TextView tvTime) {
            this.tvTime = tvTime;
        }

        public void setSeekBar(SeekBar seekBar) {
            this.seekBar = seekBar;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setItemPosition(int itemPosition) {
            this.itemPosition = itemPosition;
        }
    }
}
