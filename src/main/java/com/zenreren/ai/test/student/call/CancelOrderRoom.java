/*
 * Cancels a reservation in two passes. request first fetches a token, writes it into param[0] and
 * calls itself again; that second pass posts Token and OrderID as JSON to the cancel endpoint. The
 * HTTP result arrives in onSucceed or onFailed, which hand success or failure to the callback on
 * the UI thread unless it was cancelled.
 */
package com.zenreren.ai.test.student.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;


/**
 * 取消预约（参数：Token, OrderID）
 */
public class CancelOrderRoom extends BaseCall<String[], Void, String> implements HttpResponseCallback {

    @Override
    public void request(final String baseUrl, final String[] param) {
        // mIsTokenRequested is set just before the nested call and cleared right after it, so only
        // that inner call takes the posting branch.
        if (!mIsTokenRequested) {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    mIsTokenRequested = true;
                    // param needs at least two slots. Its first element is overwritten with the
                    // token, so the caller's own array is changed.
                    param[0] = token;
                    request(baseUrl, param);
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    // A token failure goes through the same UI-thread failure path as an HTTP
                    // failure.
                    onFailed(msg);
                }
            });
        } else {
            String url = baseUrl + "api/AiStudent/CancelOrderRoom";
            // The names pair with param by index: param[0] is the token and param[1] the order ID.
            String[] paramNames = {"Token", "OrderID"};
            OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, JsonUtil.toJson(paramNames, param), this);
        }
    }

    @Override
    public void onSucceed(String data) {
        WsData wsData = JsonUtil.parseJson(data, WsData.class);
        // Null means the response body could not be parsed into WsData.
        if (wsData == null) {
            onFailed("数据解析失败");
            return;
        }
        if (wsData.isRight()) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // Success carries no data, so both arguments are null.
                        mCallback.onSuccess(null, null);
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
                // A cancelled or missing callback receives nothing, so a failure after
                // cancellation is dropped without notice.
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }
}
