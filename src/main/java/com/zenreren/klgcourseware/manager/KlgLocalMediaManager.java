/*
 * Plays one audio clip from an asset file descriptor through a single MediaPlayer and reports its
 * events to an OnPlayListener. setUpMedia releases any earlier player, builds a new one and
 * prepares it asynchronously. The prepared flag becomes true only in the prepared callback, so
 * start does nothing and isPlay and isPrepared return false until then. The order of calls is
 * setUpMedia, then wait for onPrepare, then start; release frees the player and clears the flag.
 */
package com.zenreren.klgcourseware.manager;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * 播放本地(assets)音频：setUpMedia 异步准备，准备好后回调 onPrepare，由调用方 start
 */
public class KlgLocalMediaManager {

    private MediaPlayer mediaPlayer;
    /**
     * Guards start, because starting a MediaPlayer that has not been prepared is an invalid state.
     */
    private boolean prepared;

    public void setUpMedia(AssetFileDescriptor fileDescriptor, OnPlayListener listener) {
        // Releases first so that each manager holds at most one native player, even when this is
        // called again before the last clip is done.
        release();
        prepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) {
                listener.onPrepare();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onComplete();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) {
                listener.onBufferingUpdate(mp, percent);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onSourceError();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            // An asset descriptor can cover a region inside a larger file, so the offset and
            // length pick out just this clip.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onSourceError();
            }
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public boolean isPlay() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return mediaPlayer != null && prepared;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * onSourceError covers both a failure to set or prepare the source and an error the player
     * reports later.
     */
    public interface OnPlayListener {
        void onPrepare();

        void onComplete();

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onSourceError();

        void onStartError();

        void onPausePlay();

        void onResumePlay();

        void onStopPlay();
    }
}
