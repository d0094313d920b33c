/*
 * Callback that receives a single long value through its action method.
 */
package zenreren.com.learningbaselib.interfaces;

public interface  RxAction {
    void action(long number);
}
