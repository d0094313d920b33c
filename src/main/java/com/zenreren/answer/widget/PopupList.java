/*
 * Shows a horizontal menu of text items in a PopupWindow placed just above a touch point.
 * showPopupListWindow first asks the listener whether to show at all, then builds one TextView per
 * string and measures the row. It then centres the row over rawX. An item click reports the anchor
 * view, its context position and the item index, then dismisses, and every dismissal reaches
 * dismissPopupList. The last window built is kept in popupWindow so hidePopupListWindow can close
 * it.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 长按/点击某项后在触点处弹出的横排菜单
 */
public class PopupList {

    /**
     * Caller hooks for the menu's life: a veto before building, a click report and a close notice.
     */
    public interface PopupListListener {
        /**
         * @return 是否弹出菜单
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);

        /**
         * 菜单关闭
         */
        void dismissPopupList();
    }

    private final Context context;
    private PopupWindow popupWindow;

    public PopupList(Context context) {
        this.context = context;
    }

    public void showPopupListWindow(View anchorView, int contextPosition, int rawX, int rawY,
                                    List<String> popupItemList, PopupListListener listener) {
        // A listener returning false cancels before any view is made; with a null listener the
        // menu always shows and clicks go unreported.
        if (listener != null && !listener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(6 * density);
        layout.setBackground(bg);
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        if (listener != null) {
            popupWindow.setOnDismissListener(listener::dismissPopupList);
        }
        for (int i = 0; i < popupItemList.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padH = (int) (14 * density);
            int padV = (int) (8 * density);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(v -> {
                if (listener != null) listener.onPopupListClick(anchorView, contextPosition, position);
                popupWindow.dismiss();
            });
            layout.addView(item);
        }
        // Measured with no limit so the row's natural width and height are known before placing
        // it, since the offsets below need them.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres on the touch horizontally and lifts the row by its height plus 10dp; e.g. at
        // density 2, a 200px wide, 40px tall row touched at (300, 500) is placed at (200, 440).
        int x = rawX - layout.getMeasuredWidth() / 2;
        int y = rawY - layout.getMeasuredHeight() - (int) (10 * density);
        // Negative coordinates are clamped to 0, so a touch near the top or left edge shifts the
        // menu inward.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, Math.max(x, 0), Math.max(y, 0));
    }

    /**
     * Does nothing before the first show or once the window has already closed.
     */
    public void hidePopupListWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
