/*
 * Base for network callbacks: it keeps JSON request headers with a token slot and turns coded
 * failures into plain failures, marking the token lost on 401.
 */
package com.zenreren.ai.mark.base;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseWithCodeCallback;

/**
 * 回调基类
 */
public abstract class MarkBaseCall<P, R, F> extends BaseCall<P, R, F> implements HttpResponseWithCodeCallback {

    protected static final String NO_DATA = "数据为空";

    /**
     * Parallel to headerValues; index 2 is the token.
     */
    protected final String[] headerNames = {"Content-Type", "User-Agent", "token"};
    protected final String[] headerValues = {"application/json", "Android", ""};

    /**
     * Copies the current token into the header, using "" for null; call before building a request.
     */
    protected void refreshToken() {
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
        // Only 401 marks the token lost; every code still reaches onFailed(message).
        if (code == 401) {
            WsData.seTokenLose();
        }
        onFailed(message);
    }

}
