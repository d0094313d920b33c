/*
 * Generic response envelope with an int status, a message and a payload of type T. status reads 0
 * and the other fields read null until they are filled, and message has a getter but no setter.
 */
package zenreren.com.learningbaselib.data;

/**
 * AI 教材接口的响应外壳：status 200 / 201 为成功
 */
public class TeachMaterialWebApiResponce<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
