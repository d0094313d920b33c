/*
 * Holds one choice as a key and its content text, each with a getter and setter.
 */
package zenreren.com.learningbaselib.data.model.test;

public class Option {

    private String Key;
    private String Content;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
