/*
 * Posts the token to join the exam queue and reports whether the server answered with state code
 * 0. The callback receives true or false as its value and the waiting time as the extra argument,
 * on the UI thread. No token is requested here, so it must already be in `param[0]`.
 */
package com.zenreren.ai.test.student.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

public class PostInfoToExamQueue extends BaseCall<String[], Boolean, String> implements HttpResponseCallback {
    @Override
    public void request(String baseUrl, String[] param) {
        String url = baseUrl + "api/AiStudent/PostInfoToExamQueue";
        String data = JsonUtil.toJson(new String[]{
                "Token"
        }, param);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, data, this);
    }

    @Override
    public void onSucceed(String json) {
        WsData wsData = JsonUtil.parseJson(json, WsData.class);
        if (wsData.isRight()) {
            String msg = wsData.getData("751");
            final Result result = JsonUtil.parseJson(msg, Result.class);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // StateCode 0 yields true and any other code, say 2, yields false.
                        // WaitingTime is passed through unchanged, boxed as an Integer.
                        mCallback.onSuccess(result.StateCode == 0, result.WaitingTime);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    @Override
    public void onFailed(final String msg) {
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
     * Only these two fields of the data payload are read.
     */
    private static class Result {
        int StateCode;
        int WaitingTime;
    }
}
