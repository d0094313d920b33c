/*
 * Envelope for the task-result calls in BasePublicApi: a payload Data of type T, a String Msg, and
 * a separate Info list of Type entries.
 */
package zenreren.com.learningbaselib.data;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

/**
 * 个人任务及公共部分请求后返回实体类
 * @param <T>
 */
public class PublicTaskApiResponse<T> {

    /**
     * Code is a String here, unlike the int Code in ApiResponse, so compare it with equals.
     */
    private String Code;
    private T Data;
    private String Msg;

    public String getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }

    public List<Type> getInfo() {
        return Info;
    }

    private List<Type> Info;
}
