/*
 * Plays one local audio file from a play button, a seek bar on a 0–1000 scale and a time label.
 * setAudioInfo must run first to bind the views and path. The first click lazily creates the
 * player core and starts loading, and once onPrepared fires, a main-thread runnable refreshes the
 * bar and the time every 500 ms; later clicks toggle pause and resume. When the context is a
 * lifecycle owner, pause stops playback, and destroy ends the refresh loop, releases the core and
 * unregisters the observer.
 */
package com.zenreren.ai.test.examination.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.ai.test.base.lib.AudioPlayerCore;
import com.zenreren.ai.test.examination.R;

import java.io.File;
import java.util.Locale;

/**
 * 成绩、作答详情页的听力原音播放条（ai_exam_layout_audio_player）：播放/暂停、进度拖动、时间；
 * 页面暂停时暂停，销毁时释放
 */
public class AudioPlayer implements View.OnClickListener, LifecycleEventObserver {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AudioPlayerCore mCore;
    private ImageView mPlayIv;
    private SeekBar mSeekBar;
    private TextView mTimeTv;
    private String mAudioPath;
    private int mDuration;
    /**
     * Set only by onPrepared; guards seeking, resuming and progress reads so the media player is
     * not queried before it is ready.
     */
    private boolean mPrepared;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mCore != null && mCore.getMediaPlayer() != null && mPrepared) {
                int position = mCore.getMediaPlayer().getCurrentPosition();
                if (mDuration > 0) {
                    // Long arithmetic keeps 1000 × position from overflowing int on long tracks;
                    // e.g. 45,000 ms of 180,000 ms gives 250 of 1000.
                    mSeekBar.setProgress((int) (1000L * position / mDuration));
                }
                mTimeTv.setText(format(position) + "/" + format(mDuration));
            }
            // Reposts itself on every run, paused or not, until ON_DESTROY clears the handler.
            mHandler.postDelayed(this, 500);
        }
    };

    public AudioPlayer(Context context) {
        mContext = context;
        // Without a lifecycle owner nothing pauses or releases the player automatically.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    /**
     * @param contentView 播放条（ViewStub 展开后的视图）
     * @param audioPath   本地音频文件；不存在时提示未下载
     */
    public void setAudioInfo(View contentView, String audioPath) {
        mAudioPath = audioPath;
        mPlayIv = contentView.findViewById(R.id.iv_audio_play);
        mSeekBar = contentView.findViewById(R.id.sb_audio);
        mTimeTv = contentView.findViewById(R.id.tv_audio_time);
        mSeekBar.setMax(1000);
        mPlayIv.setOnClickListener(this);
        // Returns before the seek listener is attached, so a missing file leaves a disabled bar
        // with no seek handling.
        if (audioPath == null || !new File(audioPath).exists()) {
            mTimeTv.setText("音频未下载");
            mPlayIv.setEnabled(false);
            mSeekBar.setEnabled(false);
            return;
        }
        mTimeTv.setText("00:00");
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mCore != null && mPrepared) {
                    // Passes the position as progress over max, a 0–1000 fraction of the track.
                    mCore.seekTo(seekBar.getProgress(), seekBar.getMax());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The first click only creates the core and starts loading; it does not toggle, and the
        // button turns selected when onPrepared arrives.
        if (mCore == null) {
            mCore = new AudioPlayerCore();
            mCore.setListener(new AudioPlayerCore.OnStateUpdateAdapter() {
                @Override
                public void onPrepared(int duration) {
                    mPrepared = true;
                    mDuration = duration;
                    mPlayIv.setSelected(true);
                    mHandler.post(mProgress);
                }

                @Override
                public void onCompletion() {
                    mPlayIv.setSelected(false);
                    mSeekBar.setProgress(0);
                }

                @Override
                public void onError() {
                    mPlayIv.setSelected(false);
                    mTimeTv.setText("播放失败");
                }
            });
            mCore.playUrl(mAudioPath);
            return;
        }
        if (mCore.isPlaying()) {
            mCore.pause();
            mPlayIv.setSelected(false);
        } else if (mPrepared) {
            mCore.start();
            mPlayIv.setSelected(true);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (mCore != null && mCore.isPlaying()) {
                mCore.pause();
                if (mPlayIv != null) {
                    mPlayIv.setSelected(false);
                }
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Removing all callbacks ends the 500 ms loop before the core is released.
            mHandler.removeCallbacksAndMessages(null);
            if (mCore != null) {
                mCore.release();
                mCore = null;
            }
            source.getLifecycle().removeObserver(this);
        }
    }

    private static String format(int millis) {
        // e.g. 125,400 ms becomes 125 s and formats as "02:05"; negative input clamps to "00:00".
        int seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
