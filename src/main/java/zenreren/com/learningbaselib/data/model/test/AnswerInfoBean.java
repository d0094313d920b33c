/*
 * Describes one attached answer file: its URL, recognized text, an integer duration and a
 * thumbnail, each with a getter and setter. AnsPoint keeps a list of these.
 */
package zenreren.com.learningbaselib.data.model.test;

public class AnswerInfoBean {

    private String Url;
    private String IdentifiedText;
    /**
     * The unit of Duration is not fixed by this class; it stores whatever integer it is given.
     */
    private int Duration;
    private String Thumbnail;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getIdentifiedText() {
        return IdentifiedText;
    }

    public void setIdentifiedText(String identifiedText) {
        IdentifiedText = identifiedText;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }
}
