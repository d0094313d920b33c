/*
 * Generic result envelope with a status code, a message, an error code and a typed payload. Every
 * field is an Integer, a String or the generic T, so each getter returns null until its setter has
 * run.
 */
package com.zenreren.homepage.module.message;

@SuppressWarnings("ALL")
public class BaseResult<T> {

    private Integer StatusCode;
    private String Msg;
    private Integer ErrCode;
    private T Data;

    public Integer getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(Integer StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public Integer getErrCode() {
        return ErrCode;
    }

    public void setErrCode(Integer ErrCode) {
        this.ErrCode = ErrCode;
    }

    public T getData() {
        return Data;
    }

    public void setData(T Data) {
        this.Data = Data;
    }
}
