package com.zenreren.answer.widget.audioPlayView;

/**
 * Listener passed to MediaEngine.setUpMedia. updateProgress and onLoading repeat while playing;
 * the others mark state changes.
 */
public interface IAudioCallback {
    /**
     * 重置
     */
    void reset();

    /**
     * 播放过程中暂停
     */
    void pause();

    /**
     * 播放
     */
    void play();

    /**
     * 更新播放时间进度
     *
     * @param time      播放时间
     * @param totalTime 总时间
     */
    void updateProgress(int time, int totalTime);


    /**
     * 音频转载进度，这个要在播放时才会调用
     *
     * @param bufferProgress
     * @param during
     */
    void onLoading(int bufferProgress, int during);

    /**
     * 播放错误
     */
    void onError();
}
