package com.zenreren.onlineTalk.entity.teachMaterial;

/**
 * Reply envelope of the teaching-material service: StatusCode, Msg and the TeachMaterialInfo payload.
 */
public class TeachMaterialApiResponce {
    private int StatusCode;
    private String Msg;
    private TeachMaterialInfo Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public String getMsg() {
        return Msg;
    }

    public TeachMaterialInfo getData() {
        return Data;
    }
}
