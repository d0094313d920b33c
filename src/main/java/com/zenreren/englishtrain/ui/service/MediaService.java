/*
 * Bound service whose binder wraps one lazily created MediaPlayer and forwards its events to a
 * MediaManager.OnPlayListener. A caller first calls setUpMedia, which resets or creates the player
 * and prepares the source asynchronously from a worker thread. onPrepared sets isPrepared, and
 * start, seekTo and changePlaySpeed do nothing until it is true. The flags are shared between the
 * binder methods and the player callbacks: isPause withholds the ready callback and blocks start,
 * and isStoped silences error reports after stop. release discards the player, so the next
 * setUpMedia builds a fresh one.
 */
package com.zenreren.englishtrain.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenreren.englishtrain.interfaces.IEnglishTrainMusicPlayingStateCallBack;

import java.io.IOException;

import zenreren.com.learningbaselib.manager.MediaManager;

public class MediaService extends Service {

    public MediaPlayer mMediaPlayer;
    private MusicBinder mBinder = new MusicBinder();
    private boolean isPause;
    private boolean isPrepared;
    private Context mContext;
    protected Toast mToast;
    private String musicPath;
    /**
     * Listener from the latest setUpMedia call; the error, buffering, pause, resume and stop paths
     * report to it.
     */
    private MediaManager.OnPlayListener mListener;
    /**
     * Set by stop and cleared by setUpMedia; while it is set, player errors are not reported
     * through onStartError.
     */
    private boolean isStoped;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance, so all clients share one player.
        return mBinder;
    }

    public class MusicBinder extends Binder {
        private int duration;

        public void setUpMedia(final String filePath, final MediaManager.OnPlayListener listener) {
            // Clears the cached duration so that getDuring reads the length of the new source.
            duration = 0;
            isPause = false;
            isStoped = false;
            mListener = listener;
            // An empty or null path reports onSourceError and returns before the existing player
            // is touched, so a track that is already playing keeps playing.
            if (TextUtils.isEmpty(filePath)) {
                //empty path
                if (mListener != null)
                    mListener.onSourceError();

                return;
            }
            // Error and buffering listeners are attached only when the player is created. They
            // report to the listener from the most recent setUpMedia call.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                        if (mListener != null)
                            mListener.onBufferingUpdate(mediaPlayer, i);

                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returning true marks the error as handled, so Android does not also call
                        // the completion listener. The reset returns the player to idle, so it
                        // must be set up again.
                        mMediaPlayer.stop();
                        mMediaPlayer.reset();
                        isPrepared = false;
                        if (mListener != null&&!isStoped)
                         mListener.onStartError();

                        return true;
                    }
                });
            } else {
                // stop is only valid once the player is prepared, while reset works from any state
                // and returns the player to idle so a new data source can be set.
                if (isPrepared)
                    mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            isPrepared = false;



            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The completion and prepared callbacks use this call's listener parameter and are
            // replaced on every setup.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // 回调
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
            // setDataSource and prepareAsync run off the calling thread; an IOException or
            // RuntimeException, such as one from a bad path, reports onSourceError.
            new Thread() {
                public void run() {
                    super.run();
                    // 设置要播放的文件

                    try {
                        mMediaPlayer.setDataSource(filePath);
                        mMediaPlayer.prepareAsync();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        // 播放失败回调
                        if (listener != null) {
                            listener.onSourceError();
                        }
                    }

                }
            }.start();

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // When isPause is set, onPrepare is withheld, so a pause issued before
                    // preparation finishes suppresses the ready callback.
                    isPrepared = true;
                    // 播放准备就绪回调
                    if (listener != null&&!isPause) {

                        listener.onPrepare();

                    }
                }
            });

        }

        public void start() {
            // This condition guards only the reset of isPause; the worker thread below always
            // starts. Holding the binder lock that pause and release also use, it rechecks the
            // player, the preparation and the pause flag before calling start, so a start before
            // preparation does nothing.
            if (mMediaPlayer != null && isPrepared)
                isPause = false;
            new Thread() {
                public void run() {
                    super.run();
                    synchronized (MusicBinder.this) {
                        if (mMediaPlayer != null && isPrepared && !isPause) {
                            mMediaPlayer.start();

                        }
                    }
                }
            }.start();
        }

        public synchronized void pause() {
            // Synchronized with start's worker, so a pause cannot slip in between that worker's
            // check and its call to start.
            isPause = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();

                if (mListener != null)
                    mListener.onPausePlay();
            }
        }

        public void resume() {
            // Acts only when isPause is set, then restarts the player directly on the calling
            // thread.
            if (mMediaPlayer != null && isPause) {
                mMediaPlayer.start();
                isPause = false;

                if (mListener != null) {
                    mListener.onResumePlay();
                }
            }
        }

        public synchronized void release() {
            if (mMediaPlayer != null) {
                // The player is stopped first only if it is playing. After release the field is
                // set to null, so the next setUpMedia creates a new player and attaches its error
                // and buffering listeners again.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                isPause = false;
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        public void stop() {
            if (mMediaPlayer != null) {
                // isStoped silences the error listener, and clearing isPrepared makes start,
                // seekTo and changePlaySpeed ignore the player until setUpMedia runs again.
                isStoped = true;
                mMediaPlayer.stop();
                isPause = false;
                isPrepared = false;
                if (mListener != null)
                    mListener.onStopPlay();
            }
        }

        public void seekTo(final int msec) {
            // Seeks on a worker thread and is ignored until the player is prepared.
            new Thread() {
                public void run() {
                    super.run();
                    if (mMediaPlayer != null && isPrepared)
                        mMediaPlayer.seekTo(msec);
                }
            }.start();
        }

        public boolean isPause() {
            return isPause;
        }

        public boolean isPrepared() {
            return isPrepared;
        }

        public boolean isPlay() {
            if (mMediaPlayer != null)
                return mMediaPlayer.isPlaying();
            else
                return false;
        }

        public void isPlay(final IEnglishTrainMusicPlayingStateCallBack iEnglishTrainMusicPlayingStateCallBack) {
            // The callback runs on the worker thread, not on the caller's thread, and is skipped
            // when either the player or the callback is null.
            new Thread() {
                public void run() {
                    super.run();
                    if (mMediaPlayer != null && iEnglishTrainMusicPlayingStateCallBack != null) {
                        boolean b = mMediaPlayer.isPlaying();
                        iEnglishTrainMusicPlayingStateCallBack.getPlayingState(b);
                    }
                }
            }.start();
        }

        public int getDuring() {
            // Duration is cached after the first positive read; 0 means not yet known.
            if (duration > 0)
                return duration;
            // MediaPlayer.getDuration returns -1 when no length is known; that value is stored but
            // fails the positive check above, so later calls read it again.
            if (mMediaPlayer != null) {
                duration = mMediaPlayer.getDuration();
                return mMediaPlayer.getDuration();
            } else
                return 0;
        }

        public int getCurrentPosition() {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getCurrentPosition();
            } else
                return 0;
        }


        public void changePlaySpeed(final float speed) {
            // setPlaybackParams is used only on API levels above 24 and only once the player is
            // prepared; otherwise the call is ignored.
            if(Build.VERSION.SDK_INT>24){
                if(isPrepared){
                        new Thread() {
                        public void run() {
                            super.run();
                            try{
                            if(mMediaPlayer!=null&&isPrepared){
                                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
                                // A paused player is paused again after the speed change, so the
                                // new parameters do not leave it playing.
                                if (isPause) {
                                    mMediaPlayer.pause();
                                }
                            }

                            }
                            catch (Exception e){
                                // Exceptions from the player are logged and otherwise ignored.
                                Log.e("aaaa","IllegalStateException:"+e.toString());
                            }
                        }
                    }.start();

                }
            }

        }
    }

}
