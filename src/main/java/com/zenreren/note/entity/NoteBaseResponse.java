/*
 * Generic response envelope pairing an integer status code with a typed payload.
 */
package com.zenreren.note.entity;

public class NoteBaseResponse<T> {

    private int Code;

    private T Data;


    public int getCode() {
        return Code;
    }

    public T getData() {
        return Data;
    }
}
