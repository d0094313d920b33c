/*
 * Loads the student system configuration as a SystemConfig. request uses the same token pattern as
 * the exam search call: fetch a token, write it into param[0], then re-enter with the flag set.
 * Here, though, the token is posted as a JSON body. onSucceed unwraps the WsData envelope and
 * parses the "751" entry. It then converts a non-empty MTC message from HTML to rich text with
 * RichTextEngine, using the shared app context, and delivers the result on the UI thread. The
 * teacher subclass reuses onSucceed and onFailed.
 */
package com.zenreren.ai.test.base.call;

import android.text.TextUtils;

import com.zenreren.ai.test.base.bean.SystemConfig;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.RichTextEngine;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

public class GetSystemConfigByPhone extends BaseCall<String[], SystemConfig, String> implements HttpResponseCallback {

    @Override
    public void request(final String baseUrl, final String[] param) {
        // The flag is true only during the re-entrant call made from the token callback below.
        if (mIsTokenRequested) {
            String url = baseUrl + "api/AiStudent/GetSystemConfigByPhone";
            String body = JsonUtil.toJson(new String[]{"Token"}, param);
            OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this);
        } else {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    // Token获取成功
                    mIsTokenRequested = true;
                    // The fetched token replaces slot 0 of the caller's array before the nested
                    // post.
                    param[0] = token;
                    request(baseUrl, param);
                    // Cleared after the nested call so the next outside request fetches a token
                    // again.
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    onFailed(msg);
                }
            });
        }
    }

    @Override
    public void onSucceed(String data) {
        final WsData arrange = JsonUtil.parseJson(data, WsData.class);
        if (arrange.isRight()) {
            String arrangeData = arrange.getData("751");
            final SystemConfig result = JsonUtil.parseJson(arrangeData, SystemConfig.class);
            if (result == null) {
                onFailed("result is null");
                return;
            }
            // The raw message is read as text; when it is non-empty it is replaced in place by its
            // rich-text rendering, so callers receive the converted form.
            String MTCMsg = result.getMTCMsg().toString();
            if (!TextUtils.isEmpty(MTCMsg)) {
                // The synchronous conversion finishes before the result is posted to the UI
                // thread.
                result.setMTCMsg(new RichTextEngine().fromHtmlSync(Constant.sContext, MTCMsg, true, null));
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, null);
                    }
                }
            });
        } else {
            // A non-right envelope reports the server's message.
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
