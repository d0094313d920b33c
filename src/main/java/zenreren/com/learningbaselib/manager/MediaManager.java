/*
 * Plays one audio source at a time through a single MediaPlayer that is created on first use and
 * reset for each new URL. setUpMedia cleans the URL, wires the player callbacks and starts
 * asynchronous preparation. start plays only once preparation has finished and takes audio focus;
 * pause, resume, seekTo and changePlaySpeed steer the player, and release frees the player, the
 * focus and the worker thread. The flags isPause, isPrepared, isStop and mIsSeekComplete are
 * shared between these calls, the player callbacks and one worker thread that runs seeks and speed
 * changes, and a buffering-start timestamp set by the info listener backs isBufferingTimeOut.
 */
package zenreren.com.learningbaselib.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mellevia.stu.dialoglib.VipPermissionUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 播放语音、音频文件
 */
public class MediaManager {
    private MediaPlayer mMediaPlayer;
    private Context mContext;
    private boolean isPause, isPrepared;
    /**
     * The pause, resume, buffering and error callbacks go through this weak reference; the other
     * player callbacks set in setUpMedia capture the listener directly.
     */
    private WeakReference<OnPlayListener> mListener;
    /**
     * Volatile because the worker thread and the player callbacks both write it. It is false from
     * a queued seek until the seek-complete callback, and during that window changePlaySpeed skips
     * its change.
     */
    private volatile boolean mIsSeekComplete = true;
    private ExecutorService mSingleExecutor;

    public MediaManager(Context context) {
        // With a null context both mContext and the executor stay null, and seekTo and
        // changePlaySpeed rely on that executor.
        if (context == null) return;
        // The application context outlives any Activity, so holding it here does not keep an
        // Activity in memory.
        mContext = context.getApplicationContext();
        mSingleExecutor = Executors.newSingleThreadExecutor();
    }

    private boolean isStop, isStoped;
    private AudioManager.OnAudioFocusChangeListener mFocusListener;

