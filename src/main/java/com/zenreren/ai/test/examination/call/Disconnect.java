/*
 * Ends the session by calling the disconnect endpoint and reporting success or failure on the UI
 * thread. The reply is decrypted with the DES key that CreateConnect stored in DataCache, so it
 * depends on that key having been set.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.examination.bean.exam.JReturn;
import com.zenreren.ai.test.examination.dao.ws.WS;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

public class Disconnect extends WS<String[], Void, String> {
    @Override
    public void request(String address, String[] param) {
        WsCall call = WsCall.getInstance();
        if (call == null) { return; }
        call.call(address, param, this);
    }

    @Override
    public void onCallSuccess(String[] results) {
        if (results.length != 5) {
            onCallFail("data length error");
            return;
        }

        // Only code 0 counts as success; any other code becomes a failure message with the code
        // and the server's message, which onCallFail posts to the UI thread.
        JReturn jr = JsonUtil.parseJson(DataSecretUtil.desDecrypt(results[4], DataCache.sDES_secret), JReturn.class);
        int code = jr.getCode();
        if (code == 0) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback == null || mCallback.isCancel()) { return; }
                    // Success carries no data, so both arguments are null.
                    mCallback.onSuccess(null, null);
                }
            });
        } else {
            onCallFail("error code: " + code + "，msg: " + jr.getMsg());
        }
    }

    @Override
    public void onCallFail(final String msg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null || mCallback.isCancel()) { return; }
                mCallback.onFailure(msg);
            }
        });
    }

}
