package com.zenreren.ai.test.base.net.rx;

/**
 * 请求执行事件，对应 BaseTask中运行结果：成功，失败
 */
public interface IRequestState {
    /**
     * Must call a jump on rx before returning, or run stops.
     */
    void onRequestOk(Object result, RequestRx rx);

    //true 为 续执行
    boolean onRequestFail(RequestRx rx);
}
