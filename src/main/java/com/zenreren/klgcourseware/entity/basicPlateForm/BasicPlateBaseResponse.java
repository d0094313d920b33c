/*
 * Generic reply envelope from the base platform. It carries a status code, an error code, a
 * message and a payload whose type the endpoint chooses, each exposed through a plain getter and
 * setter.
 */
package com.zenreren.klgcourseware.entity.basicPlateForm;

public class BasicPlateBaseResponse<T> {
    private int StatusCode;
    private int ErrCode;
    private String Msg;
    /**
     * The payload type is fixed per endpoint. For getSubSystemsMainServerBySubjectID it is a List
     * of SystemServerMsgModel, and the field may be null when no payload is present.
     */
    private T Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int errCode) {
        ErrCode = errCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
