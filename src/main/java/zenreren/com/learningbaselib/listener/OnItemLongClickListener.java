/*
 * Callback for a long press, passing the pressed view and its position.
 */
package zenreren.com.learningbaselib.listener;

import android.view.View;

public interface OnItemLongClickListener {
    void onLongClick(View view, int position);
}
