package com.ralrato.listener;

/**
 * 语音评测（识别）监听，回调都在主线程
 */
public interface OnZenrerenSpeechRecognitionListener {

    /**
     * 录音已开始
     */
    void onSpeechRecognitionStart();

    /**
     * 录音中
     *
     * @param time   未使用，固定为0
     * @param volume 音量 0-100
     */
    void onSpeechRecogniting(int time, int volume);

    /**
     * 评测结束
     *
     * @param text 识别出的文字，取消时为空
     * @param path 录音文件路径
     */
    void onSpeechRecognitionEnd(String text, String path);

    /**
     * 评测出错
     *
     * @param msg 错误码或超时说明
     */
    void onSpeechRecognitionError(String msg);
}
