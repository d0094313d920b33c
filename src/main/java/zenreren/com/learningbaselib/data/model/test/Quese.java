/*
 * Holds one sub-question: its score, answer time, answer type, index and answer points. Only the
 * answer time can be set here.
 */
package zenreren.com.learningbaselib.data.model.test;

import java.util.List;

public class Quese {

    private float QuesScore;
    private int AnsTime;
    private int AnsType;
    private int Index;
    private List<AnsPoint> AnsPointList;

    public List<AnsPoint> getAnsPointList() {
        return AnsPointList;
    }

    public int getAnsType() {
        return AnsType;
    }

    public void setAnsTime(int ansTime) {
        AnsTime = ansTime;
    }
}
