/*
 * Pairs an index with an answer-area string, and has no accessors.
 */
package zenreren.com.learningbaselib.data.model.test;

public class ModelAnswerAreaBean {

    private int Index;
    private String AnswerArea;
}
