/*
 * Forwards the popup, anchor and both offsets unchanged to the learning base library's
 * PopupWindowUtil and adds nothing of its own.
 */
package com.zenreren.klgcourseware.utils;

import android.view.View;
import android.widget.PopupWindow;

import zenreren.com.learningbaselib.utils.PopupWindowUtil;

/**
 * PopupWindow 显示在控件下方的兼容处理(与学习基础库的 PopupWindowUtil 相同)
 */
public class KlgPopupWindowUtil {

    public static void showAsDropDownCompat(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        PopupWindowUtil.showAsDropDownCompat(popupWindow, anchor, xOff, yOff);
    }
}
