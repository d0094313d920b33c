// Stand-in for XRecyclerView (not served): the pull-to-refresh row at the top of an XRecyclerView;
// it grows as the list is pulled down and tells its state in text.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the refresh row's height in its RecyclerView layout params, starting at 0: onMove grows or
 * shrinks it, a height past 56dp switches to release-to-refresh, and the height is animated over
 * 300 ms to 56dp while refreshing or to 0 when done. Unlike the library's header, which also shows
 * a rotating arrow and the last refresh time, this stub's row shows only a small spinner and a
 * line of text.
 */
public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout mContainer;
    private final ProgressBar mProgressBar;
    private final TextView mStatusView;
    private final int mRefreshHeight;
    private int mState = STATE_NORMAL;
    private ValueAnimator mAnimator;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        mRefreshHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        mContainer.addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mStatusView = new TextView(context);
        mStatusView.setTextColor(Color.parseColor("#999999"));
        mStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mStatusView.setPadding(padding, 0, padding, 0);
        mContainer.addView(mStatusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusView.setText("刷新完成");
                break;
            default:
                mStatusView.setText("下拉刷新");
                break;
        }
    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** The list was pulled by delta px (negative: pushed back). */
    public void onMove(float delta) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** The finger was lifted; true when that starts a refresh. */
    public boolean releaseAction() {
        boolean refresh = false;
        if (getVisibleHeight() > mRefreshHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        smoothScrollTo(mState == STATE_REFRESHING ? mRefreshHeight : 0);
        return refresh;
    }

    /** Shows the refreshing row without a pull. */
    public void startRefreshing() {
        setState(STATE_REFRESHING);
        smoothScrollTo(mRefreshHeight);
    }

    public void refreshComplete() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        setState(STATE_DONE);
        postDelayed(() -> {
            smoothScrollTo(0);
            postDelayed(() -> setState(STATE_NORMAL), 300);
        }, 200);
    }

    private void smoothScrollTo(int height) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getVisibleHeight(), height);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(animation -> setVisibleHeight((int) animation.getAnimatedValue()));
        mAnimator.start();
    }
}
