package com.zenreren.ai.test.examination.dao.ws;

import com.zenreren.ai.test.base.net.OnResultCallback;

/**
 * 考试服务（ZMQ 请求-应答）接口调用的基类：P 为请求参数，R 为成功结果，F 为失败信息。
 * 请求经 WsCall 发出，应答的各帧交给 onCallSuccess，连接、超时等失败交给 onCallFail
 */
public abstract class WS<P, R, F> {

    public OnResultCallback<R, F> mCallback;

    public void setCallback(OnResultCallback<R, F> callback) {
        mCallback = callback;
    }

    public abstract void request(String address, P param);

    /**
     * @param content 应答的各帧
     */
    public abstract void onCallSuccess(String[] content);

    public abstract void onCallFail(String msg);
}
