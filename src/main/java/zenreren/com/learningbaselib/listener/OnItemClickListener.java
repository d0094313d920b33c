/*
 * Callback that reports an item click by its integer position alone.
 */
package zenreren.com.learningbaselib.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
