/*
 * Pairs an index with a text string, and has no accessors.
 */
package zenreren.com.learningbaselib.data.model.test;

public class ModelTextInfoBean {

    private int Index;
    private String Text;
}
