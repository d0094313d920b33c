/*
 * Callback passing an item's view together with each MotionEvent it receives.
 */
package zenreren.com.learningbaselib.listener;

import android.view.MotionEvent;
import android.view.View;

public interface OnItemTouchListener {
    void onItemTouch(View view, MotionEvent motionEvent);
}
