/*
 * Audio player that adapts CacheMediaPlayer to the MediaManager interface, and is what CacheUtil's
 * bean returns as its outside player. setUpMedia normalises the URL, connects player events to the
 * caller's listener and loads without auto-play. start only begins playback once onPrepared has
 * set isPrepared. The inherited flags isPrepared, isPause, isStoped and isStop decide what start,
 * pause, seekTo and the getters do. Audio focus is requested once per start cycle and given back
 * in release.
 */
package com.zenreren.ai.mark.setting.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenreren.ai.test.base.lib.AudioPlayerCore;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.player.CacheMediaPlayer;
import com.zenreren.answer.manager.MediaManager;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OuterSidePlayer extends MediaManager {
    private final CacheMediaPlayer mCacheMediaPlayer;
    private AudioManager.OnAudioFocusChangeListener mFocusListener;

    public OuterSidePlayer() {
        // Uses the shared context held in Constant.sContext.
        super(Constant.sContext);
        mCacheMediaPlayer = new CacheMediaPlayer();
        // With auto-play off, loading a URL only prepares it and playback waits for start.
        mCacheMediaPlayer.setAutoPlay(false);
    }

    @Override
    public void setUpMedia(String url, OnPlayListener listener) {
        isPause = false;
        isStoped = false;
        // pause reports through this weak reference, while the event callbacks below use the
        // listener parameter directly.
        mListener = new WeakReference<>(listener);
        if (TextUtils.isEmpty(url)) {
            // An empty URL is reported as a source error and nothing is loaded.
            mListener.get().onSourceError();
            return;
        }
        // 只有长度大于8才去截取
        if (url.length() > 8) {
            String prefix = url.substring(0, 8);
            url = url.substring(8);
            String regex = "[/]+";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);
            url = matcher.replaceAll("/");
            url = prefix + url;
        }

        mCacheMediaPlayer.setListener(new AudioPlayerCore.OnStateUpdateAdapter() {
            @Override
            public void onPrepared(int duration) {
                // Setting isPrepared makes start, seekTo and the getters active. onPrepare is not
                // fired if pause was called during loading.
                isPrepared = true;
                if (null != listener && !isPause) {
                    listener.onPrepare();
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                if (null != listener) {
                    listener.onBufferingUpdate(mCacheMediaPlayer.getMediaPlayer(), percent);
                }
            }

            @Override
            public void onCompletion() {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onError() {
                MediaPlayer mp = mCacheMediaPlayer.getMediaPlayer();
                if (mp != null) {
                    // After an error the player is reset and marked unprepared. onStartError is
                    // reported unless isStoped is set.
                    mp.reset();
                }
                isPrepared = false;

                if (listener != null && !isStoped) {
                    listener.onStartError();
                }
            }
        });
        // Cleared before loading, so start, seekTo and the getters ignore the player until the new
        // source is prepared.
        isPrepared = false;
        MediaPlayer mediaPlayer = mCacheMediaPlayer.getMediaPlayer();
        if (null != mediaPlayer) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Resetting before playUrl returns the MediaPlayer to its idle state for the new
            // source.
            mediaPlayer.reset();
        }
        mCacheMediaPlayer.playUrl(url);
        if (mediaPlayer != null) {
            // Attached only if a MediaPlayer existed before loading. It marks when a seek started
            // by seekTo has finished.
            mediaPlayer.setOnSeekCompleteListener(mp -> {
                mIsSeekComplete = true;
            });
        }
    }

    @Override
    public void start() {
        // Before preparation nothing plays, but audio focus is still requested below.
        if (isPrepared) {
            isPause = false;
            try {
                mCacheMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mContext == null) {
            return;
        }
        // Here isStop marks focus as held, so repeated start calls request it only once until
        // focus is lost or released.
        if (isStop) {
            return;
        }
        isStop = true;
        //获取焦点
        AudioManager audioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
        mFocusListener = focusChange -> {
            // Only a permanent loss pauses playback, and a transient loss is ignored. Clearing
            // isStop lets the next start ask for focus again. The pause is posted to the main
            // looper.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                isStop = false;
                new Handler(Looper.getMainLooper()).post(() -> pause());
            }
        };
        audioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    public void pause() {
        // The flag is set even when nothing is playing, which also stops onPrepared from firing
        // onPrepare.
        if (isPause)
            return;
        isPause = true;
        if (mCacheMediaPlayer.isPlaying()) {
            mCacheMediaPlayer.pause();

            if (null != mListener) {
                mListener.get().onPausePlay();
            }
        }
    }

    @Override
    public void release() {
        isPause = false;
        // Focus is abandoned and isStop cleared, so a later start requests focus afresh.
        if (mFocusListener != null && mContext != null) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(mFocusListener);
            mFocusListener = null;
            isStop = false;
        }
        mCacheMediaPlayer.release();
    }

    @Override
    public void seekTo(int time) {
        if (isPrepared) {
            // mIsSeekComplete stays false until the seek-complete listener set in setUpMedia
            // fires.
            mIsSeekComplete = false;
            try {
                mCacheMediaPlayer.seekTo(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isPlay() {
        return mCacheMediaPlayer.isPlaying();
    }

    @Override
    public int getDuring() {
        // Reports 0 until prepared. The player's long value is narrowed to int.
        if (isPrepared) {
            return (int) mCacheMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (isPrepared) {
            return (int) mCacheMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public void setPlaySpeed(float speed) {

    }

    @Override
    public void stop() {
        // Clearing isPrepared makes start, seekTo and the getters act as unprepared until
        // setUpMedia loads a source and onPrepared fires again.
        MediaPlayer mediaPlayer = mCacheMediaPlayer.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            isPause = false;
            isPrepared = false;
        }
    }
}
