/*
 * Wraps an Android MediaPlayer and can route http media through a local caching proxy.
 * setDataSource picks direct or proxied playback, swaps the URI to the proxy address if proxied,
 * creates the player when needed and starts asynchronous preparation. The inner StateListener
 * forwards player events to the OnStateUpdateListener and starts playback on prepare when auto
 * play is on. Once playback is proxied, start, pause, seekTo and release also drive the proxy task
 * through the inherited proxy control. Register the listener before setDataSource, or early errors
 * go unreported.
 */
package com.zenreren.ai.test.player.cache.impl;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.zenreren.ai.test.base.lib.AudioPlayerCore;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.videocache.utils.ProxyCacheUtils;
import com.zenreren.ai.test.player.cache.common.SeekType;
import com.zenreren.ai.test.player.cache.control.IProxyStateListener;

import java.io.IOException;
import java.util.Map;

public class MediaPlayerImpl extends BasePlayerImpl {
    private MediaPlayer mMediaPlayer;
    private AudioPlayerCore.OnStateUpdateListener mListener;
    /**
     * Read in onPrepared, which calls start() when this is true.
     */
    private boolean mAutoPlay = true;
    /**
     * True for direct playback and false once the proxy branch runs; with the settings flag, it
     * decides whether the proxy task is driven.
     */
    private boolean mIsLocalMedia;
    private final StateListener mStateListener = new StateListener();

    public MediaPlayerImpl(Context context) {
        super(context);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Routes all four player callbacks to one StateListener; runs lazily from setDataSource,
     * including after release() has nulled the player.
     */
    private void init() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(mStateListener);
        mMediaPlayer.setOnBufferingUpdateListener(mStateListener);
        mMediaPlayer.setOnCompletionListener(mStateListener);
        mMediaPlayer.setOnErrorListener(mStateListener);
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void setSeekType(SeekType seekType) {

    }

    @Override
    public void setDataSource(Context context, Uri mediaPath, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Assume direct playback; only the proxy branch below clears this.
        mIsLocalMedia = true;
        String mediaUrl = mediaPath.toString();

        // Matches both "http" and "https" URLs, and only when the settings enable the proxy.
        if (mediaUrl.startsWith("http") && mPlayerSettings.getLocalProxyEnable()) {
            String localProxyUrl = ProxyCacheUtils.getProxyUrl(mediaUrl, null, null);
            mLocalProxyVideoControl.setStateListener(new IProxyStateListener() {
                @Override
                public void onCacheError(String url) {
                    // The proxy may report other URLs; only errors for the URL being set here
                    // reach the listener.
                    if(!TextUtils.equals(url, mediaUrl)) {
                        return;
                    }
                    // The error reaches the listener after a 1000 ms delay, and only if a listener
                    // is set when that delay ends.
                    Global.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onError();
                            }
                        }
                    }, 1000);
                }
            });
            // Info is requested for the original URL, while the player itself is given the proxy
            // address below.
            mLocalProxyVideoControl.startRequestVideoInfo(mediaUrl, null, null);
            //替换成本地代理地址再播放
            mediaPath = Uri.parse(localProxyUrl);

            mIsLocalMedia = false;
        }

        if (mMediaPlayer == null) {
            init();
        }

        try {
            // reset() returns a reused player to the idle state, where setDataSource is allowed.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mContext, mediaPath, headers);
            // Returns at once; playback begins later in onPrepared if auto play is on.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onError();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {

    }

    @Override
    public void start() throws IllegalStateException {
         // The proxy download resumes only for proxied playback.
         if (!mIsLocalMedia && mPlayerSettings.getLocalProxyEnable()){
             mLocalProxyVideoControl.resumeLocalProxyTask();
        }
        if (mMediaPlayer != null) mMediaPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {

    }

    @Override
    public void pause() throws IllegalStateException {
        if (!mIsLocalMedia && mPlayerSettings.getLocalProxyEnable()){
            mLocalProxyVideoControl.pauseLocalProxyTask();
        }
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    @Override
    public void reset() {

    }

    @Override
    public long getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        if (mMediaPlayer != null && mPlayerSettings.getLocalProxyEnable()) {
            // Derived from the proxy's cache percent, not MediaPlayer's buffering callback; e.g.
            // 40 percent of 200000 ms gives 40 * 200000 / 100 = 80000 ms. The result is 0 when the
            // proxy is disabled.
            return (long) (mProxyCachePercent * mMediaPlayer.getDuration() / 100f);
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            // MediaPlayer can throw here in some states; that case yields false.
            try {
                return mMediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            // Proxy resources are released before the player is stopped.
            if (!mIsLocalMedia && mPlayerSettings.getLocalProxyEnable()){
                mLocalProxyVideoControl.releaseLocalProxyResources();
            }
            // stop() is invalid in the idle, initialized and error states; release() still runs.
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            // After this, the getters return 0 or false, and the next setDataSource creates a new
            // player.
            mMediaPlayer = null;
            if (mListener != null) {
                mListener.onRelease();
            }
        }
    }

    @Override
    public void seekTo(long position) throws IllegalStateException {
        if (!mIsLocalMedia && mPlayerSettings.getLocalProxyEnable()){
            // The proxy gets the requested position before clamping.
            mLocalProxyVideoControl.seekToCachePosition(position);
        }
        if (mMediaPlayer != null) {
            // Clamps to the range 0 to duration; with a duration of 60000, 75000 becomes 60000 and
            // -500 becomes 0.
            position = (int) position > mMediaPlayer.getDuration() ? mMediaPlayer.getDuration() : position;
            position = position < 0 ? 0 : position;
            mMediaPlayer.seekTo((int) position);
        }
    }

    public void setListener(AudioPlayerCore.OnStateUpdateListener listener) {
        mListener = listener;
    }

    public AudioPlayerCore.OnStateUpdateListener getListener() {
        return mListener;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    private class StateListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // start() here also resumes the proxy task for proxied playback.
            if (mAutoPlay) {
                start();
            }
            if (mListener != null) {
                // Duration is passed in milliseconds.
                mListener.onPrepared(mp.getDuration());
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mListener != null) {
                mListener.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mListener != null) {
                mListener.onCompletion();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mListener != null) {
                mListener.onError();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }
    }
}
