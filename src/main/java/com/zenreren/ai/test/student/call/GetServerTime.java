/*
 * Fetches the server clock as a text timestamp, without any token or parameters, and delivers it
 * on the UI thread. onSucceed accepts the payload only if it is present and contains a space
 * between its date and time parts. Anything else, a missing envelope or a server error, becomes a
 * failure through onFailed.
 */
package com.zenreren.ai.test.student.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 服务器时间，格式 "yyyy-MM-dd HH:mm:ss"
 */
public class GetServerTime extends BaseCall<Void, String, String> implements HttpResponseCallback {

    public void request(String baseUrl) {
        String url = baseUrl + "api/AiStudent/GetServerTime";
        OkHttpUtils.getInstance().doGet(url, headerNames, headerValues, null, null, this);
    }

    @Override
    public void onSucceed(String data) {
        WsData wsData = JsonUtil.parseJson(data, WsData.class);
        if (wsData != null && wsData.isRight()) {
            final String time = wsData.getData("751");
            // The space is the only format check, so any string containing a space passes through
            // unchanged.
            if (time == null || !time.contains(" ")) {
                onFailed("服务器时间格式错误");
                return;
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(time, null);
                    }
                }
            });
        } else {
            // A missing envelope gets the local parse-error message; otherwise the server's own
            // message is passed on.
            onFailed(wsData == null ? "数据解析失败" : wsData.getMsg());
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
}
