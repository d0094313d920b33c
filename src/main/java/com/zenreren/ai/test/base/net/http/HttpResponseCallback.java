package com.zenreren.ai.test.base.net.http;

/**
 * HttpResponse 回调
 */
public interface HttpResponseCallback {

    /**
     * 请求成功
     *
     * @param result 响应内容
     */
    void onSucceed(String result);

    /**
     * 请求失败
     *
     * @param msg 错误描述
     */
    void onFailed(String msg);
}
