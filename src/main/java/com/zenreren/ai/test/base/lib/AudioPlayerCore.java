/*
 * Wraps one MediaPlayer that plays audio from a URL or a file path. playUrl creates the player on
 * first use, resets it, sets the source and prepares it asynchronously. The prepared callback
 * starts playback and then reports the duration. Each MediaPlayer callback reads mListener when it
 * fires, so setListener may be called before or after playUrl. release frees the player and nulls
 * it; after that, start, pause and seekTo do nothing until playUrl builds a new player with fresh
 * callbacks.
 */
package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 音频播放：MediaPlayer 异步准备后自动播放，状态经 OnStateUpdateListener 回调
 */
public class AudioPlayerCore {

    /**
     * 播放状态回调
     */
    public interface OnStateUpdateListener {
        /**
         * @param duration 总时长（毫秒）
         */
        void onPrepared(int duration);

        void onBufferingUpdate(int percent);

        void onCompletion();

        void onError();

        /**
         * 播放器已释放
         */
        default void onRelease() {
        }
    }

    /**
     * 只需关心部分回调时使用
     */
    public static class OnStateUpdateAdapter implements OnStateUpdateListener {
        /**
         * Empty bodies; onRelease already has a default in the interface.
         */
        @Override
        public void onPrepared(int duration) {
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onError() {
        }
    }

    private MediaPlayer mMediaPlayer;
    private OnStateUpdateListener mListener;

    /**
     * 媒体音量是否大于 0
     */
    public static boolean hasOkVolume(Context context) {
        // Without a context or the audio service, the volume counts as fine, so callers react only
        // when it is known to be 0.
        if (context == null) {
            return true;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null || am.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }

    private void init() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts before the listener hears of it, so the listener receives a
                // player that is already playing.
                mp.start();
                if (mListener != null) {
                    mListener.onPrepared(mp.getDuration());
                }
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mListener != null) {
                    mListener.onBufferingUpdate(percent);
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onCompletion();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    mListener.onError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }

    /**
     * 播放网络或本地音频（准备完成后自动开始）
     */
    public void playUrl(String url) {
        if (mMediaPlayer == null) {
            init();
        }
        try {
            // reset returns the player to its idle state, which setDataSource needs when the
            // player has already been used.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onError();
            }
        }
    }

    public boolean isPlaying() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            // isPlaying throws in player states where the query is not allowed; those count as not
            // playing.
            return false;
        }
    }

    /**
     * 按进度条位置跳转
     */
    public void seekTo(int progress, int maxProgress) {
        // A max of 0 or less would divide by zero below.
        if (mMediaPlayer == null || maxProgress <= 0) {
            return;
        }
        try {
            // Maps the seek bar position to milliseconds: progress 30 of 100 on a 200000 ms track
            // seeks to 60000 ms.
            mMediaPlayer.seekTo((int) (progress * 1.0f / maxProgress * mMediaPlayer.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            // Pausing only while playing avoids calling pause in states where it is not allowed.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling the field lets later calls see there is no player. onRelease fires only when
            // a player existed.
            mMediaPlayer = null;
            if (mListener != null) {
                mListener.onRelease();
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setListener(OnStateUpdateListener listener) {
        mListener = listener;
    }

    public OnStateUpdateListener getListener() {
        return mListener;
    }
}
