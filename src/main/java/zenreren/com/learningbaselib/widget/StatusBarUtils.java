/*
 * Sets or clears only the light-status-bar flag on the window's decor view and keeps the other
 * system UI visibility flags; a null activity is ignored.
 */
package zenreren.com.learningbaselib.widget;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * 状态栏文字颜色：isDark 为 true 时深色文字(浅色背景)，否则浅色文字
 */
public class StatusBarUtils {

    public static void setStatusBarMode(Activity activity, boolean isDark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Setting the flag asks for dark status bar icons and text over a light background, and
        // clearing it restores light ones.
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
