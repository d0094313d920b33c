/*
 * Groups topics under a question-type code and a genre code; TaskPaper holds a list of these.
 */
package zenreren.com.learningbaselib.data.model.test;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Kind {

    private String QTypeCode;
    private String GenreCode;

    /**
     * Gson maps the JSON key Topics to this field explicitly.
     */
    @SerializedName("Topics")
    private List<Topic> Topics;

    public List<Topic> getTopics() {
        return Topics;
    }

    public String getQTypeCode() {
        return QTypeCode;
    }

    public String getGenreCode() {
        return GenreCode;
    }
}
