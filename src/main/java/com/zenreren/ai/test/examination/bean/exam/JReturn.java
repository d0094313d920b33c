/*
 * Holds a reply status from the exam channel: Code, message and returned data. There are only
 * getters, so values are never set through this class.
 */
package com.zenreren.ai.test.examination.bean.exam;

/**
 * 考试通道应答的状态：Code 为 0 表示成功，否则 Msg 为错误说明（如账号在别处登录）；Data 为返回的数据
 */
public class JReturn {

    private int Code;
    private String Msg;
    private String Data;

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public String getData() {
        return Data;
    }
}
