package com.zenreren.ai.test.base.net.http;

/**
 * HttpResponse 回调（增加返回 code 参数）
 */
public interface HttpResponseWithCodeCallback extends HttpResponseCallback {

    /**
     * 请求失败
     *
     * @param code 响应状态码
     * @param url  链接地址
     * @param msg  错误描述
     */
    void onFailed(int code, String url, String msg);
}
