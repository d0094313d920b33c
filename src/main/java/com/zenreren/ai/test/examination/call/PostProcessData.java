/*
 * Uploads exam process data through WsCall and reports the outcome on the UI thread. The fifth
 * reply slot is decrypted and read as a JReturn. Code 0 means success. Any other code goes through
 * IWS.whenLoginException, which calls the login listener or onCallFail.
 */
package com.zenreren.ai.test.examination.call;

import android.util.Log;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.examination.bean.exam.JReturn;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

/**
 * 上传考试过程数据
 */
public class PostProcessData extends IWS<String[], Void, String> {
    /**
     * The fully qualified class name, used as the log tag.
     */
    private static final String TAG = PostProcessData.class.getName();

    @Override
    public void request(String address, String[] param) {
        WsCall wS = WsCall.getInstance();
        if (wS == null) {
            return;
        }
        wS.call(address, param, this);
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

        // 登录异常处理
        JReturn jr = JsonUtil.parseJson(jsonData, JReturn.class);
        // The JReturn is read here directly rather than through isLoginException, so a zero code
        // is the only path to success.
        int code = jr.getCode();

        if (code == 0) {
            // Successes and failures are both written at error level under TAG.
            Log.e(TAG, "上传考试过程数据成功");
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(null, null);
                    }
                }
            });
        } else {
            whenLoginException(code, jr.getMsg());
        }
    }

    @Override
    public void onCallFail(final String errorInfo) {
        // Every failure is logged before it is reported, including those coming from
        // whenLoginException.
        Log.e(TAG, errorInfo);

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
