/*
 * Wraps one Android MediaPlayer that plays one audio source at a time, in the same way as the
 * IELTS manager, with a few additions. It keeps the raw path for logging and tracks whether a seek
 * is still pending. On a player error it resets the player and reports onStartError. It can also
 * change the playback speed. The call order is setUpMedia, then start after onPrepare, with pause,
 * seekTo, setPlaySpeed, stop and release acting on the same player. Seeks and speed changes run in
 * order on one background thread, and the release and seek code lock on the instance.
 */
package com.zenreren.answer.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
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

public class MediaManager {
    private static final String TAG = "MediaManager";
    /**
     * Weak reference, so the manager does not keep the listener's owner alive; the buffering and
     * error callbacks read it each time they fire.
     */
    protected WeakReference<OnPlayListener> mListener;
    protected boolean isPrepared;
    protected boolean isStoped;
    protected boolean isStop;
    protected boolean isPause;
    protected Context mContext;
    private ExecutorService mSingleExecutor;
    private MediaPlayer mMediaPlayer;
    /**
     * False from the moment a seek is dispatched until the player reports that it finished;
     * setPlaySpeed skips its change while a seek is pending. Setup and errors force it back to
     * true so that a lost seek cannot block speed changes for good.
     */
    protected volatile boolean mIsSeekComplete = true;

    /**
     * The URL as passed in, before slash normalisation; it is used only in log messages.
     */
    private String path;//当前的地址
    private AudioManager.OnAudioFocusChangeListener mFocusListener;

    /**
     * Returns the outside player held by the global task control bean when that bean enables one
     * and it is not null, and otherwise a new manager.
     */
    public static MediaManager newInstance(Context context) {
        TaskControlBean aimTaskControlBean = ConstantBean.Companion.getTaskControlBean();
        MediaManager aimPlayer;
        if (aimTaskControlBean != null && aimTaskControlBean.isUseOuterSidePlayer()) {
            aimPlayer = aimTaskControlBean.getOuterSidePlayer();
            if (aimPlayer != null) {
                return aimPlayer;
            }
        }
        return new MediaManager(context);
    }

