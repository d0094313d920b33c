/*
 * Wraps a response as a code string, a message, a payload of type T and extra info of type K, with
 * both types chosen by the caller. Msg has no setter.
 */
package zenreren.com.learningbaselib.data.model.test;

public class TaskResponse<T, K> {
    private T Data;
    private String Code;
    private String Msg;

    private K Info;
    public T getData() {
        return Data;
    }
    public String getCode() {
        return Code;
    }
    public void setData(T data) {
        Data = data;
    }
    public K getInfo() {
        return Info;
    }

    public void setInfo(K info) {
        Info = info;
    }
    public void setCode(String code) {
        Code = code;
    }
    public String getMsg() {
        return Msg;
    }
}
