// Stand-in for MagicIndicator (not served): turns pager scroll events into per-title
// select/deselect and enter/leave percentages for a navigator.
package net.lucode.hackware.magicindicator;

public class NavigatorHelper {
    public static final int SCROLL_STATE_IDLE = 0;

    /** Receives the per-title changes worked out by the helper. */
    public interface OnNavigatorScrollListener {
        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);
    }

    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mLastPositionOffsetSum;
    // true once a title shows the fully deselected look, so it is not told again each frame.
    private boolean[] mDeselected = new boolean[0];
    private OnNavigatorScrollListener mListener;

    public void setNavigatorScrollListener(OnNavigatorScrollListener listener) {
        mListener = listener;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        mDeselected = new boolean[totalCount];
        if (mCurrentIndex >= totalCount) {
            mCurrentIndex = Math.max(0, totalCount - 1);
        }
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public int getScrollState() {
        return mScrollState;
    }

    /**
     * Titles other than position and position + 1 are only ever told they have fully left; the
     * library helper also has a skim-over mode, in which titles passed over during a jump are
     * entered and left in turn.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float offsetSum = position + positionOffset;
        boolean leftToRight = offsetSum >= mLastPositionOffsetSum;
        mLastPositionOffsetSum = offsetSum;
        if (mListener == null || mTotalCount == 0 || positionOffset == 0f) {
            return;
        }
        int next = position + 1;
        for (int i = 0; i < mTotalCount; i++) {
            if (i == position) {
                if (leftToRight) {
                    mListener.onLeave(i, mTotalCount, positionOffset, true);
                } else {
                    mListener.onEnter(i, mTotalCount, 1f - positionOffset, false);
                }
                mDeselected[i] = false;
            } else if (i == next) {
                if (leftToRight) {
                    mListener.onEnter(i, mTotalCount, positionOffset, true);
                } else {
                    mListener.onLeave(i, mTotalCount, 1f - positionOffset, false);
                }
                mDeselected[i] = false;
            } else if (!mDeselected[i]) {
                mListener.onLeave(i, mTotalCount, 1f, leftToRight);
                mDeselected[i] = true;
            }
        }
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        dispatchSelection();
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == SCROLL_STATE_IDLE) {
            // Settling leaves the selected title in its full selected look.
            dispatchSelection();
        }
    }

    private void dispatchSelection() {
        if (mListener == null) {
            return;
        }
        for (int i = 0; i < mTotalCount; i++) {
            if (i == mCurrentIndex) {
                mListener.onSelected(i, mTotalCount);
                mDeselected[i] = false;
            } else {
                mListener.onDeselected(i, mTotalCount);
                mDeselected[i] = true;
            }
        }
    }
}
