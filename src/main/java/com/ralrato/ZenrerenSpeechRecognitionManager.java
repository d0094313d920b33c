/*
 * Wraps SSoundManager's record-and-evaluate flow behind one process-wide instance and turns its
 * handler messages into listener callbacks. startSpeechRecognition builds a fresh random .wav path
 * and passes it, the evaluation type, mHandler and the listener to SSoundManager. Messages come
 * back to mHandler: 105 start, 110 volume, 100 result, 104 cancel, 101 error.
 * stopSpeechRecognition either cancels or stops and arms a 15-second timeout, which any later
 * message clears. Only one listener is held, so each new start replaces the previous one.
 */
package com.ralrato;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralrato.listener.OnZenrerenSpeechRecognitionListener;
import com.ralrato.xiansheng.SSoundManager;
import com.ralrato.xiansheng.entity.ResultDetails;
import com.ralrato.xiansheng.entity.SoundResult;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 语音评测管理类  单例模式
 */
public class ZenrerenSpeechRecognitionManager {
    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static ZenrerenSpeechRecognitionManager zenrerenSpeechRecognitionManager;
    private Context mContext;
    private OnZenrerenSpeechRecognitionListener onZenrerenSpeechRecognitionListener;
    private String recordUrl;

    /**
     * Keeps the application context, so no Activity is held by the long-lived instance.
     */
    private ZenrerenSpeechRecognitionManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * 获取语音评测工具的单例
     */
    public static ZenrerenSpeechRecognitionManager getInstance(Context context) {
        if (zenrerenSpeechRecognitionManager == null) {
            zenrerenSpeechRecognitionManager = new ZenrerenSpeechRecognitionManager(context);
        }
        return zenrerenSpeechRecognitionManager;
    }

    /**
     * 开始录音评测，按类型0进行
     *
     * @param fileType                         未使用
     * @param onZenrerenSpeechRecognitionListener 监听
     */
    public void startSpeechRecognition(String fileType, OnZenrerenSpeechRecognitionListener onZenrerenSpeechRecognitionListener) {
        startSpeechRecognition(0, onZenrerenSpeechRecognitionListener);
    }


    /**
     * 开始录音评测
     *
     * @param recognitionType                  评测类型
     * @param onZenrerenSpeechRecognitionListener 监听
     */

    public void startSpeechRecognition(int recognitionType, OnZenrerenSpeechRecognitionListener onZenrerenSpeechRecognitionListener) {
        this.onZenrerenSpeechRecognitionListener = onZenrerenSpeechRecognitionListener;
        mHandler.removeMessages(MST_OUTTIME);
        // A random UUID name gives each attempt its own file, e.g. "<uuid>.wav" under the record
        // directory.
        String mFileName = UUID.randomUUID() + ".wav";
        recordUrl = getTempRecordFilePath() + "/" + mFileName;
        Log.e("eeeee", "语音评测url：" + recordUrl);

        SSoundManager
                .getInstance(mContext)
                .startRecognition(recordUrl, recognitionType, mHandler, onZenrerenSpeechRecognitionListener);

    }

    private void verifyPermissions(Activity activity) {
        if (activity == null) return;
        Log.e("eeee", "权限获取");
    }

    /**
     * What value 10 marks: the timeout that stopSpeechRecognition(true) schedules.
     */
    private final int MST_OUTTIME = 10;
    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that first calls
     * getInstance, and that thread must have one; callbacks run there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Runs for every message, including 110 volume updates, so any reply from
            // SSoundManager cancels a pending timeout.
            mHandler.removeMessages(MST_OUTTIME);
            Log.e("eeee", "msg.what:" + msg.what);
            if (msg.what == MST_OUTTIME) {
                if (onZenrerenSpeechRecognitionListener != null) {
                    onZenrerenSpeechRecognitionListener.onSpeechRecognitionError("out time!");
                }
                if (mContext != null) {
                    ZenrerenSkEgnManager.getInstance(mContext).initSkegn(mContext);
                    Log.e("aaaa", "重新进行评测初始化。。。");
                }
            } else if (msg.what == 101) {// 错误
                String error = (String) msg.obj;
                int errorCode = msg.arg1;
                // For these two codes the engine is also re-initialised before the error code is
                // passed on as text.
                if (errorCode == 41030 || errorCode == 70017) {
                    ZenrerenSkEgnManager.getInstance(mContext).initSkegn(mContext);
                }
                Log.e("123", "error:" + error);
                if (onZenrerenSpeechRecognitionListener != null) {
                    onZenrerenSpeechRecognitionListener.onSpeechRecognitionError(errorCode + "");
                }
            } else if (msg.what == 100) {// 结果
                SoundResult soundResult = (SoundResult) msg.obj;
                List<ResultDetails> wrd_details=  soundResult.getWrd_details();
                StringBuilder result = new StringBuilder();
                if (wrd_details != null && wrd_details.size() > 0) {
                    for (ResultDetails resultDetails : wrd_details) {
                        result.append(resultDetails.getText());
                        if (soundResult.getRecognitionType() == 0) {// 类型为0时词之间加空格
                            result.append(" ");
                        }
                    }
                }

                Log.e("123", "error:" + soundResult.getRecordUrl());
                mHandler.removeMessages(MST_OUTTIME);
                if (onZenrerenSpeechRecognitionListener != null) {
                    onZenrerenSpeechRecognitionListener.onSpeechRecognitionEnd(result.toString(), soundResult.getRecordUrl());
                }
            } else if (msg.what == 104) {// 取消
                // A cancel still reports end, with empty text and the recording path.
                SoundResult soundResult = (SoundResult) msg.obj;
                if (onZenrerenSpeechRecognitionListener != null) {
                    onZenrerenSpeechRecognitionListener.onSpeechRecognitionEnd("", soundResult.getRecordUrl());
                }
            } else if (msg.what == 105) {// 开始
                if (onZenrerenSpeechRecognitionListener != null) {
                    onZenrerenSpeechRecognitionListener.onSpeechRecognitionStart();
                }
            } else if (msg.what == 110) {// 评测中，arg1 为音量
                if (onZenrerenSpeechRecognitionListener != null) {
                    onZenrerenSpeechRecognitionListener.onSpeechRecogniting(0, msg.arg1);
                }
            }

            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * 停止评测
     *
     * @param toEnd true：停止评测并出结果，15秒内无结果则超时   false：取消评测
     */
    public void stopSpeechRecognition(boolean toEnd) {
        Log.e("eeeee", "stopSpeechRecognition：" + toEnd);
        // false cancels and drops the timeout; true stops recording and posts MST_OUTTIME after
        // 15000 ms, which reports "out time!" and re-initialises the engine unless another message
        // arrives first.
        if (!toEnd) {
            SSoundManager.getInstance(mContext).cancelRecord();
            mHandler.removeMessages(MST_OUTTIME);
        } else {
            SSoundManager.getInstance(mContext).stopRecord();
            mHandler.sendEmptyMessageDelayed(MST_OUTTIME,15 * 1000);
        }
    }

    // 获取根据packageName生成的路径
    private String getTempRecordFilePath() {
        // Gives <external storage>/Android/data/<package>/files/record/klg.
        File exfilePath = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + mContext.getApplicationInfo().packageName
                        + "/files/record/klg");
        // The path is returned even when mkdirs fails.
        if (!exfilePath.exists()) {
            boolean mkdirs = exfilePath.mkdirs();
            if (mkdirs) {
                Log.e("eeee", "路径创建成功");
            }
        }

        return exfilePath.getPath();
    }


}
