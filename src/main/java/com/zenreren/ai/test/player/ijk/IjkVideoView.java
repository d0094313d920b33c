/*
 * Plays one URI with an IjkMediaPlayer drawn on a child SurfaceView. It tracks two states: the
 * state the player is actually in, and the state the caller last asked for. openVideo runs when a
 * URI is set, and again when the surface is created if no player exists. Preparation therefore
 * starts as soon as a URI exists, and the display is attached whenever the surface arrives. Calls
 * to start, pause and seekTo before preparation only record intent, which the prepared listener
 * applies; player callbacks update both states, hide the controller and forward to the caller's
 * listeners.
 */
package com.zenreren.ai.test.player.ijk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放视图：SurfaceView 显示画面，IjkMediaPlayer 播放；setVideoPath 后异步准备，
 * 准备好前调用 start 会在准备完成后开始播放
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /**
     * isInPlaybackState treats ERROR, IDLE and PREPARING as not ready. Only PREPARED, PLAYING,
     * PAUSED and PLAYBACK_COMPLETED let calls reach the player.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * mCurrentState follows the player, while mTargetState holds the caller's last request. A
     * start made before preparation is therefore remembered and carried out in the prepared
     * listener.
     */
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private IMediaController mMediaController;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mCurrentBufferPercentage;
    /**
     * A position in ms to seek to once prepared; 0 means no seek is pending.
     */
    private long mSeekWhenPrepared;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        // Field initializers run before this constructor body, so mSurfaceCallback is already set
        // here. Through it, surfaceCreated can supply the display or open the video.
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // With a player already open, only the display is reattached, so position and state
            // survive the surface being recreated. Otherwise the video is opened now, which does
            // nothing until a URI is set.
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            } else {
                openVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The player keeps running without a display until a new surface arrives.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new URI drops any seek saved for the previous one; the target state is left as it was.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Frees any previous player but keeps mTargetState, so a start requested before the URI or
        // surface was ready still applies.
        release(false);
        try {
            IjkMediaPlayer player = new IjkMediaPlayer();
            mMediaPlayer = player;
            player.setOnPreparedListener(mPreparedListener);
            player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    requestLayout();
                }
            });
            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    mCurrentState = STATE_PLAYBACK_COMPLETED;
                    mTargetState = STATE_PLAYBACK_COMPLETED;
                    if (mMediaController != null) {
                        mMediaController.hide();
                    }
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mp);
                    }
                }
            });
            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    mCurrentState = STATE_ERROR;
                    mTargetState = STATE_ERROR;
                    if (mMediaController != null) {
                        mMediaController.hide();
                    }
                    return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
                }
            });
            player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
                }
            });
            player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    mCurrentBufferPercentage = percent;
                }
            });
            // The buffer percent restarts at 0 for each new player.
            mCurrentBufferPercentage = 0;
            player.setDataSource(getContext(), mUri);
            // The surface may not exist yet; in that case surfaceCreated attaches it later.
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
            // Reached only if setup and prepareAsync did not throw; the prepared callback later
            // moves the state to PREPARED.
            mCurrentState = STATE_PREPARING;
            attachMediaController();
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, 1, 0);
            }
        }
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The caller's listener runs first, so it already sees the view as ready and can call
            // start or seekTo itself.
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            if (mMediaController != null) {
                mMediaController.setEnabled(true);
            }
            // A saved seek is applied before starting, so playback begins at the requested
            // position.
            long seekTo = mSeekWhenPrepared;
            if (seekTo != 0) {
                seekTo(seekTo);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private void attachMediaController() {
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(this);
            // Enabled only once the player is at least prepared; if not, onPrepared enables it
            // later.
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setMediaController(IMediaController controller) {
        // The old controller is hidden before it is replaced, so it does not stay on screen
        // detached from this view.
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        attachMediaController();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN toggles the controller, and only when playback is possible.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        // Returning false leaves the touch unconsumed, so the rest of the gesture is not delivered
        // to this view.
        return false;
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        // Before preparation only the target is recorded; the prepared listener calls start again
        // at that point.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // The target becomes PAUSED even when nothing was playing, which cancels an automatic
        // start after preparation.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Before preparation this returns -1, and getCurrentPosition returns 0. The player's long
        // values are narrowed to int for MediaPlayerControl.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        seekTo((long) msec);
    }

    /**
     * Seeks now when possible and clears any saved seek; otherwise it saves the position, and the
     * last call wins.
     */
    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // The last value from the buffering callback, or 0 when there is no player.
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * 停止播放并释放播放器
     */
    public void stopPlayback() {
        // Unlike release, this stops the player first and clears both states, so no later
        // preparation will start playback.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * 释放播放器；clearTargetState 为 true 时同时放弃"准备好后播放"的意图
     */
    public void release(boolean clearTargetState) {
        // Without a player nothing happens, so in that case the target state is not cleared
        // either.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * 后台播放在此视图中不开启，离开页面时直接释放
     */
    public void stopBackgroundPlay() {
        release(false);
    }

    /**
     * 切换渲染视图（仅 SurfaceView 一种），返回当前渲染类型
     */
    public int toggleRender() {
        return 1;
    }

    /**
     * Lets FrameLayout measure as usual, then measures only the surface again so the video fits
     * inside the view. Until the video size is known, the surface keeps the normal measurement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // 按视频比例居中显示
            int w = width;
            // The long cast keeps width × videoHeight from overflowing int. Example: a 1080×1920
            // view with a 1920×1080 video gives h = 1080·1080/1920 = 607, so the surface is
            // 1080×607. A 1920×1080 view with a 1080×1920 video gives h = 3413, which is too tall,
            // so h = 1080 and w = 607.
            int h = (int) ((long) width * mVideoHeight / mVideoWidth);
            if (h > height) {
                h = height;
                w = (int) ((long) height * mVideoWidth / mVideoHeight);
            }
            mSurfaceView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }
}
