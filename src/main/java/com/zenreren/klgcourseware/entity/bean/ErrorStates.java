package com.zenreren.klgcourseware.entity.bean;

/**
 * 加载失败的原因
 */
public class ErrorStates {
    /**
     * 网络错误
     */
    public static final int NETERROR = 1;
    /**
     * 数据异常
     */
    public static final int DATAERROR = 2;
    /**
     * 没有数据
     */
    public static final int EMPTYDATA = 3;
}
