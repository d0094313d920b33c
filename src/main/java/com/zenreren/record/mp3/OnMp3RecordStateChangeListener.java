package com.zenreren.record.mp3;

import java.io.File;

/**
 * Mp3录音状态变化事件监听器
 * 录音结束通知
 */
public interface OnMp3RecordStateChangeListener {
    /**
     * 录音结束后回调
     *
     * @param mp3RecordFile 录音保存文件
     */
    void onMp3RecordEnd(File mp3RecordFile);

    /**
     * 真实音量回调
     *
     * @param realVolume 实际音量大小
     * @param maxVolume  最大音量
     */
    void onRealVolume(int realVolume, int maxVolume);

    /**
     * Returns true when recording should stop; the argument is the recorded time in seconds.
     */
    boolean isOverLimitTime(double totalRecordCompleted);
}
