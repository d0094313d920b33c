/*
 * Sends a face-recognition request through WsCall with a 60-second timeout and returns the
 * decrypted FaceResult to the callback on the UI thread. Unlike GetServerTime and GetSysConfig it
 * keeps no retry state, so each failure is reported once.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.examination.bean.exam.FaceResult;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.dao.ws.WsParamCallback;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

/**
 * 人脸识别
 */
public class NewFaceRecognition extends IWS<String[], FaceResult, String> {

    @Override
    public void request(String address, String[] param) {
        WsCall wS = WsCall.getInstance();
        if (wS == null) {
            return;
        }
        // 超时时间 60 秒
        wS.call(address, param, 1000 * 60, new WsParamCallback() {
            @Override
            public boolean isParamFromLocal(int i) {
                // 第五个参数来自本地
                return i == 4;
            }
        }, this);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onCallSuccess(String[] content) {
        if (content.length != 5) {
            onCallFail("data length error");
            return;
        }

        // 解析数据
        String jsonData = content[4];
        jsonData = DataSecretUtil.desDecrypt(jsonData, DataCache.sDES_secret);
        // IWS handles non-zero server codes, and parsing stops here.
        if (isLoginException(jsonData)) {
            return;
        }

        final FaceResult bean = JsonUtil.parseJson(jsonData, FaceResult.class);
        // A payload that does not map to FaceResult is reported with this fixed message instead of
        // the payload text.
        if (bean == null) {
            onCallFail("server face dll expire");
            return;
        }

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(bean, null);
                }
            }
        });
    }

    @Override
    public void onCallFail(final String errorInfo) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(errorInfo);
                }
            }
        });
    }

}
