package com.zenreren.ai.test.base.net.rx;

/**
 * 请求执行事件，对应 BaseTask中运行结果：成功，失败
 */
public class FlowRequestState implements IRequestState {

    //执行成功结果
    @Override
    public void onRequestOk(Object result, RequestRx rx) {
        // Advance to the next task.
        rx.next();
    }

    //执行失败结果 , true 为 续执行
    @Override
    public boolean onRequestFail(RequestRx rx) {
        // Keeps the chain alive, and run waits for an external jump.
        return true;
    }
}
