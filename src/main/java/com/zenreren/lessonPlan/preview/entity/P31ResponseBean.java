/*
 * Read-only generic envelope that pairs an integer error flag with a payload of type T; no code
 * here assigns either field.
 */
package com.zenreren.lessonPlan.preview.entity;

public class P31ResponseBean<T> {


    /**
     * Data : <encrypted data>
     * ErrorFlag : 0
     */

    private int ErrorFlag;
    private T Data;

    public int getErrorFlag() {
        return ErrorFlag;
    }

    public T getData() {
        return Data;
    }
}
