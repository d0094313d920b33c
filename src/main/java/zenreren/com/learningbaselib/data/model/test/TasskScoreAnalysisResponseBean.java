/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package zenreren.com.learningbaselib.data.model.test;

public class TasskScoreAnalysisResponseBean {
}
