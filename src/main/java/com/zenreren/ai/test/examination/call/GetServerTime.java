/*
 * Fetches the current server time through the WsCall service with the TS_ServerTime command and
 * decrypts the reply. It then passes both a formatted string and the parsed Date to the callback
 * on the UI thread. request builds the five-element parameter array from DataCache and Constant. A
 * failed first attempt is retried once after five seconds.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

import java.util.Date;

/**
 * 获取服务器时间
 */
public class GetServerTime extends IWS<String[], String, String> {

    private String mAddress;
    private String[] mParam;

    /**
     * Counts every request made on this instance and is never reset, so the retry in onCallFail
     * happens at most once per object.
     */
    private int mCallTimes;
    /**
     * Set as soon as any reply arrives, so failures raised while handling a reply are reported
     * without a retry.
     */
    private boolean mIsCallSuccess;

    public void request() {
        // Needs DataCache.sOutSideTest and its exam info to be loaded already.
        request(DataCache.sOutSideTest.getExamInfo().getExamID());
    }

    public void request(String examId) {
        String secret = DataCache.sSecret;
        String studentId = Constant.sUserID;
        // 默认试卷密码
        String examPassword = DataSecretUtil.desEncrypt("", DataCache.sDES_secret);
        String cmd = "TS_ServerTime";
        String[] param = new String[]{
                cmd, secret, studentId, examId, examPassword
        };
        request(DataCache.sZmqAddress, param);
    }

    @Override
    public void request(String address, String[] param) {
        WsCall wS = WsCall.getInstance();
        if (wS == null) {
            return;
        }
        mCallTimes++;
        mAddress = address;
        mParam = param;

        mIsCallSuccess = false;
        wS.call(address, param, this);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onCallSuccess(String[] content) {
        mIsCallSuccess = true;

        // The reply uses the same five slots as the request, and the encrypted payload is in the
        // fifth.
        if (content.length != 5) {
            onCallFail("data length error");
            return;
        }

        // 解析数据
        String jsonData = content[4];
        jsonData = DataSecretUtil.desDecrypt(jsonData, DataCache.sDES_secret);
        if (isLoginException(jsonData)) {
            return;
        }
        // A null decrypted payload ends the call without notifying the callback.
        if (jsonData == null) {
            return;
        }

        // The text is parsed and then formatted with the same pattern, so time is the normalised
        // form of the server value.
        final Date now = Util.parseDate(jsonData, "yyyy/MM/dd HH:mm:ss");
        final String time = Util.formatDate(now, "yyyy/MM/dd HH:mm:ss");

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(time, now);
                }
            }
        });
    }

    @Override
    public void onCallFail(final String errorInfo) {
        // Trace: the first attempt fails with mCallTimes at 1, so the thread sleeps 5 s and
        // resends. The second failure sees 2 and goes to the callback. The sleep blocks whichever
        // thread delivered the failure.
        if (mCallTimes < 2 && !mIsCallSuccess) {
            try {
                Thread.sleep(5 * 1000);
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
                    mCallback.onFailure(errorInfo);
                }
            }
        });
    }

}
