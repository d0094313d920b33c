/*
 * Shows and hides the soft keyboard through one InputMethodManager, kept in a lazily created
 * shared instance. The Activity-based methods target the focused view and fall back to something
 * else when nothing has focus.
 */
package zenreren.com.learningbaselib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class InputManager {

    private static InputManager instances;
    /**
     * Taken from the application context, so the shared instance holds no Activity; only the
     * context from the first call is ever used.
     */
    private final InputMethodManager imm;

    private InputManager(Context context) {
        imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputManager getInstances(Context context) {
        if (instances == null) {
            instances = new InputManager(context);
        }
        return instances;
    }

    /**
     * 弹出键盘(当前焦点所在的输入框)
     */
    public void showSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // With a focused view, an implicit show request is tied to that view. With none, the
            // keyboard is toggled with a forced show, since there is no view to attach the request
            // to.
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 隐藏某个输入框的键盘
     */
    public void hideSoftInput(View view) {
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏界面上的键盘
     */
    public void hideALlSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view's token stands in, since it belongs to the same
        // window.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}
