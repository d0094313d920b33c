package com.zenreren.cpbase.authentication.service;

/**
 * 登录结果回调
 */
public interface LoginCallBack {
    /**
     * @param isSuccess 是否登录成功
     * @param msg       成功时为令牌，失败时为提示信息
     * @param errCode   服务端错误码，网络异常为 404
     */
    void loginCallBack(boolean isSuccess, String msg, int errCode);
}
