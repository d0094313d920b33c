/*
 * Shows a PopupWindow below an anchor view. On Android 7.0 (API 24) and later, a MATCH_PARENT
 * window is first resized to fit below the anchor; otherwise it keeps its height and is aligned
 * top-start.
 */
package zenreren.com.learningbaselib.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 显示在控件下方的兼容处理：7.0 以上高度为 MATCH_PARENT 时 showAsDropDown 会盖住整个屏幕，
 * 这时按锚点位置计算高度后显示
 */
public class PopupWindowUtil {

    public static void showAsDropDownCompat(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        if (popupWindow == null || anchor == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && popupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a 1920 px display with the anchor's visible bottom at 300 px gives 1620 px,
            // and storing it means later calls skip this branch.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        } else {
            popupWindow.showAsDropDown(anchor, xOff, yOff, Gravity.TOP | Gravity.START);
        }
    }
}
