/*
 * A mutable reply wrapper with a status code, a message and a list of SchoolBean records.
 */
package com.zenreren.cpbase.authentication.bean;

import java.util.List;

/**
 * 学校查询（getSchoolInfoByKeyword、GetAllSchoolInfo）的返回结果
 */
public class SchoolInfoResult {
    private int StatusCode;
    private String Msg;
    /**
     * May be null when the reply has no list; SelectAllSchoolActivity.getSchools checks for that
     * before iterating.
     */
    private List<SchoolBean> Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<SchoolBean> getData() {
        return Data;
    }

    public void setData(List<SchoolBean> data) {
        Data = data;
    }
}
