/*
 * Wraps one Android MediaPlayer that plays one audio source at a time and reports its lifecycle
 * events to an OnPlayListener. A caller runs setUpMedia to create or reset the player and start
 * asynchronous preparation. It then calls start after onPrepare arrives, and pause, stop, seekTo
 * and release all act on that same player. Seeks run on a single-thread executor, and both seeks
 * and release lock on the instance, so a queued seek finds the player either present and prepared
 * or null. The first start also requests transient audio focus, and a permanent focus loss posts a
 * pause to the main thread.
 */
package com.zenreren.answer.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.entity.TaskControlBean;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IeltsMediaManager {

    /**
     * Created lazily by setUpMedia and reused for later sources; it is null before the first setup
     * and again after release.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Null when the manager was built with a null context or after release, and in both cases
     * seekTo returns without doing anything.
     */
    private ExecutorService mSingleExecutor;
    /**
     * Set by pause and cleared by setUpMedia, start, stop and release; the prepared callback reads
     * it so that a pause made during preparation suppresses onPrepare.
     */
    protected boolean isPause;
    /**
     * True only from the prepared callback until the next setUpMedia or stop; start, seekTo,
     * getDuring and getCurrentPosition do nothing or return 0 while it is false.
     */
    protected boolean isPrepared;
    protected boolean isStoped;
    protected boolean isStop;
    protected WeakReference<OnPlayListener> mListener;
    protected Context mContext;
    private AudioManager.OnAudioFocusChangeListener mFocusListener;
    private long mLastBufferingStartTime = -1;

    /**
     * With a null context the object gets neither a context nor an executor, so start skips audio
     * focus and seekTo is a no-op; otherwise the application context is kept rather than the
     * caller's.
     */
    public IeltsMediaManager(Context context) {
        if (context == null) {
            return;
        }
        mContext = context.getApplicationContext();
        mSingleExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns the player that the global task control bean supplies when that bean asks for an
     * outside player and actually holds one, and otherwise builds a new manager for the context.
     */
    public static IeltsMediaManager newInstance(Context context) {
        TaskControlBean aimTaskControlBean = ConstantBean.Companion.getTaskControlBean();
        IeltsMediaManager aimIeltsPlayer;
        if (aimTaskControlBean != null && aimTaskControlBean.isUseOuterSidePlayer()) {
            aimIeltsPlayer = aimTaskControlBean.getOuterSideIeltsPlayer();
            if (aimIeltsPlayer != null) {
                return aimIeltsPlayer;
            }
        }
        return new IeltsMediaManager(context);
    }

    /**
     * The completion, error and prepared callbacks capture this call's onPlayListener directly,
     * while the buffering callback reads the weak mListener each time it fires, so it follows
     * whichever listener was set last.
     */
    public void setUpMedia(String sourceUrl, OnPlayListener onPlayListener) {

        Log.e("aaaaaaaaa", "music:" + sourceUrl);
        this.isPause = false;
        this.isStoped = false;
        mListener = new WeakReference<>(onPlayListener);
        if (TextUtils.isEmpty(sourceUrl)) {
            //资源未准备好
            mListener.get().onSourceError();
            return;
        }
        String head = "";
        if (sourceUrl.length() > 8) {
            head = sourceUrl.substring(0, 8);
            String mid = sourceUrl.substring(8);
            Pattern pattern = Pattern.compile("[/]+");
            Matcher matcher = pattern.matcher(mid);
            mid = matcher.replaceAll("/");
            sourceUrl = head + mid;
        }
        Log.e("aaaa", "music 转换后的url:" + sourceUrl);
        // The buffering listener is installed only when the player is created, and it reports
        // progress with a null player argument.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    OnPlayListener current = mListener != null ? mListener.get() : null;
                    if (current != null) {
                        current.onBufferingUpdate(null, percent);
                    }
                }
            });
        } else {
            try {
                // A reset returns the player to the idle state so that setDataSource can be called
                // again; any exception is printed and otherwise ignored.
                mMediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //reset后必须要重设播放源

        }
        this.isPrepared = false;
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (onPlayListener != null) {
                // Rewinds to the start, queued on the executor, before notifying, so the next
                // start replays from position 0.
                seekTo(0);
                onPlayListener.onComplete();
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (onPlayListener != null) {
                onPlayListener.onSourceError();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mMediaPlayer.setDataSource(sourceUrl);
            // prepareAsync returns at once; if setDataSource throws, onSourceError is reported and
            // isPrepared stays false.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (onPlayListener != null)
                onPlayListener.onSourceError();
        }
        // Preparation only sets the flag and notifies; the caller still has to call start, and a
        // pause made in the meantime suppresses the notification altogether.
        mMediaPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            if (onPlayListener != null && !isPause) {
                onPlayListener.onPrepare();
            }
        });

    }


    /**
     * Playback begins only once the player is prepared, but the focus request below still runs
     * even when nothing started playing.
     */
    public void start() {
        if (mMediaPlayer != null && isPrepared) {
            this.isPause = false;
            try {
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mContext == null) {
            return;
        }
        // isStop marks that audio focus has already been requested, so focus is requested once
        // rather than on every start. Only a permanent focus loss or release clears it, and
        // transient losses do not pause playback.
        if (isStop) {
            return;
        }
        isStop = true;


        Log.e("aaaa", "AudioManager,AudioManager,AudioManager,AudioManager,AudioManager");

        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {
                // Only a permanent loss is acted on; the pause goes to the main looper so that it
                // runs on the main thread whatever thread delivers the callback.
                if (i == AudioManager.AUDIOFOCUS_LOSS) {
                    isStop = false;
                    if (mContext != null && mContext.getMainLooper() != null) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                pause();
                            }
                        });
                    }
                }
                Log.e("aaaaaaaaa", "onAudioFocusChange,onAudioFocusChange,onAudioFocusChange:" + i);
            }
        };
        am.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT); //获取音频焦点
        Log.e("aaaa", "AudioManager,AudioManager,AudioManager,AudioManager,AudioManager22");
    }

    /**
     * Does nothing on repeated calls; it sets isPause even when nothing is playing, and
     * onPausePlay fires only if the player was actually playing.
     */
    public void pause() {
        if (isPause) {
            return;
        }
        isPause = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (mListener != null) {
                mListener.get().onPausePlay();
            }
        }
    }

    /**
     * Abandons focus first, then shuts the executor down, which drops any queued seeks, and
     * finally stops and frees the player under the lock that seekTo also takes. A later setUpMedia
     * creates a new player, but seekTo stays a no-op because the executor is not recreated.
     */
    public void release() {
        if (mFocusListener != null && mContext != null) {
            AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(mFocusListener);
            mFocusListener = null;
            isStop = false;
        }
        if (mSingleExecutor != null && !mSingleExecutor.isShutdown()) {
            mSingleExecutor.shutdownNow();
            mSingleExecutor = null;
        }
        synchronized (this) {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                this.isPause = false;
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }


    /**
     * After stop the player has to be prepared again, so isPrepared is cleared and start, seek,
     * duration and position stay inactive until setUpMedia runs again.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            isStoped = true;
            mMediaPlayer.stop();
            this.isPause = false;
            this.isPrepared = false;
            if (mListener != null) {
                mListener.get().onStopPlay();
            }
        }
    }


    /**
     * Asynchronous; progress is in milliseconds, and the seek is dropped if the player is gone or
     * no longer prepared by the time the task runs.
     */
    public void seekTo(final int progress) {
        if (mSingleExecutor == null) return;
        mSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (IeltsMediaManager.this) {
                    if (mMediaPlayer != null&&isPrepared) {
                        mMediaPlayer.seekTo(progress);
                    }
                }
            }
        });

    }

    public boolean isPause() {
        return this.isPause;
    }

    public boolean isPrepared() {
        return this.isPrepared;
    }

    /**
     * Asks the player itself rather than the flags, so it is false while paused, stopped or
     * unprepared.
     */
    public boolean isPlay() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Duration in milliseconds, or 0 before preparation, after stop or after release.
     */
    public int getDuring() {
        if (mMediaPlayer != null && isPrepared) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (mMediaPlayer != null && isPrepared) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * onSourceError covers an empty URL, a failing setDataSource and any player error;
     * onBufferingUpdate receives a null player from this class.
     */
    public interface OnPlayListener {
        void onPrepare();

        void onComplete();

        void onSourceError();

        void onStartError();

        void onBufferingUpdate(MediaPlayer player, int percent);

        void onStopPlay();

        void onPausePlay();
    }
}
