/*
 * Fetches the student exam search options as a StuScreen. request first gets a token through
 * QiPaToken, then posts it as a form parameter named Token, and the HTTP layer calls back
 * onSucceed or onFailed on this object. onSucceed unwraps the WsData envelope, reads the entry
 * stored under "751", parses it and hands it to the callback on the UI thread. Each failure path
 * ends in onFailed, which also delivers on the UI thread and skips cancelled callbacks.
 */
package com.zenreren.ai.test.base.call;

import com.zenreren.ai.test.base.bean.StuScreen;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 考试选择条件接口
 */
public class GetExamSearchData extends BaseCall<String[], StuScreen, String> implements HttpResponseCallback {

    @Override
    public void request(final String baseUrl, final String[] param) {
        // The flag is set only around the re-entrant call inside the token callback below, so that
        // nested call posts directly instead of fetching another token.
        if (mIsTokenRequested) {
            String url = baseUrl + "api/AiStudent/GetExamSearchData";
            String[] paramNames1 = {"Token"};
            // Form-style post: the name array pairs with param by index, so param[0] is sent as
            // Token.
            OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, paramNames1, param, this);
        } else {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    // Token获取成功
                    mIsTokenRequested = true;
                    // The fresh token overwrites slot 0 of the caller's array, which is then
                    // posted as the Token value.
                    param[0] = token;
                    request(baseUrl, param);
                    // Reset right after the nested call so a later request from outside goes
                    // through the token branch again.
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    // Token failures take the same UI-thread failure path as HTTP errors.
                    onFailed(msg);
                }
            });
        }
    }

    @Override
    public void onSucceed(String data) {
        final WsData arrange = JsonUtil.parseJson(data, WsData.class);
        if (arrange.isRight()) {
            String arrangeData;
            try {
                // A throw from getData for this ID is reported as a system-ID error instead of
                // escaping into the HTTP callback.
                arrangeData = arrange.getData("751");
            } catch (Exception e) {
                e.printStackTrace();
                onFailed("系统ID错误");
                return;
            }
            final StuScreen result = JsonUtil.parseJson(arrangeData, StuScreen.class);
            // A null parse result becomes a parse-error failure, never a success carrying null.
            if (result == null) {
                onFailed("数据解析错误");
                return;
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread at delivery time, so a callback cancelled while the
                    // request was in flight receives nothing.
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, null);
                    }
                }
            });
        } else {
            onFailed(arrange.getMsg());
        }
    }

    @Override
    public void onFailed(final String info) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(info);
                }
            }
        });
    }
}