    /**
     * 设置音频地址并异步准备
     *
     * @param url
     */
    public void setUpMedia(String url, OnPlayListener listener) {
        Log.e("aaaaaaaaa", "music:" + url);
        this.isPause = false;
        isStoped = false;
        mListener = new WeakReference<OnPlayListener>(listener);
        // An empty or null URL reports onSourceError and returns before the player is touched, so
        // a previously loaded source stays loaded and isPrepared keeps its value.
        if (TextUtils.isEmpty(url)) {
            if (mListener.get() != null) {
                mListener.get().onSourceError();
            }
            return;
        }
        if (url.length() > 8) {
            // 保留协议头，合并其后重复的斜杠
            String httpPrefix = url.substring(0, 8);
            String remoteBody = url.substring(8);
            Pattern pattern = Pattern.compile("[/]+");
            Matcher matcher = pattern.matcher(remoteBody);
            remoteBody = matcher.replaceAll("/");
            url = httpPrefix + remoteBody;
        }

        Log.e("aaaa", "music 转换后的url:" + url);
        // reset returns an existing player to the idle state, which setDataSource requires before
        // it accepts a new source.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            // The buffering and error listeners are set only when the player is first created.
            mMediaPlayer.setOnBufferingUpdateListener((mediaPlayer, i) -> {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onBufferingUpdate(mMediaPlayer, i);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener; the reset leaves the player idle until the next setUpMedia.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mMediaPlayer.reset();
                isPrepared = false;
                mIsSeekComplete = true;
                if (mListener != null && mListener.get() != null && !isStoped) {
                    mListener.get().onStartError();
                }
                return true;
            });
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
        } else {
            mMediaPlayer.reset();
        }
        // Cleared after the reset so that start, getDuring and getCurrentPosition treat the player
        // as unprepared until onPrepared fires.
        isPrepared = false;
        mIsSeekComplete = true;
        //指定流媒体类型
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // This and the prepared callback capture the listener passed to this call directly, so
        // they keep it reachable while the player holds them. The seek to 0 is only queued, so
        // onComplete can run before the position is back at the start.
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                seekTo(0);
                listener.onComplete();
            }
        });
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // If setting the source fails, no preparation is started, even though the prepared
            // listener below is still attached.
            if (listener != null) {
                listener.onSourceError();
            }
        }
        mMediaPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            // prepareAsync过程中可能已被暂停，此时不回调onPrepare
            if (listener != null && !isPause) {
                listener.onPrepare();
            }
        });
        mMediaPlayer.setOnSeekCompleteListener(mp -> mIsSeekComplete = true);
    }

    //播放音乐
    public void start() {
        // Before preparation finishes, this skips playback but still runs the audio-focus request
        // below.
        if (mMediaPlayer != null && isPrepared) {
            this.isPause = false;
            try {
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mContext == null) return;

        // Focus is requested only once; isStop blocks further requests until a permanent focus
        // loss or release clears it. Transient losses are only logged.
        if (isStop) return;
        isStop = true;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // On a permanent loss, isStop is cleared so the next start asks for focus again, and pause
        // is posted to the main looper rather than called from inside the callback.
        mFocusListener = focusChange -> {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                isStop = false;

                if (mContext != null && mContext.getMainLooper() != null) {
                    new Handler(mContext.getMainLooper()).post(() -> MediaManager.this.pause());
                }
            }
            Log.e("aaaaaaaaa", "onAudioFocusChange,onAudioFocusChange,onAudioFocusChange:" + focusChange);
        };
        // The result of the request is not checked, so isStop is already true even if focus was
        // refused.
        audioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        Log.e("aaaa", "AudioManager,AudioManager,AudioManager,AudioManager,AudioManager22");
    }

    //暂停播放
    public void pause() {
        // isPause is set even when nothing is playing, for instance while preparing; that later
        // suppresses onPrepare and lets resume call start. onPausePlay fires only when the player
        // was actually playing.
        if (isPause) return;
        this.isPause = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (mListener != null && mListener.get() != null) {
                mListener.get().onPausePlay();
            }
        }
    }

    //释放资源
    public void release() {
        // Order: focus is abandoned, then shutdownNow drops queued seeks and speed changes, then
        // the player is released under the same lock seekTo takes, so a running seek task cannot
        // use a released player. The executor stays null for the rest of this manager's life.
        if (mFocusListener != null && mContext != null) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(mFocusListener);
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
     * progress is in milliseconds; the seek runs later on the worker thread and is skipped if the
     * player is not prepared at that moment.
     */
    public void seekTo(int progress) {
        mSingleExecutor.execute(() -> {
            synchronized (MediaManager.this) {
                if (mMediaPlayer != null && isPrepared) {
                    mIsSeekComplete = false;
                    mMediaPlayer.seekTo(progress);
                }
            }
        });
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isPlay() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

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

    public interface OnPlayListener {
        void onComplete();

        void onPrepare();

        void onStartError();

        void onSourceError();

        void onStopPlay();

        void onBufferingUpdate(MediaPlayer mediaPlayer, int i);

        void onPausePlay();

        void onResumePlay();
    }

    /**
     * Trace while still preparing: isPause is true, start skips the player because isPrepared is
     * false, then isPause is cleared and onResumePlay fires; when preparation ends, onPrepare is
     * delivered because isPause is now false.
     */
    public void resume() {
        if (mMediaPlayer != null && isPause) {
            start();
            this.isPause = false;
            if (mListener != null && mListener.get() != null) {
                mListener.get().onResumePlay();
            }
        }
    }

    /**
     * 1.0是正常播放速度
     * 0.5是0.5倍速播放
     * 2.0是双倍速播放
     * 3.0是三倍速播放
     */
    public void changePlaySpeed(float value) {
        // Acts only on API levels above 24 and only once prepared, so the call does nothing on
        // level 24 and below.
        if (Build.VERSION.SDK_INT > 24) {
            if (isPrepared) {
                try {
                    mSingleExecutor.execute(() -> {
                        try {
                            // A change requested during a pending seek is dropped, not retried. A
                            // non-zero speed set on a paused MediaPlayer starts playback, hence
                            // the pause right after when isPause is set.
                            if (mIsSeekComplete) {
                                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(value));
                                if (isPause) {
                                    mMediaPlayer.pause();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {

                    Log.e("aaaa", "IllegalStateException:" + e);
                }

            }
        }
    }

    /**
     * 去开通会员弹层
     *
     * @param context
     * @param vipPerssionCancelCallBack
     */
    public void showVipPayForDialog(Context context, VipPermissionUtils.VipPerssionCancelCallBack vipPerssionCancelCallBack) {
        // Only forwards to VipPermissionUtils with 1 as its second argument; it does not touch the
        // player.
        VipPermissionUtils.showVipLimitDialog(context, 1, vipPerssionCancelCallBack);
    }

    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Buffering start stamps the wall-clock time and buffering end clears it to -1;
            // returning true marks the info as handled.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mLastBufferingStartTime = System.currentTimeMillis();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mLastBufferingStartTime = -1;
            }
            return true;
        }
    };
    /**
     * 上一次开始缓冲的时刻
     */
    private long mLastBufferingStartTime = -1;

    /**
     * True when buffering began more than 10 000 ms ago with no end event, for example started at
     * t and polled at t + 12 000. The stamp is then reset to -1, so each stall is reported only
     * once.
     */
    public boolean isBufferingTimeOut() {
        if (mLastBufferingStartTime > 0 && (System.currentTimeMillis() - mLastBufferingStartTime > 1000 * 10)) {
            mLastBufferingStartTime = -1;
            return true;
        }
        return false;
    }
}
