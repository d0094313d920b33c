/*
 * A singleton recording service that reports through message codes on a caller-supplied Handler.
 * Callbacks from the recording thread become messages handled on that Handler's thread. Each
 * startRecognition cancels the previous take and creates a SoundResult that the result and cancel
 * messages share. stopRecord and cancelRecord end the take and clear the reference, and release
 * also drops the singleton so the next getInstance builds a fresh one.
 */
package com.ralrato.xiansheng;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralrato.listener.OnZenrerenSpeechRecognitionListener;
import com.ralrato.xiansheng.entity.SoundResult;

/**
 * 语音识别录音服务，单例。通过调用方给的 Handler 发消息：
 * 105 开始，110 录音中（arg1 为音量），100 结果（obj 为 SoundResult），
 * 104 取消（obj 为 SoundResult），101 错误（arg1 错误码，obj 错误信息）。
 * 本地没有识别服务：结果只带录音文件，识别出的词为空。
 */
public class SSoundManager {
    /**
     * 录音设备无法使用
     */
    public static final int ERROR_RECORD = 60001;

    private static SSoundManager sSoundManager;
    private final Context mContext;
    private SoundRecorder mRecorder;

    /**
     * Keeps only the application context.
     */
    private SSoundManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static synchronized SSoundManager getInstance(Context context) {
        if (sSoundManager == null) {
            sSoundManager = new SSoundManager(context);
        }
        return sSoundManager;
    }

    /**
     * 释放录音服务，正在进行的录音被取消
     */
    public static synchronized void release() {
        if (sSoundManager != null) {
            sSoundManager.cancelRecord();
            sSoundManager = null;
        }
    }

    /**
     * 开始录音识别，之前未结束的录音被取消
     */
    public synchronized void startRecognition(String recordUrl, final int recognitionType, final Handler handler,
                                              OnZenrerenSpeechRecognitionListener listener) {
        // Cancelling the old take makes that take's own callback send 104 to its own Handler.
        if (mRecorder != null) {
            mRecorder.cancel();
        }
        // The same object goes out with both the result and the cancel message, and its word list
        // stays empty.
        final SoundResult soundResult = new SoundResult();
        soundResult.setRecognitionType(recognitionType);
        soundResult.setRecordUrl(recordUrl);
        mRecorder = new SoundRecorder(recordUrl, new SoundRecorder.Callback() {
            @Override
            public void onVolume(long elapsedMs, int volume) {
                // Volume travels in arg1; elapsed time is not sent.
                handler.sendMessage(Message.obtain(handler, 110, volume, 0));
            }

            @Override
            public void onFinished(boolean ok, String error) {
                if (ok) {
                    handler.sendMessage(Message.obtain(handler, 100, soundResult));
                } else if (error == null) {
                    handler.sendMessage(Message.obtain(handler, 104, soundResult));
                } else {
                    // arg1 carries ERROR_RECORD and obj carries the error text.
                    handler.sendMessage(Message.obtain(handler, 101, ERROR_RECORD, 0, error));
                }
            }
        });
        mRecorder.start();
        // Sent after the recorder thread has been started.
        handler.sendEmptyMessage(105);
    }

    /**
     * 停止录音并出结果
     */
    public synchronized void stopRecord() {
        if (mRecorder != null) {
            mRecorder.stop();
            // Cleared at once; the result message arrives later, when the recording thread has
            // finished the file.
            mRecorder = null;
        }
    }

    /**
     * 取消录音
     */
    public synchronized void cancelRecord() {
        if (mRecorder != null) {
            mRecorder.cancel();
            mRecorder = null;
        }
    }
}
