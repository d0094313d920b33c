/*
 * Starts an exam through WsCall and reports success without a payload. It follows the same flow as
 * the resume call: the fifth reply element is DES-decrypted and parsed as JReturn, and code 0
 * reaches onSuccess(null, null) on the UI thread. Nonzero codes go to whenLoginException, and a
 * failure on the instance's first request is retried once after five seconds.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.examination.bean.exam.JReturn;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

/**
 * 开始考试接口。该接口的返回数据类型为 {@link JReturn}
 */
public class StartTest  extends IWS<String[], Void, String> {
    private String mAddress;
    private int mCallTimes;
    private boolean mIsCallSuccess;
    /**
     * Kept so onCallFail can repeat the identical call.
     */
    private String[] mParam;

    @Override
    public void request(String address, String[] param) {
        WsCall wsCall = WsCall.getInstance();
        if (wsCall == null) return;

        mCallTimes++;
        mAddress = address;
        mParam = param;
        mIsCallSuccess = false;
        wsCall.call(address, param, this);
    }

    @Override
    public void onCallSuccess(String[] data) {
        // Because the flag is set before validation, a reply that fails the five-element check is
        // reported immediately rather than retried.
        mIsCallSuccess = true;
        if (data.length != 5){
            onCallFail("data length error");
            return;
        }

        String result = data[4];


        //解密
        result = DataSecretUtil.desDecrypt(result, DataCache.sDES_secret);
        JReturn jr = JsonUtil.parseJson(result, JReturn.class);

        int code = jr.getCode();
        if (code == 0) {

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(null, null);
                    }
                }
            });
        } else {
            String msg = jr.getMsg();
            whenLoginException(code, msg);
        }
    }

    @Override
    public void onCallFail(final String msg) {
        if (mCallTimes < 2 && !mIsCallSuccess) {
            try {
                // Blocks whichever thread delivered the failure for five seconds before the second
                // attempt.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            request(mAddress, mParam);
            return;
        }

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }
}
