// Stand-in for the SlidingTabLayout2 tab strip (not served): a horizontally scrolling row of text
// tabs bound to a ViewPager2, with an underline indicator that follows the pager's scrolling.
// Tapping a tab moves the pager; moving the pager selects the tab. Used from layout XML too; it
// reads no custom attributes.
package tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout2 extends HorizontalScrollView {

    private static final int COLOR_SELECTED = 0xFF3A8DFF;
    private static final int COLOR_UNSELECTED = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    private ViewPager2 mViewPager;
    private String[] mTitles = new String[0];
    private OnTabSelectListener mListener;

    private int mCurrentTab;
    private float mCurrentPositionOffset;

    private float mTextSize;
    private float mTabPadding;
    private boolean mTabSpaceEqual;
    private boolean mBoldTxt;
    private float mIndicatorHeight;
    private float mIndicatorMarginLeft;
    private float mIndicatorMarginTop;
    private float mIndicatorMarginRight;
    private float mIndicatorMarginBottom;

    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentTab = position;
            mCurrentPositionOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentTab = position;
            mCurrentPositionOffset = 0;
            updateTabStyles();
            scrollToCurrentTab();
            invalidate();
        }
    };

    public SlidingTabLayout2(Context context) {
        this(context, null);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextSize = 14;
        mTabPadding = 20;
        mIndicatorHeight = 2;
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    /** Binds the pager; one tab per title, in pager order. */
    public void setViewPager(ViewPager2 viewPager, String[] titles) {
        if (mViewPager != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        mViewPager = viewPager;
        mTitles = titles == null ? new String[0] : titles;
        mCurrentTab = viewPager == null ? 0 : viewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(mPageChangeCallback);
        }
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mTitles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, lp);
        }
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    private void updateTabStyles() {
        int padding = (int) (mTabPadding * mDensity);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setTypeface(mBoldTxt && selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToCurrentTab();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || mIndicatorHeight <= 0) {
            return;
        }
        // The underline spans the tab's text; between two tabs it slides with the pager offset.
        float left = tab.getLeft() + tab.getPaddingLeft();
        float right = tab.getRight() - tab.getPaddingRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            float nextLeft = next.getLeft() + next.getPaddingLeft();
            float nextRight = next.getRight() - next.getPaddingRight();
            left += (nextLeft - left) * mCurrentPositionOffset;
            right += (nextRight - right) * mCurrentPositionOffset;
        }
        left += mIndicatorMarginLeft * mDensity;
        right -= mIndicatorMarginRight * mDensity;
        float bottom = getHeight() - mIndicatorMarginBottom * mDensity;
        float top = bottom - mIndicatorHeight * mDensity;
        float radius = (bottom - top) / 2f;
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, mIndicatorPaint);
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mCurrentTab = currentTab;
        mCurrentPositionOffset = 0;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        }
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Tab text size in sp. */
    public void setTextsize(float textSize) {
        mTextSize = textSize;
        updateTabStyles();
    }

    /** Space left and right of each tab's text, in dp. */
    public void setTabPadding(float tabPadding) {
        mTabPadding = tabPadding;
        updateTabStyles();
        invalidate();
    }

    /** Tabs share the strip's width equally instead of wrapping their text. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        notifyDataSetChanged();
    }

    /** The selected tab's text is bold. */
    public void setBoldTxt(boolean boldTxt) {
        mBoldTxt = boldTxt;
        updateTabStyles();
    }

    /** Underline thickness in dp. */
    public void setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        invalidate();
    }

    /** Underline margins in dp; the bottom margin lifts it off the strip's bottom edge. */
    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        mIndicatorMarginLeft = left;
        mIndicatorMarginTop = top;
        mIndicatorMarginRight = right;
        mIndicatorMarginBottom = bottom;
        invalidate();
    }
}
