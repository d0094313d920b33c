/*
 * A checked exception that carries a server error code and message through an error channel.
 */
package com.zenreren.cpbase.authentication.bean;

/**
 * 登录失败时沿 Rx 链抛出的错误，带服务端的错误码和提示
 */
public class LoginErrorBean extends Exception {
    private int errCode;
    private String msg;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
