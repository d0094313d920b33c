/*
 * Wraps inflated content in a frame and adds three overlay panels, built in code, for the loading,
 * empty and error states. After inflation the panels are appended on top of the XML children.
 * setStatus then shows at most one panel and shows or hides every other child as a group. The text
 * and image setters return the layout for chaining, and they work at any time because the panels
 * exist from construction.
 */
package com.example.loaddatalibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载状态布局：布局中的子 View 为正常内容，其上按状态显示加载中、空数据或出错页面
 */
public class LoadDataLayout extends FrameLayout {

    /**
     * Any value other than these three non-success codes hides all panels and shows the content,
     * exactly like SUCCESS.
     */
    public static final int LOADING = 10;
    public static final int SUCCESS = 11;
    public static final int EMPTY = 12;
    public static final int ERROR = 13;

    /**
     * Remembered so onFinishInflate can apply it once the XML children exist.
     */
    private int mStatus = SUCCESS;
    private View mLoadingView;
    private LinearLayout mEmptyView;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private LinearLayout mErrorView;
    private ImageView mErrorImage;
    private TextView mErrorText;
    private TextView mReloadBtn;

    public LoadDataLayout(Context context) {
        this(context, null);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout loading = new FrameLayout(context);
        // The 40 × 40 dp spinner is centred inside a frame that fills the layout.
        loading.addView(progressBar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));
        mLoadingView = loading;

        // The empty panel is an image above a grey hint. The image stays blank until setEmptyImage
        // is called.
        mEmptyView = stateView(context);
        mEmptyImage = new ImageView(context);
        mEmptyText = stateText(context, "暂无数据");
        mEmptyView.addView(mEmptyImage);
        mEmptyView.addView(mEmptyText);

        mErrorView = stateView(context);
        mErrorImage = new ImageView(context);
        mErrorText = stateText(context, "加载失败");
        // The reload text sits last in the error panel, below the image and the message.
        mReloadBtn = stateText(context, "重新加载");
        mReloadBtn.setTextColor(Color.parseColor("#2C7BE5"));
        mErrorView.addView(mErrorImage);
        mErrorView.addView(mErrorText);
        mErrorView.addView(mReloadBtn);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 10 dp at density 1.75 is 17.5, which becomes 18 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private LinearLayout stateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Clickable, so touches that land on a shown panel are consumed there.
        layout.setClickable(true);
        return layout;
    }

    private TextView stateText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        // The 10 dp top padding spaces each text below the view above it.
        tv.setPadding(0, dp(10), 0, 0);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaching after super makes the panels the last children, so FrameLayout draws them
        // above the inflated content.
        attachStateViews();
        setStatus(mStatus);
    }

    private void attachStateViews() {
        // A parent on the loading panel means all three panels were added together, so later calls
        // add nothing.
        if (mLoadingView.getParent() != null) {
            return;
        }
        // 状态页盖在内容之上
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mLoadingView, new LayoutParams(lp));
        addView(mEmptyView, new LayoutParams(lp));
        addView(mErrorView, new LayoutParams(lp));
    }

    /**
     * @param status LOADING、SUCCESS、EMPTY、ERROR
     */
    public void setStatus(int status) {
        attachStateViews();
        mStatus = status;
        // Every child that is not a panel counts as content, so all XML children, and any added
        // later, are shown or hidden together. Example: EMPTY shows only the empty panel and hides
        // the content, while SUCCESS hides all three panels.
        boolean stateShown = status == LOADING || status == EMPTY || status == ERROR;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mLoadingView) {
                child.setVisibility(status == LOADING ? VISIBLE : GONE);
            } else if (child == mEmptyView) {
                child.setVisibility(status == EMPTY ? VISIBLE : GONE);
            } else if (child == mErrorView) {
                child.setVisibility(status == ERROR ? VISIBLE : GONE);
            } else {
                child.setVisibility(stateShown ? GONE : VISIBLE);
            }
        }
    }

    public void showLoading() {
        setStatus(LOADING);
    }

    public void showSuccess() {
        setStatus(SUCCESS);
    }

    public void showEmpty() {
        setStatus(EMPTY);
    }

    public void showError() {
        setStatus(ERROR);
    }

    public LoadDataLayout setEmptyText(String text) {
        mEmptyText.setText(text);
        return this;
    }

    public LoadDataLayout setEmptyImage(int resId) {
        mEmptyImage.setImageResource(resId);
        return this;
    }

    public LoadDataLayout setErrorText(String text) {
        mErrorText.setText(text);
        return this;
    }

    public LoadDataLayout setErrorImage(int resId) {
        mErrorImage.setImageResource(resId);
        return this;
    }

    /**
     * 重新加载按钮文字，为空时不显示按钮
     */
    public LoadDataLayout setReloadBtnText(String text) {
        mReloadBtn.setText(text);
        mReloadBtn.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    /**
     * 重新加载按钮的点击区域（四周扩展的 dp）
     */
    public LoadDataLayout setReloadClickArea(int area) {
        // The padding widens the touch area and replaces the 10 dp top padding from stateText.
        // Area 8 at density 2 gives 16 px on every side.
        int pad = dp(area);
        mReloadBtn.setPadding(pad, pad, pad, pad);
        return this;
    }
}
