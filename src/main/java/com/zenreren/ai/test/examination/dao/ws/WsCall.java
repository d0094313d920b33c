/*
 * Holds one process-wide request channel to the exam service and turns WsCore's callbacks into
 * calls on a WS object. initInstance replaces any existing channel, and releases the old core
 * first. getInstance returns null before initInstance and after release. call passes the address,
 * parameters, timeout and a per-index local-file query to WsCore.requestWithCharset. A response
 * code of 0 reaches onCallSuccess; connect and response errors reach onCallFail.
 */
package com.zenreren.ai.test.examination.dao.ws;

import android.content.Context;

import com.zenreren.ai.test.zmq.WsCore;

/**
 * 考试服务的请求通道（单例）：进入考试时 initInstance，退出时 release。
 * 请求由 WsCore 以 ZMQ REQ 发出（末帧附设备号），结果回到 WS 的 onCallSuccess / onCallFail
 */
public class WsCall {

    /**
     * volatile so that getInstance, which is not synchronized, sees the reference that
     * initInstance set or release cleared.
     */
    private static volatile WsCall sInstance;

    private final WsCore mCore;

    private WsCall(Context context, String deviceId) {
        // Passes the application context, not the caller's, so the core's reference is not tied to
        // an Activity's lifetime.
        mCore = new WsCore(context.getApplicationContext(), deviceId);
    }

    public static synchronized void initInstance(Context context, String deviceId) {
        // Re-initialising releases the previous core before replacing it, so the old channel is
        // not left open.
        if (sInstance != null) {
            sInstance.mCore.release();
        }
        sInstance = new WsCall(context, deviceId);
    }

    /**
     * 未初始化或已释放时为 null
     */
    public static WsCall getInstance() {
        return sInstance;
    }

    public void call(String address, String[] param, WS<?, ?, ?> callback) {
        call(address, param, 0, null, callback);
    }

    /**
     * @param timeout       超时（毫秒），0 为默认
     * @param paramCallback 哪些参数是本地文件，可为 null
     */
    public void call(String address, String[] param, int timeout, final WsParamCallback paramCallback,
                     final WS<?, ?, ?> callback) {
        mCore.requestWithCharset(address, param, timeout, new WsCore.IWsCall() {
            @Override
            public boolean isParamFromLocal(int index) {
                // With a null paramCallback, no parameter is treated as a local file.
                return paramCallback != null && paramCallback.isParamFromLocal(index);
            }

            @Override
            public void onConnect(int errCode, String errMsg) {
                // An errCode of 0 on connect means success and is not reported; only failures go
                // to the WS, and only if one was given.
                if (errCode != 0 && callback != null) {
                    callback.onCallFail(errMsg);
                }
            }

            @Override
            public void onResponse(int errCode, String[] params, String errMsg) {
                if (callback == null) {
                    return;
                }
                if (errCode == 0) {
                    // A null frame array becomes an empty one, so onCallSuccess can read its
                    // length without a null check.
                    callback.onCallSuccess(params == null ? new String[0] : params);
                } else {
                    callback.onCallFail(errMsg);
                }
            }
        });
    }

    public void release() {
        synchronized (WsCall.class) {
            // Clears the singleton only if it is still this object, so releasing an instance that
            // initInstance already replaced keeps the newer one; this core is released either way.
            if (sInstance == this) {
                sInstance = null;
            }
        }
        mCore.release();
    }
}
