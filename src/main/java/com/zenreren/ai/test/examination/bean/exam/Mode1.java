/*
 * A single-field holder for the count of listening audios already played. It defaults to 0 until
 * it is set.
 */
package com.zenreren.ai.test.examination.bean.exam;

/**
 * 试卷备注（Memo）中的听力播放记录：已播放的音频数（断线重进时从此处继续）
 */
public class Mode1 {

    private int PlayedAudioSize;

    public int getPlayedAudioSize() {
        return PlayedAudioSize;
    }

    public void setPlayedAudioSize(int playedAudioSize) {
        PlayedAudioSize = playedAudioSize;
    }
}
