/*
 * Detects the soft keyboard on each layout pass of the activity's content view by comparing the
 * visible window frame with the root view's height. The listener hears only changes of state.
 */
package com.zenreren.znbkk.base.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出与收起：内容区可见高度减少超过四分之一屏时视为弹出
 */
public class KeyboardStateObserverHelp {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final View content;
    private OnKeyboardVisibilityListener listener;
    private boolean shown;

    public static KeyboardStateObserverHelp getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserverHelp(activity);
    }

    private KeyboardStateObserverHelp(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        // The activity must already have its content view set, or there is no child here.
        content = root.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayout);
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void onLayout() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int screenHeight = content.getRootView().getHeight();
        // For example, a root height of 2000 and a visible bottom of 1200 leave a gap of 800,
        // which is above 500, so the keyboard counts as shown. A bottom of 1900 leaves 100, so it
        // counts as hidden.
        boolean nowShown = screenHeight - r.bottom > screenHeight / 4;
        // shown starts false, so a first layout with the keyboard down fires nothing. The state is
        // still tracked when no listener is set.
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                if (nowShown) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
        }
    }
}
