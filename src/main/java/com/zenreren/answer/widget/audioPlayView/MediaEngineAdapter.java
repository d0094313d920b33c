/*
 * Base for engines that need only some methods: every override is empty and both queries report
 * false. speed stays abstract, so each subclass must implement it.
 */
package com.zenreren.answer.widget.audioPlayView;

public abstract class MediaEngineAdapter implements MediaEngine {
    @Override
    public void setUpMedia(String url, IAudioCallback callback) {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void seekTo(int progress) {

    }

    @Override
    public boolean isReadyToPlay() {
        return false;
    }

    @Override
    public void release() {

    }
}
