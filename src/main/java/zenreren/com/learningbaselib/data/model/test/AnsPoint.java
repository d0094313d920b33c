/*
 * Holds one answer point of a question: the student's answer text, score, answer state and a list
 * of attached answer files as AnswerInfoBean entries.
 */
package zenreren.com.learningbaselib.data.model.test;

import java.util.List;

public class AnsPoint {

    private String StuAns;
    private float StuScore;
    private int Index;
    private int AnsPointIndex;
    private int StuAnsState;
    /**
     * This list may be null until setStuAnsUrls is called. Index and AnsPointIndex have no
     * accessors here.
     */
    private List<AnswerInfoBean> StuAnsUrls;

    public String getStuAns() {
        return StuAns;
    }

    public int getStuAnsState() {
        return StuAnsState;
    }

    public void setStuAnsState(int stuAnsState) {
        StuAnsState = stuAnsState;
    }

    public List<AnswerInfoBean> getStuAnsUrls() {
        return StuAnsUrls;
    }

    public void setStuAnsUrls(List<AnswerInfoBean> stuAnsUrls) {
        StuAnsUrls = stuAnsUrls;
    }

    public float getStuScore() {
        return StuScore;
    }

    public void setStuAns(String stuAns) {
        StuAns = stuAns;
    }
}
