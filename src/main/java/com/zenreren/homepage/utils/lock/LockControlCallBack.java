/*
 * Callback that receives the lock-check outcome together with the request bean.
 */
package com.zenreren.homepage.utils.lock;

public interface LockControlCallBack {
    /**
     *
     * @param isSuccess 是否校验通过可以继续执行其他请求
     */
    void onLockControlCallBack(boolean isSuccess,LockControlBean lockControlBean);
}