    /**
     * A null context leaves both the context and the executor null, so focus handling, seeks and
     * speed changes do nothing.
     */
    public MediaManager(Context context) {
        if (context == null) {
            return;
        }
        mContext = context.getApplicationContext();
        mSingleExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * The error and buffering listeners are registered only when the player is created, while the
     * completion, prepared and seek-complete listeners are set again on every call.
     */
    public void setUpMedia(String sourceUrl, OnPlayListener onPlayListener) {
        this.path = sourceUrl;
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
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                Log.e(TAG, percent + "-> onBuffer: " + path);
                OnPlayListener currentListener = mListener != null ? mListener.get() : null;
                if (currentListener != null) {
                    currentListener.onBufferingUpdate(mMediaPlayer, percent);
                }
            });
            // Resets the player to idle and clears the prepared and seek flags, so the next
            // operation starts from a clean state. It reports onStartError unless isStoped is set,
            // and returning true keeps the completion listener from firing.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, what + "," + extra + " onError: " + path);
                mMediaPlayer.reset();
                isPrepared = false;
                mIsSeekComplete = true;
                OnPlayListener currentListener = mListener != null ? mListener.get() : null;
                if (currentListener != null && !isStoped) {
                    currentListener.onStartError();
                }
                return true;
            });
        } else {
            mMediaPlayer.reset();
            //reset后必须要重设播放源

        }
        this.isPrepared = false;
        this.isPrepared = false;
        mIsSeekComplete = true;
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Queues a rewind to 0 before telling the listener, so a replay starts from the beginning.
        mMediaPlayer.setOnCompletionListener(mp -> {
            Log.e(TAG, "onComplete: " + path);
            if (onPlayListener != null) {
                seekTo(0);
                onPlayListener.onComplete();
            }
        });
        try {
            mMediaPlayer.setDataSource(sourceUrl);
            // On failure the listener gets onSourceError and isPrepared stays false, so start and
            // seeks stay inactive.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (onPlayListener != null)
                onPlayListener.onSourceError();
        }
        // Marks the player ready; a pause that arrived during preparation suppresses onPrepare,
        // and the caller must call start itself.
        mMediaPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            Log.e(TAG, "onPrepare: " + path);
            if (onPlayListener != null && !isPause) {
                onPlayListener.onPrepare();
            }

        });
        mMediaPlayer.setOnSeekCompleteListener(mp -> mIsSeekComplete = true);
    }


    /**
     * 开始播放
     */
    public void start() {
        // Starts only when prepared, but the one-time focus request below runs whether or not
        // playback began.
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
        if (isStop) {
            return;
        }
        isStop = true;
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once until a permanent loss or release clears isStop. The pause is
        // posted to the main looper because the callback may run on another thread.
        mFocusListener = focusChange -> {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                isStop = false;
                if (mContext != null && mContext.getMainLooper() != null) {
                    new Handler(mContext.getMainLooper()).post(this::pause);
                }
            }
        };
        // Transient gain on the music stream; the listener is kept so that release can abandon the
        // same request.
        am.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT); //获取音频焦点
    }

    /**
     * 暂停
     */
    public void pause() {
        // Does nothing if already paused; it records the pause even when nothing plays, so a later
        // prepared callback skips onPrepare, and onPausePlay fires only if the player was actually
        // playing.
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
     * 释放播放器
     */
    public void release() {
        // Releases focus, then stops the executor and drops any pending seeks or speed changes,
        // then frees the player under the lock that seekTo takes. The executor is not rebuilt
        // afterwards, so seeks and speed changes do nothing from then on.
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
                this.isPause = false;
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Position is in milliseconds; the pending flag is set inside the task, right before the
     * player call, and the seek-complete listener clears it.
     */
    public void seekTo(final int progress) {
        if (mSingleExecutor == null) return;
        mSingleExecutor.execute(() -> {
            synchronized (MediaManager.this) {
                if (mMediaPlayer != null && isPrepared) {
                    mIsSeekComplete = false;
                    mMediaPlayer.seekTo(progress);
                }
            }
        });
    }

    /**
     * 是否处于播放暂停状态
     *
     * @return 是否处于播放暂停状态
     */
    public boolean isPause() {
        return this.isPause;
    }

    public boolean isPrepared() {
        return this.isPrepared;
    }

    /**
     * 是否处于播放状态
     *
     * @return 是否处于播放状态
     */
    public boolean isPlay() {
        // Returns false when there is no player or when isPlaying throws.
        if (mMediaPlayer != null) {
            try {
                return mMediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Duration in milliseconds, or 0 when the player is absent or not prepared.
     */
    public int getDuring() {
        Log.e("MediaManager","getDuring");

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
     * Requires a new setUpMedia before playback can resume; unlike pause it fires no listener
     * callback.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            this.isPause = false;
            Log.e("music","音频重置了");
            this.isPrepared = false;
        }
    }


    /**
     * 设置播放速度
     */
    public void setPlaySpeed(float speed) {
        // Acts only on API levels above 24 and only if the player is prepared at call time. Inside
        // the task the change is skipped while a seek is pending. Setting a non-zero speed resumes
        // a paused player, so it is paused again when isPause is set; for example speed 1.5f on a
        // paused player leaves it paused at the new speed. The outer catch logs a call that fails
        // to be queued.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && isPrepared) {
            try {
                mSingleExecutor.execute(() -> {
                    try {
                        if (mIsSeekComplete) {
                            mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
                            if (isPause) {
                                mMediaPlayer.pause();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception exception) {
                Log.e("aaaa", "IllegalStateException:" + exception);
            }
        }
    }


    /**
     * 播放回调接口
     */
    public interface OnPlayListener {
        /**
         * onStartError arrives after a player error unless isStoped is set; onSourceError arrives
         * for an empty URL or a failing setDataSource.
         */
        void onPrepare();

        void onComplete();

        void onSourceError();

        void onStartError();

        void onBufferingUpdate(MediaPlayer player, int percent);

        void onStopPlay();

        void onPausePlay();


    }

}
