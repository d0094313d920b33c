/*
 * Frame layout that overlays state pages on its XML children. The loading, empty and error pages
 * are built on first request, added full size and kept; show then makes exactly one visible, or
 * for content hides those three and shows every other child. Empty-page settings are stored in
 * fields and pushed to a built page by tag lookup, and taps on the error page go to the retry
 * listener.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenreren.com.learningbaselib.R;

/**
 * 页面状态布局：包住内容视图，在 内容 / 加载中 / 空数据 / 加载失败 之间切换。
 * 布局里写在它下面的子视图都是内容；失败页点击后回调 setRetryListener 设置的监听。
 */
public class LoadingLayout extends FrameLayout {

    private View loadingView;
    private View emptyView;
    private View errorView;

    /**
     * 0 selects the built-in image-and-text page; a non-zero id is inflated instead.
     */
    private int emptyLayoutId = 0;
    private int emptyImageRes = R.mipmap.fsbl_icon_no_data;
    private String emptyText = "暂无数据";
    private int emptyTextColor = 0xFF999999;
    private String errorText = "加载失败，点击重试";
    private OnClickListener retryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removing a built page makes the next showEmpty rebuild it from the new layout; if it was on
     * screen, it disappears until then.
     */
    public void setEmpty(int layoutId) {
        emptyLayoutId = layoutId;
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
    }

    public void setEmptyImage(int resId) {
        emptyImageRes = resId;
        if (emptyView != null) {
            // Tag lookup finds the built-in page's image; a custom layout changes only if it has a
            // view tagged emptyImage.
            ImageView img = emptyView.findViewWithTag("emptyImage");
            if (img != null) {
                img.setImageResource(resId);
            }
        }
    }

    public void setEmptyText(String text) {
        emptyText = text;
        updateEmptyText();
    }

    public void setEmptyText(String text, int color) {
        emptyText = text;
        emptyTextColor = color;
        updateEmptyText();
    }

    public void setErrorText(String text) {
        errorText = text;
        if (errorView != null) {
            TextView tv = errorView.findViewWithTag("errorText");
            if (tv != null) {
                tv.setText(text);
            }
        }
    }

    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            // 加载动画：页面拿 img_loading 的 AnimationDrawable 自行 start
            ImageView imgLoading = new ImageView(getContext());
            imgLoading.setId(R.id.img_loading);
            imgLoading.setImageDrawable(buildLoadingAnimation());
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.addView(imgLoading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The clickable wrapper consumes taps on the loading page so they go no further.
            wrapper.setClickable(true);
            loadingView = wrapper;
            addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        show(loadingView);
    }

    public void showEmpty() {
        ensureEmptyView();
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            // BaseActivity and BaseFragment read network_not_connected as a FrameLayout
            LinearLayout state = buildStateView(R.mipmap.fsbl_icon_no_data, errorText, 0xFF999999);
            // The inner page is made unclickable so taps reach the outer frame, whose listener
            // runs the retry; buildStateView made it clickable.
            state.setClickable(false);
            FrameLayout layout = new FrameLayout(getContext());
            layout.addView(state, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setClickable(true);
            layout.setId(R.id.network_not_connected);
            // The tags are renamed to errorImage and errorText for setErrorText. The id must be
            // set first, because both lookups still use the old tag.
            layout.findViewWithTag("emptyImage").setId(R.id.error_image);
            layout.findViewWithTag("emptyImage").setTag("errorImage");
            layout.findViewWithTag("emptyText").setTag("errorText");
            layout.setOnClickListener(v -> {
                // The listener is read at tap time, so it may be set after the page is built; with
                // none set, the tap is consumed and nothing happens.
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            });
            errorView = layout;
            addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        show(errorView);
    }

    /**
     * 搜索结果为空的样式：没有搜索词时为普通空页面，居中显示；有搜索词时内容靠上显示
     */
    public void showNoSearchContentStyle(Context context, boolean isEmptyKeyword) {
        ensureEmptyView();
        // Only a LinearLayout page, as buildStateView makes, is restyled; a custom layout of
        // another type is just shown.
        if (emptyView instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) emptyView;
            if (isEmptyKeyword) {
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(0, 0, 0, 0);
            } else {
                layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                // 80 dp top padding, e.g. 240 px at density 3, with content pinned to the top.
                layout.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                        context.getResources().getDisplayMetrics()), 0, 0);
            }
        }
        show(emptyView);
    }

    private void ensureEmptyView() {
        if (emptyView != null) {
            return;
        }
        if (emptyLayoutId != 0) {
            // Inflated against this parent but not attached, then added below with MATCH_PARENT
            // params that replace the inflated ones.
            emptyView = LayoutInflater.from(getContext()).inflate(emptyLayoutId, this, false);
        } else {
            emptyView = buildStateView(emptyImageRes, emptyText, emptyTextColor);
            // Fixed ids let pages reach the default empty page and its text by findViewById; a
            // custom layout gets neither.
            emptyView.setId(R.id.now_not_data);
            emptyView.findViewWithTag("emptyText").setId(R.id.tv_empty_description);
        }
        addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void updateEmptyText() {
        if (emptyView != null) {
            TextView tv = emptyView.findViewWithTag("emptyText");
            if (tv != null) {
                // The color is applied too, so the one-argument setEmptyText reuses the last color
                // set.
                tv.setText(emptyText);
                tv.setTextColor(emptyTextColor);
            }
        }
    }

    private AnimationDrawable buildLoadingAnimation() {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        // Three 40 dp circles shown 200 ms each and looped, so one cycle takes 600 ms.
        int[] colors = {0xFF3FA8F4, 0xFF8CCBF8, 0xFFC6E5FB};
        AnimationDrawable animation = new AnimationDrawable();
        for (int color : colors) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(color);
            dot.setSize(size, size);
            animation.addFrame(dot, 200);
        }
        animation.setOneShot(false);
        return animation;
    }

    private LinearLayout buildStateView(int imageRes, String text, int textColor) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setClickable(true);
        ImageView img = new ImageView(getContext());
        // These tags are the lookup keys used by the setters and by showError; renaming them
        // breaks those lookups.
        img.setTag("emptyImage");
        img.setImageResource(imageRes);
        layout.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = new TextView(getContext());
        tv.setTag("emptyText");
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        layout.addView(tv, tvParams);
        return layout;
    }

    /**
     * 显示某个状态页并隐藏其余；target 为 null 时显示内容(布局里写的子视图)
     */
    private void show(View target) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // State pages are matched by identity, so every other child, including any added later
            // in code, counts as content. Example: target emptyView shows only the empty page;
            // target null hides all three state pages and shows the rest.
            boolean isState = child == loadingView || child == emptyView || child == errorView;
            boolean visible = target == null ? !isState : child == target;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
