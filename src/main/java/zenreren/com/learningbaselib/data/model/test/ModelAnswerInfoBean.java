/*
 * Pairs an index and an answer string with an untyped option value.
 */
package zenreren.com.learningbaselib.data.model.test;

public class ModelAnswerInfoBean {
    private int Index;
    private String Answer;
    private Object Option;
}
