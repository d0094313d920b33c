/*
 * Sends a face recognition request and returns the service's similarity score as a double on the
 * UI thread, decrypting the reply with the session DES key held in DataCache.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.dao.ws.WsParamCallback;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

public class FaceRecognition extends IWS<String[], Double, String> {
    @Override
    public void request(String address, String[] param) {
        WsCall call = WsCall.getInstance();
        if (call == null) { return; }
        call.call(address, param, 60000, new WsParamCallback() {
            @Override
            public boolean isParamFromLocal(int position) {
                // Only the fifth parameter, index 4, is reported as local; every other position is
                // not.
                return position == 4;
            }
        }, this);
    }

    @Override
    public void onCallSuccess(String[] results) {
        if (results.length != 5) {
            onCallFail("data length error");
            return;
        }

        String desDecrypt = DataSecretUtil.desDecrypt(results[4], DataCache.sDES_secret);
        // When isLoginException returns true, the method stops here and the callback gets neither
        // success nor failure from this method.
        if (isLoginException(desDecrypt)) { return; }
        // The decrypted text must be a bare number; for example, "0.87" gives 0.87.
        final double like = Double.parseDouble(desDecrypt);
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null || mCallback.isCancel()) { return; }
                mCallback.onSuccess(like, null);
            }
        });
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
