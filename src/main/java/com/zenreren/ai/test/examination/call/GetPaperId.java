/*
 * Requests a paper ID for a shuffled paper. The decrypted reply's code decides whether the ID is
 * delivered along with that code, the call is dropped as a login exception, or it fails. A NetLog
 * describing the request is built in request and saved through LogRecordManager whenever the call
 * fails, is treated as a login exception, or returns code 13.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.widget.log.LogDataUtil;
import com.zenreren.ai.test.base.widget.log.LogRecordManager;
import com.zenreren.ai.test.base.widget.log.bean.NetLog;
import com.zenreren.ai.test.examination.bean.exam.JReturn;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

public class GetPaperId extends IWS<String[], String, String> {
    /**
     * Built in request and read by the result callbacks, so request must run before them; volatile
     * lets the callback thread see the log that request built.
     */
    private volatile NetLog mNetLog;

    @Override
    public void request(String address, String[] param) {
        WsCall call = WsCall.getInstance();
        if (call == null) { return; }
        mNetLog = new NetLog().setDescribe("获取试卷ID（试卷乱序）")
                .setRequestUrl(address)
                .setParameter(JsonUtil.toJson(param));
        call.call(address, param, 60000, null, this);
    }

    @Override
    public void onCallSuccess(String[] results) {
        if (results.length != 5) {
            onCallFail("data length error");
            return;
        }

        String desDecrypt = DataSecretUtil.desDecrypt(results[4], DataCache.sDES_secret);
        JReturn jr = JsonUtil.parseJson(desDecrypt, JReturn.class);
        final int code = jr.getCode();

        // Codes 0, 10, 11, 12 and 13 all count as success; for example, code 12 still delivers the
        // ID, and the code goes to the callback as its second argument.
        if (!(code == 0 || code == 10 || code == 11 || code == 12 || code == 13)) {
            String msg = jr.getMsg();
            // When isLoginExceptionCallback returns true, the log is saved with an identity-check
            // note and no callback is invoked from here.
            if (isLoginExceptionCallback(msg)) {
                mNetLog.setResponse(desDecrypt).setOtherRecord("身份认证不通过");
                new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(mNetLog));
                return;
            }
            onCallFail("error result is: " + desDecrypt);
            return;
        }

        final String paperId = jr.getData();
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null || mCallback.isCancel()) { return; }
                mCallback.onSuccess(paperId, code);
            }
        });
        if (code == 13) {
            mNetLog.setResponse(desDecrypt).setOtherRecord("状态码错误：" + code);
            new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(mNetLog));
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
        mNetLog.setResponse(msg).setOtherRecord("接口报错");
        new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(mNetLog));
    }

}
