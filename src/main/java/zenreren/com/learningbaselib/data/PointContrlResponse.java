/*
 * Generic Gson envelope holding an error code string and a payload of type T.
 */
package zenreren.com.learningbaselib.data;

import com.google.gson.annotations.SerializedName;

/**
 * 锁控接口(Service_LockerMgr.ashx)的响应外壳：error 为 "0" 表示成功，结果在 data
 */
public class PointContrlResponse<T> {

    /**
     * Gson fills error from either the "error" or the "StatusCode" key, and data from "data" or
     * "Data", so both spellings end up in the same fields.
     */
    @SerializedName(value = "error", alternate = {"StatusCode"})
    private String error;
    @SerializedName(value = "data", alternate = {"Data"})
    private T data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
