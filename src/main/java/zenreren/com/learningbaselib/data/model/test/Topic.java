/*
 * Holds one topic of a Kind: resource and type codes, a GCQuesBean, an index, a topic ID, an added
 * answer time and its Quese sub-questions. Only AnsTimeAdd can be changed.
 */
package zenreren.com.learningbaselib.data.model.test;

import java.util.List;

public class Topic {

    private String ResGuid;
    private String QTypeCode;
    private String GenreCode;
    private String ResCode;
    private GCQuesBean GCQues;
    private int Index;
    private String TopicID;
    private int AnsTimeAdd;
    private List<Quese> Queses;

    public List<Quese> getQueses() {
        return Queses;
    }

    public int getAnsTimeAdd() {
        return AnsTimeAdd;
    }

    public void setAnsTimeAdd(int ansTimeAdd) {
        AnsTimeAdd = ansTimeAdd;
    }

    public String getGenreCode() {
        return GenreCode;
    }
}
