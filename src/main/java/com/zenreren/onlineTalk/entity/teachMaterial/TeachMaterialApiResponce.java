package com.zenreren.onlineTalk.entity.teachMaterial;

/**
 * Reply envelope of the teaching-material service: StatusCode, Msg and the Data payload. Data is
 * a TeachMaterialInfo, so a raw reference still reads it as one.
 */
public class TeachMaterialApiResponce<T extends TeachMaterialInfo> {
    private int StatusCode;
    private String Msg;
    private T Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }
}
