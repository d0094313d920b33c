/*
 * Base for WsCall requests whose decrypted reply may carry a JReturn error code. isLoginException
 * is the entry point. A non-zero code goes to whenLoginException, which passes it to the
 * ILoginException listener when one is set and otherwise to onCallFail.
 */
package com.zenreren.ai.test.examination.call;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.examination.bean.exam.JReturn;
import com.zenreren.ai.test.examination.dao.ws.WS;

/**
 * 步骤逻辑
 */
public abstract class IWS<P, R, F> extends WS<P, R, F> {

    protected ILoginException mLoginException;

    /**
     * 登录异常 错误回调
     */
    public void setLoginException(ILoginException loginException) {
        this.mLoginException = loginException;
    }

    /**
     * 是否为登录异常
     *
     * @return true-是登录异常  解析结束  false-不是登录异常
     */
    protected boolean isLoginException(String jsonData) {
        // Text that does not parse as a JReturn counts as normal data, so the caller continues
        // parsing it.
        JReturn jr = JsonUtil.parseJson(jsonData, JReturn.class);
        if (jr == null) {
            return false;
        }
        int code = jr.getCode();
        if (code == 0) {
            return false;
        } else {
            // 错误
            whenLoginException(code, jr.getMsg());
            return true;
        }
    }

    /**
     * 登录异常处理
     */
    protected void whenLoginException(final int code, final String msg) {
        if (isLoginExceptionCallback(msg)) {
            return;
        }
        // Reached only when no listener is set or the message is null. Code and message are joined
        // with no separator: code 5 with message "busy" gives "error code: 5busy".
        onCallFail("error code: " + code + msg);
    }

    /**
     * 登录异常 回调
     *
     * @return true-调用了登录异常的回调
     */
    protected boolean isLoginExceptionCallback(final String msg) {
        // With a listener and a non-null message this always returns true, and every message goes
        // to one of three callbacks on the UI thread. Messages matching neither constant go to
        // onOtherSituation.
        if (mLoginException == null || msg == null) {
            return false;
        }

        if (msg.equals(ILoginException.LOGIN_EXIT)) {
            // 该账号已经在其他机器登录
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoginException.onLoginExit();
                }
            });
        } else if (msg.equals(ILoginException.ACCOUNT_LOSS)) {
            // 该账号太长时间未活动，已经失效
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoginException.onAccountLoss();
                }
            });
        } else {
            // 其他异常
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoginException.onOtherSituation(msg);
                }
            });
        }
        return true;
    }

}
