/*
 * Shows a given popup view as a bottom sheet, using the XPopup builder with the popup's own
 * context. The sheet can be dragged down to close, stays put when the keyboard opens, is destroyed
 * on dismiss, and is returned already shown.
 */
package com.mellevia.stu.dialoglib.xPopup;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * 统一弹出底部可拖拽的弹窗
 */
public class XPopupManager {

    /**
     * 底部弹窗：可下拉关闭，不随键盘上移，关闭后销毁
     */
    public static BasePopupView showBottomDragViewPopup(BasePopupView popupView) {
        return new XPopup.Builder(popupView.getContext())
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isDestroyOnDismiss(true)
                .asCustom(popupView)
                .show();
    }
}
