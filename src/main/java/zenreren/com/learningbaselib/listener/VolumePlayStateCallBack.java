/*
 * Audio playback state callbacks: source prepared, playback finished, paused, plus a release hook.
 */
package zenreren.com.learningbaselib.listener;

public interface VolumePlayStateCallBack {
    /**
     * 音频加载完成，可以进行播放
     */
    void onPraparedVolume();

    /**
     * 播放完成
     */
    void onCompleteVolume();

    /**
     * 播放暂停
     */
    void onPauseVolume();

    void release();
}
