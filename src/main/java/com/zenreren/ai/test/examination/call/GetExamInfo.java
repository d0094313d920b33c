/*
 * Fetches exam information. The reply's fifth field is DES-decrypted with the session key from
 * DataCache and parsed into the private Result wrapper. On code 0 the contained ExamInfo is handed
 * to the callback on the UI thread. Any other code goes to whenLoginException with the code and
 * message, and length failures reach onFailure through onCallFail.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.examination.bean.exam.ExamInfo;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

public class GetExamInfo extends IWS<String[], ExamInfo, String> {
    @Override
    public void request(String address, String[] param) {
        WsCall call = WsCall.getInstance();
        if (call == null) { return; }
        call.call(address, param, this);
    }

    @Override
    public void onCallSuccess(String[] results) {
        // The reply must have exactly five fields; any other count fails with a fixed message
        // before decryption.
        if (results.length != 5) {
            onCallFail("data length error");
            return;
        }

        String desDecrypt = DataSecretUtil.desDecrypt(results[4], DataCache.sDES_secret);
        Result result = JsonUtil.parseJson(desDecrypt, Result.class);
        int code = result.getCode();
        if (code == 0) {
            // Data is passed on exactly as the JSON held it, null included.
            final ExamInfo examInfo = result.getData();
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback == null || mCallback.isCancel()) { return; }
                    mCallback.onSuccess(examInfo, null);
                }
            });
        } else {
            whenLoginException(code, result.getMsg());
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

    /**
     * Holds the decrypted JSON's code, message and exam data.
     */
    private static class Result {
        private int Code;        // 状态码
        private String Msg;      // 消息
        private ExamInfo Data;

        public int getCode () { return Code; }
        public void setCode (int code) { Code = code; }

        public String getMsg () { return Msg; }
        public void setMsg (String msg) { Msg = msg; }

        public ExamInfo getData () { return Data; }
        public void setData (ExamInfo data) { Data = data; }

        public String toString () {
            return "Result{" +
                    "Code=" + Code +
                    ", Msg='" + Msg + '\'' +
                    ", Data=" + Data +
                    '}';
        }
    }

}
