/*
 * Resumes an exam through the web-service layer and hands the caller an OutSideTest. request
 * stores the address and parameters and passes the call to WsCall, which answers through
 * onCallSuccess or onCallFail. The fifth reply element is DES-decrypted with the shared DataCache
 * key and parsed into Result. A failure on this instance's first request waits five seconds and
 * reissues the same request once. Other outcomes reach the callback on the UI thread, except
 * nonzero server codes, which go to whenLoginException.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.examination.bean.exam.OutSideTest;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

/**
 * 继续考试接口。该接口的返回数据类型为 {@link Result}
 */
public class ResumeTest  extends IWS<String[], OutSideTest, String> {
    private String mAddress;
    /**
     * Counts every request on this instance and is never reset, so only a failure of the first
     * call triggers a retry. Call 1 fails, then after the sleep call 2 runs with the count at 2,
     * and a second failure is reported because 2 < 2 is false.
     */
    private int mCallTimes;
    private boolean mIsCallSuccess;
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
        // Set before the length check, so a reply of the wrong length reaches onCallFail with the
        // flag true and is reported at once without a retry.
        mIsCallSuccess = true;
        if (data.length != 5){
            onCallFail("data length error");
            return;
        }

        String result = data[4];


        //解密
        result = DataSecretUtil.desDecrypt(result, DataCache.sDES_secret);
        Result r = JsonUtil.parseJson(result, Result.class);

        int code = r.getCode();
        if (code == 0) {
            final OutSideTest outSideTest = r.getData();

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(outSideTest, null);
                    }
                }
            });
        } else {
            String msg = r.getMsg();
            whenLoginException(code, msg);
        }
    }

    @Override
    public void onCallFail(final String msg) {
        if (mCallTimes < 2 && !mIsCallSuccess) {
            try {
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



    /**
     * Holds the decrypted reply: code 0 means success with the resumed test in Data, and any other
     * code is paired with Msg.
     */
    private static class Result {
        private int Code;
        private String Msg;
        private OutSideTest Data;

        public int getCode() {
            return Code;
        }

        public void setCode(int code) {
            Code = code;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

        public OutSideTest getData() {
            return Data;
        }

        public void setData(OutSideTest data) {
            Data = data;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "Code=" + Code +
                    ", Msg='" + Msg + '\'' +
                    ", Data=" + Data +
                    '}';
        }
    }


}
