/*
 * A posted value whose string tells receivers which action applies and whose int carries an amount
 * of study time; the three constructors set nothing, only the string, or both.
 */
package zenreren.com.learningbaselib.event;

/**
 * EventBus 通用消息：message 区分事件，studyTime 随 "upDateStudyTime" 一起发送
 */
public class MessageEvent {

    private String message;
    /**
     * Stays 0 when the no-argument or single-argument constructor is used.
     */
    private int studyTime;

    public MessageEvent() {
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, int studyTime) {
        this.message = message;
        this.studyTime = studyTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }
}
