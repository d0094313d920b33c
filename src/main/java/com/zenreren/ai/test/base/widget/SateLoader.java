/*
 * Static helpers that switch a shared state layout between a loading animation, no-data,
 * no-network, failure and hidden. Each show method ignores a null root, makes it visible, releases
 * any animation tied to the state image, then sets that image's size, picture and message. The
 * only state kept is an AnimateManager stored as the image view's tag, which release() finds and
 * terminates. Callers are expected to pass a root that contains the state image and text views.
 */
package com.zenreren.ai.test.base.widget;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FontUtil;
import com.zenreren.ai.test.base.lib.apng.AnimateManager;

import java.io.IOException;

public class SateLoader {


    private static final String TAG = SateLoader.class.getName();

    private static final String STATE_NO_DATA = "暂时没有发现数据哦~";
    public static final String STATE_NO_NET = "网路丢失了哦~";
    private static final String STATE_FAIL = "好像出了点问题~";

    public static int getRootId() {
        return R.id.layout_load_content;
    }
    public static int getStateIvId() {
        return R.id.iv_load_state;
    }

    public enum State {
        STATE_LOADING,
        STATE_FAIL,
        STATE_NO_NET,
        STATE_NO_DATA,
        STATE_OK
    }

    public static void showLoading(View root) {
        if (root == null) {
            return;
        }
        root.setVisibility(View.VISIBLE);

        View tvState = root.findViewById(R.id.tv_load_state);
        // Only the loading state hides the message; the other show methods make it visible again.
        tvState.setVisibility(View.GONE);

        ImageView ivState = (ImageView) root.findViewById(R.id.iv_load_state);
        // Ends any earlier animation before a new one is attached, so at most one AnimateManager
        // is tied to the view.
        release(ivState);
        // The static drawable is set first; if opening the asset fails, the trace is printed, this
        // drawable stays on screen and no tag is stored.
        ivState.setImageResource(R.drawable.ai_base_ico_load_state_loading);
        setLoadingLayout(ivState, true);
        AnimateManager am = new AnimateManager();
        am.setView(ivState);
        am.setType(2);
        am.setSeekable(true);
        try {
            am.restart(root.getContext().getAssets().open("ai_base_loading.apng"));
            // Kept in the tag so that release() can find and terminate this animation later.
            ivState.setTag(am);
            Log.e(TAG, "======================loading");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sizes are dp values scaled by Constant.DP; for example, with DP equal to 2 the loading box
     * is 260 by 325 pixels, and the other states are 300 pixels wide with wrapped height. The
     * view's existing layout params are changed in place, so the view must already have them.
     */
    private static void setLoadingLayout(ImageView ivState, boolean isLoading) {
        ViewGroup.LayoutParams lp = ivState.getLayoutParams();
        if (isLoading) {
            lp.width = (int) (130.f * Constant.DP);
            lp.height = (int) (Constant.DP * 162.5);
            ivState.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            lp.width = (int) (150.f * Constant.DP );
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivState.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    public static void showNoData(View root) {
        showNoData(root, STATE_NO_DATA, false);
    }
    /**
     * isColorMain selects the alternate no-data picture; a null text falls back to the default
     * message.
     */
    public static void showNoData(View root, CharSequence text, boolean isColorMain) {
        if (root == null) {
            return;
        }
        root.setVisibility(View.VISIBLE);

        ImageView ivState = (ImageView) root.findViewById(R.id.iv_load_state);
        release(ivState);
        setLoadingLayout(ivState, false);
        if (isColorMain) {
            ivState.setImageResource(R.mipmap.ai_base_ic_load_null_main);
        } else {
            ivState.setImageResource(R.mipmap.ai_base_ic_load_null);
        }

        TextView tvState = (TextView) root.findViewById(R.id.tv_load_state);
        // The font is obtained from the application context on every call.
        tvState.setTypeface(FontUtil.getMsgFont(root.getContext().getApplicationContext()));
        tvState.setVisibility(View.VISIBLE);
        tvState.setText(text == null ? STATE_NO_DATA : text);
    }

    public static void showNoNet(View root) {
        showNoNet(root, STATE_NO_NET);
    }
    public static void showNoNet(View root, CharSequence text) {
        if (root == null) {
            return;
        }
        root.setVisibility(View.VISIBLE);

        ImageView ivState = (ImageView) root.findViewById(R.id.iv_load_state);
        release(ivState);
        setLoadingLayout(ivState, false);
        ivState.setImageResource(R.mipmap.ai_base_ic_load_net);

        TextView tvState = (TextView) root.findViewById(R.id.tv_load_state);
        tvState.setTypeface(FontUtil.getMsgFont(root.getContext().getApplicationContext()));
        tvState.setVisibility(View.VISIBLE);
        tvState.setText(text == null ? STATE_NO_NET : text);
    }

    public static void showFail(View root) {
        showFail(root, STATE_FAIL);
    }
    public static void showFail(View root, CharSequence text) {
        if (root == null) {
            return;
        }
        root.setVisibility(View.VISIBLE);

        ImageView ivState = (ImageView) root.findViewById(R.id.iv_load_state);
        release(ivState);
        setLoadingLayout(ivState, false);
        ivState.setImageResource(R.mipmap.ai_base_ic_load_error);

        TextView tvState = (TextView) root.findViewById(R.id.tv_load_state);
        tvState.setTypeface(FontUtil.getMsgFont(root.getContext().getApplicationContext()));
        tvState.setVisibility(View.VISIBLE);
        tvState.setText(text == null ? STATE_FAIL : text);
    }

    /**
     * The animation is released before the layout is hidden, so it does not keep running while out
     * of sight.
     */
    public static void setOk(View root) {
        if (root == null) {
            return;
        }

        release(root);
        root.setVisibility(View.GONE);
    }

    /**
     * Stops any animation on the state image without changing the layout's visibility.
     */
    public static void release(View root) {
        if (root == null) {
            return;
        }
        ImageView ivState = (ImageView) root.findViewById(R.id.iv_load_state);
        release(ivState);
    }

    /**
     * The tag is cleared whatever its type, so this class treats the state image's tag as its own.
     */
    private static void release(ImageView iv) {
        Object tag = iv.getTag();
        if (tag instanceof AnimateManager) {
            ((AnimateManager) tag).setTerminated();
            Log.e(TAG, "======================stop");
        }
        iv.setTag(null);
    }

}
