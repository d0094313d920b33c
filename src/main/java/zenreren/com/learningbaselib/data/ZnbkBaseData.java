/*
 * Generic response envelope with an int code, a msg string and a payload of type T. An unfilled
 * code reads as 0, which is not the success value, and msg and data read as null.
 */
package zenreren.com.learningbaselib.data;

/**
 * 智能备考类接口的响应外壳：code 为 1 表示成功
 */
public class ZnbkBaseData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
