/*
 * Declares the empty public class test, which has no members.
 */
package zenreren.com.learningbaselib.ui;

public class test {
}
