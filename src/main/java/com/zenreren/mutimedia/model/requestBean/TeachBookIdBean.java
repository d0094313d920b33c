/*
 * Wraps one teachBookId string that can be set but not read back.
 */
package com.zenreren.mutimedia.model.requestBean;

public class TeachBookIdBean {
    private String teachBookId;

    public void setTeachBookId(String teachBookId) {
        this.teachBookId = teachBookId;
    }
}
