/*
 * Holds a single float answer score, readable through its getter only.
 */
package zenreren.com.learningbaselib.data.model.test;

public class SubmitAnswerScoreBean {

    private float AnswerScore;

    public float getAnswerScore() {
        return AnswerScore;
    }
}
