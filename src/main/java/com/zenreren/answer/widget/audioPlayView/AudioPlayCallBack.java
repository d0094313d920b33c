/*
 * Play-start hook that does nothing unless a subclass overrides it.
 */
package com.zenreren.answer.widget.audioPlayView;

public abstract class AudioPlayCallBack {
    /**
     * 开始播放
     */
    public void onAudioPlay() {

    }

}
