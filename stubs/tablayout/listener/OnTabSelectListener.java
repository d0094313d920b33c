// Stand-in for the SlidingTabLayout2 tab strip (not served): tab click callbacks.
package tablayout.listener;

public interface OnTabSelectListener {

    /** A tab other than the current one was tapped. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
