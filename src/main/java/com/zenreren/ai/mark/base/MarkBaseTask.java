/*
 * Base for asynchronous tasks: it keeps JSON request headers with a token slot and forwards coded
 * failures to onFailed, marking the token lost on 401.
 */
package com.zenreren.ai.mark.base;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.net.http.HttpResponseWithCodeCallback;
import com.zenreren.ai.test.base.net.rx.BaseTask;

/**
 * 异步任务基类
 */
public abstract class MarkBaseTask<P, R, F> extends BaseTask<P, R, F> implements HttpResponseWithCodeCallback {

    /**
     * Parallel to headerValues; index 2 holds the token.
     */
    protected final String[] headerNames = {"Content-Type", "User-Agent", "token"};
    protected final String[] headerValues = {"application/json", "Android", ""};

    protected void refreshToken() {
        // Null token becomes "", so the header value is never null.
        headerValues[2] = Constant.sToken == null ? "" : Constant.sToken;
    }

    @Override
    public void onSucceed(String result) {

    }

    @Override
    public void onFailed(String result) {

    }

    @Override
    public void onFailed(int code, String message, String result) {
        // Every code is forwarded; 401 first marks the token lost.
        if (code == 401) {
            WsData.seTokenLose();
        }
        onFailed(message);
    }

}
