/*
 * Immutable pair of code and type, set once in the constructor; there are no setters, so other
 * values need a new object.
 */
package com.zenreren.klgcourseware.entity.bean;

/**
 * 数字化编码查询参数
 */
public class DigitalizeCodeBean {

    private String code;
    private String type;

    public DigitalizeCodeBean(String code, String type) {
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
