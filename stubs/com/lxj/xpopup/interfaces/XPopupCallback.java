// Stand-in for XPopup 2.x (not served): lifecycle callbacks of a shown popup.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {

    /** The content has been created (after the popup's onCreate). */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    /** The show animation has ended. */
    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    /** The popup has been removed. */
    void onDismiss(BasePopupView popupView);

    /** Return true to consume the back press (the popup then stays). */
    boolean onBackPressed(BasePopupView popupView);
}
