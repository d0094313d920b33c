/*
 * Player contract: load a url with an IAudioCallback, then start, pause, seek, change speed and
 * release.
 */
package com.zenreren.answer.widget.audioPlayView;

public interface MediaEngine {
    void setUpMedia(String url, IAudioCallback callback);

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(int progress);

    boolean isReadyToPlay();

    void release();

    void speed(float speed);
}
