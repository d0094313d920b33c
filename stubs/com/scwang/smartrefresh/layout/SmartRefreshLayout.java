// Stand-in for SmartRefreshLayout 1.1.x (not served): a ViewGroup around one content view with a
// header above it and a footer below it. Pulling the content down past the header's height (or
// autoRefresh()) refreshes; pulling it up past the footer's height, or scrolling the list to its
// end, loads more. finishRefresh / finishLoadMore end the state and retract the header or footer.
// Used from layout XML too; it reads no custom attributes. Headers and footers written in the XML
// (children implementing RefreshInternal before / after the content) are used, otherwise a
// ClassicsHeader and a ClassicsFooter are added.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library's class, it implements no NestedScrollingParent. A pull is therefore only
 * caught by its own touch handling, never by a nested child that scrolls past its edge.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    /**
     * Fixed at 250 ms in this stub; in the library the rebound time can be changed with
     * setReboundDuration.
     */
    private static final int ANIMATION_DURATION = 250;

    protected RefreshInternal mRefreshHeader;
    protected RefreshInternal mRefreshFooter;
    protected View mRefreshContent;

    protected RefreshState mState = RefreshState.None;
    /** Offset of the content: > 0 while the header shows, < 0 while the footer shows. */
    protected int mSpinner;
    protected int mHeaderHeight;
    protected int mFooterHeight;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    /**
     * Only stored here and never read; in the library it keeps the footer shown after the content
     * once there is no more data.
     */
    protected boolean mEnableFooterFollowWhenNoMoreData = false;
    protected boolean mFooterNoMoreData = false;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private float mDragStartY;
    /** 0 no drag, 1 pulling down, -1 pulling up. */
    private int mDragDirection;
    private ValueAnimator mSpinnerAnimator;

    /**
     * This kernel only hands back the layout; the library's RefreshKernel also lets a header or
     * footer move the spinner, animate it and set the state.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
        setClipChildren(true);
    }

    //<editor-fold desc="children and layout">

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureChildren();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Sorts the children into header, content and footer; adds the classic ones where missing. */
    protected void ensureChildren() {
        int contentIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof RefreshInternal)) {
                contentIndex = i;
                break;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == contentIndex) {
                mRefreshContent = child;
            } else if (child instanceof RefreshInternal) {
                boolean asHeader = child instanceof RefreshHeader
                        || (!(child instanceof RefreshFooter) && (contentIndex < 0 || i < contentIndex));
                if (asHeader && mRefreshHeader == null) {
                    mRefreshHeader = (RefreshInternal) child;
                } else if (!asHeader && mRefreshFooter == null) {
                    mRefreshFooter = (RefreshInternal) child;
                }
            }
        }
        // Here a missing header is always a ClassicsHeader and a missing footer a ClassicsFooter;
        // the library builds them with its default creators, which setDefaultRefreshHeaderCreator
        // and setDefaultRefreshFooterCreator replace.
        if (mRefreshHeader == null) {
            ClassicsHeader header = new ClassicsHeader(getContext());
            mRefreshHeader = header;
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mRefreshFooter == null) {
            ClassicsFooter footer = new ClassicsFooter(getContext());
            mRefreshFooter = footer;
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mRefreshFooter instanceof RefreshFooter) {
            ((RefreshFooter) mRefreshFooter).setNoMoreData(mFooterNoMoreData);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mRefreshContent == null && !(child instanceof RefreshInternal)) {
            mRefreshContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mRefreshContent) {
            mRefreshContent = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            measureChildWithMargins(mRefreshContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) mRefreshContent.getLayoutParams();
            contentWidth = mRefreshContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = mRefreshContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(contentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int oldHeaderHeight = mHeaderHeight;
        int oldFooterHeight = mFooterHeight;
        mHeaderHeight = measureEdge(mRefreshHeader, innerWidth);
        mFooterHeight = measureEdge(mRefreshFooter, innerWidth);
        if (mRefreshHeader != null && mHeaderHeight != oldHeaderHeight) {
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
        }
        if (mRefreshFooter != null && mFooterHeight != oldFooterHeight) {
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
        }
    }

    private int measureEdge(RefreshInternal internal, int width) {
        if (internal == null) {
            return 0;
        }
        View view = internal.getView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            LayoutParams lp = (LayoutParams) mRefreshContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mRefreshContent.layout(cl, ct, cl + mRefreshContent.getMeasuredWidth(), ct + mRefreshContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - mHeaderHeight, left + header.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + mFooterHeight);
        }
        applySpinner();
    }

    /**
     * Header and footer always slide with the content here, and they hear only of state changes;
     * the library places them by their SpinnerStyle and calls their onMoving with the offset on
     * each move.
     */
    private void applySpinner() {
        if (mRefreshContent != null) {
            mRefreshContent.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(mSpinner);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setTranslationY(mSpinner);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    /** Animates the content offset to the given value, then runs the action (if any). */
    private void animSpinner(int target, @Nullable Runnable then) {
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.removeAllListeners();
            mSpinnerAnimator.cancel();
            mSpinnerAnimator = null;
        }
        if (mSpinner == target) {
            if (then != null) {
                post(then);
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSpinnerAnimator == animation) {
                    mSpinnerAnimator = null;
                }
                moveSpinner(target);
                if (then != null) {
                    then.run();
                }
            }
        });
        mSpinnerAnimator = animator;
        animator.start();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        /**
         * Reads only the margin attributes here; the library's LayoutParams also reads
         * layout_srlSpinnerStyle and layout_srlBackgroundColor.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    //</editor-fold>

    //<editor-fold desc="touch">

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    float dx = ev.getX() - mTouchX;
                    float dy = ev.getY() - mTouchY;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0 && canPullDown()) {
                            mDragDirection = 1;
                        } else if (dy < 0 && canPullUp()) {
                            mDragDirection = -1;
                        }
                        if (mDragDirection != 0) {
                            mDragStartY = ev.getY();
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                }
                if (mDragDirection != 0) {
                    onDrag(ev.getY() - mDragStartY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    mDragDirection = 0;
                    onRelease();
                    return true;
                }
                break;
            default:
                if (mDragDirection != 0) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullDown() {
        return mEnableRefresh && mState == RefreshState.None && mSpinnerAnimator == null
                && !scrollTargetCanScroll(-1);
    }

    private boolean canPullUp() {
        return mEnableLoadMore && mState == RefreshState.None && mSpinnerAnimator == null
                && !scrollTargetCanScroll(1);
    }

    private boolean scrollTargetCanScroll(int direction) {
        if (mRefreshContent == null) {
            return false;
        }
        View target = findScrollTarget(mRefreshContent, mTouchX - mRefreshContent.getLeft(), mTouchY - mRefreshContent.getTop() - mRefreshContent.getTranslationY());
        return (target != null ? target : mRefreshContent).canScrollVertically(direction);
    }

    /** The innermost scrolling view under the point (in view's coordinates), or null. */
    private static View findScrollTarget(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (isScrollingView(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View target = findScrollTarget(child,
                        x + group.getScrollX() - child.getLeft() - child.getTranslationX(),
                        y + group.getScrollY() - child.getTop() - child.getTranslationY());
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    /** The first visible scrolling view inside the content, or null. */
    private static View findScrollTarget(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (isScrollingView(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    private static boolean isScrollingView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view.canScrollVertically(1) || view.canScrollVertically(-1);
    }

    /**
     * The offset here is half the finger distance, capped at 2.5 header heights (a 60 px header
     * and a 400 px drag give min(150, 200) = 150); the library damps the pull so it nears its cap
     * ever more slowly.
     */
    private void onDrag(float dy) {
        if (mDragDirection > 0) {
            int max = (int) (Math.max(mHeaderHeight, 1) * MAX_DRAG_RATE);
            int spinner = (int) Math.max(0, Math.min(max, dy * DRAG_RATE));
            moveSpinner(spinner);
            if (spinner >= mHeaderHeight && mHeaderHeight > 0) {
                setStateIfChanged(RefreshState.ReleaseToRefresh);
            } else {
                setStateIfChanged(RefreshState.PullDownToRefresh);
            }
        } else {
            int max = (int) (Math.max(mFooterHeight, 1) * MAX_DRAG_RATE);
            int spinner = (int) Math.min(0, Math.max(-max, dy * DRAG_RATE));
            moveSpinner(spinner);
            if (-spinner >= mFooterHeight && mFooterHeight > 0 && !mFooterNoMoreData) {
                setStateIfChanged(RefreshState.ReleaseToLoad);
            } else {
                setStateIfChanged(RefreshState.PullUpToLoad);
            }
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh(true);
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (mState.isHeader()) {
            setStateIfChanged(RefreshState.PullDownCanceled);
            animSpinner(0, () -> setStateIfChanged(RefreshState.None));
        } else if (mState.isFooter()) {
            setStateIfChanged(RefreshState.PullUpCanceled);
            animSpinner(0, () -> setStateIfChanged(RefreshState.None));
        } else {
            animSpinner(0, null);
        }
    }

    /** Loads more by itself once the list has been scrolled to its end. */
    private void checkAutoLoadMore() {
        if (!mEnableLoadMore || !mEnableAutoLoadMore || mFooterNoMoreData || mState != RefreshState.None
                || mLoadMoreListener == null || mRefreshContent == null || mDragDirection != 0 || mSpinnerAnimator != null) {
            return;
        }
        View target = findScrollTarget(mRefreshContent);
        if (target != null && !target.canScrollVertically(1) && target.canScrollVertically(-1)) {
            setStateIfChanged(RefreshState.PullUpToLoad);
            startLoadMore();
        }
    }

    //</editor-fold>

    //<editor-fold desc="state">

    private void setStateIfChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    /**
     * The library also calls the header's onStartAnimator when the refresh begins; here the header
     * only sees the state change.
     */
    private void startRefresh(boolean notify) {
        setStateIfChanged(RefreshState.Refreshing);
        animSpinner(mHeaderHeight, () -> {
            if (notify && mState == RefreshState.Refreshing && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore() {
        setStateIfChanged(RefreshState.Loading);
        animSpinner(-mFooterHeight, () -> {
            if (mState == RefreshState.Loading && mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        });
    }

    private boolean autoRefresh(boolean notify) {
        if (!mEnableRefresh || mState != RefreshState.None || mDragDirection != 0) {
            return false;
        }
        ensureChildren();
        setStateIfChanged(RefreshState.PullDownToRefresh);
        setStateIfChanged(RefreshState.ReleaseToRefresh);
        startRefresh(notify);
        return true;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(true);
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        return autoRefresh(false);
    }

    @Override
    public RefreshLayout finishRefresh() {
        // With no argument the library delays the finish until the refresh has shown for about 300
        // ms; this stub finishes at once.
        return finishRefresh(0, true, false);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, false);
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(0, true, true);
    }

    protected RefreshLayout finishRefresh(int delayed, boolean success, boolean noMoreData) {
        Runnable finish = () -> {
            if (mState != RefreshState.Refreshing || mRefreshHeader == null) {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                return;
            }
            int stay = mRefreshHeader.onFinish(this, success);
            setStateIfChanged(RefreshState.RefreshFinish);
            postDelayed(() -> animSpinner(0, () -> {
                setStateIfChanged(RefreshState.None);
                if (noMoreData) {
                    setNoMoreData(true);
                }
            }), Math.max(0, stay));
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // As with finishRefresh, the library's no-argument form keeps a short minimum showing
        // time; this stub finishes at once.
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    protected RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        Runnable finish = () -> {
            if (noMoreData) {
                setNoMoreData(true);
            }
            if (mState != RefreshState.Loading || mRefreshFooter == null) {
                return;
            }
            int stay = mRefreshFooter.onFinish(this, success);
            setStateIfChanged(RefreshState.LoadFinish);
            postDelayed(() -> animSpinner(0, () -> setStateIfChanged(RefreshState.None)), Math.max(0, stay));
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter instanceof RefreshFooter) {
            ((RefreshFooter) mRefreshFooter).setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    //</editor-fold>

    //<editor-fold desc="settings">

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load more on unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Nullable
    @Override
    public RefreshHeader getRefreshHeader() {
        ensureChildren();
        return mRefreshHeader instanceof RefreshHeader ? (RefreshHeader) mRefreshHeader : null;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    //</editor-fold>
}
