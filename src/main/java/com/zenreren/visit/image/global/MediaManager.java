/*
 * Drives one MediaPlayer at a time through setup, prepare, play, pause and release. isPrepared
 * tracks readiness, so start, pause and isPlay only act on a prepared player. setUpMedia must come
 * first. Each new setup releases the previous player before building the next one, and state
 * changes and failures are reported to the current listener.
 */
package com.zenreren.visit.image.global;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One MediaPlayer for previewing a picked audio or video file. setUpMedia prepares the source
 * asynchronously and reports through OnPlayListener; start, pause and release control it.
 */
public class MediaManager {

    private final Context context;
    private MediaPlayer mediaPlayer;
    private OnPlayListener listener;
    /**
     * Set only by the prepared callback and cleared on every setup and release. Calling start
     * before it is true reports onStartError instead of playing.
     */
    private boolean isPrepared;

    public interface OnPlayListener {
        void onPrepare();

        void onComplete();

        void onStartError();

        void onSourceError();

        void onPausePlay();

        void onResumePlay();

        void onStopPlay();

        /**
         * Network sources only; local previews need not follow buffering.
         */
        default void onBufferingUpdate(MediaPlayer mp, int percent) {
        }
    }

    public MediaManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setUpMedia(String url, OnPlayListener listener) {
        // The listener is replaced before release, so onStopPlay for the old player goes to the
        // new listener.
        this.listener = listener;
        release();
        isPrepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            if (this.listener != null) this.listener.onPrepare();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (this.listener != null) this.listener.onComplete();
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (this.listener != null) this.listener.onBufferingUpdate(mp, percent);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (this.listener != null) this.listener.onSourceError();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad URL or path is reported through onSourceError instead of being thrown to the
            // caller.
            if (listener != null) listener.onSourceError();
        }
    }

    public void start() {
        if (mediaPlayer == null || !isPrepared) {
            if (listener != null) listener.onStartError();
            return;
        }
        mediaPlayer.start();
        if (listener != null) listener.onResumePlay();
    }

    public void pause() {
        if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) listener.onPausePlay();
        }
    }

    public boolean isPlay() {
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states. The exception is
                // ignored so that release and the cleanup below still run.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (listener != null) listener.onStopPlay();
        }
        isPrepared = false;
    }
}
