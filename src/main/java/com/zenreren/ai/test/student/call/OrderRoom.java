/*
 * Books an exam room for a test by HTTP POST and returns the server's OrderOk confirmation on the
 * UI thread. request first obtains a token via QiPaToken, writes it into param[0] and re-enters
 * itself with mIsTokenRequested raised, so the second pass posts the parameters. onSucceed
 * requires both a good WsData envelope and a parseable OrderOk. Any other outcome is sent to the
 * callback's onFailure via onFailed.
 */
package com.zenreren.ai.test.student.call;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.student.bean.OrderOk;

import java.util.ArrayList;

/**
 * 预约考场（参数：Token, ExamRoomID, TestID）
 */
public class OrderRoom extends BaseCall<String[], OrderOk, String> implements HttpResponseCallback {

    @Override
    public void request(final String baseUrl, final String[] param) {
        if (!mIsTokenRequested) {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    mIsTokenRequested = true;
                    // The param order is token, room ID, test ID, matching the names below.
                    param[0] = token;
                    request(baseUrl, param);
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    onFailed(msg);
                }
            });
        } else {
            String url = baseUrl + "api/AiStudent/OrderRoom";
            String[] paramNames = {"Token", "ExamRoomID", "TestID"};
            // Unlike the GET calls, the parameters travel as a JSON body built from the paired
            // names and values, and the query arguments are null.
            OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, JsonUtil.toJson(paramNames, param), this);
        }
    }

    @Override
    public void onSucceed(String data) {
        WsData wsData = JsonUtil.parseJson(data, WsData.class);
        if (wsData == null) {
            onFailed("数据解析失败");
            return;
        }
        if (wsData.isRight()) {
            final OrderOk orderOk = JsonUtil.parseJson(wsData.getData("751"), OrderOk.class);
            // A booking response without a readable confirmation is treated as a failed booking
            // rather than an empty success.
            if (orderOk == null) {
                onFailed("预约失败");
                return;
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(orderOk, null);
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
}
