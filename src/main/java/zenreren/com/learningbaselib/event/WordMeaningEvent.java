/*
 * Wraps one message string that receivers compare to decide what to do; it is null until set.
 */
package zenreren.com.learningbaselib.event;

/**
 * 知识点释义界面的消息(加载成功、播放读音)
 */
public class WordMeaningEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
