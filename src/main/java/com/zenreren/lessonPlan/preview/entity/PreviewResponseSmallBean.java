/*
 * Generic read-only envelope like the others, but with lower-case keys: an int code, an
 * Object-typed val and a typed data payload.
 */
package com.zenreren.lessonPlan.preview.entity;

public class PreviewResponseSmallBean<T> {



    /**
     * code : 0
     * val :
     * data :
     */

    private int code;
    private Object val;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Object getVal() {
        return val;
    }
}
