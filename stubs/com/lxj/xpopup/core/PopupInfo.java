// Stand-in for XPopup 2.x (not served): the options an XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isMoveUpToKeyboard = true;
    public boolean enableDrag = true;
    /** Null: each popup type uses its own animation. */
    public PopupAnimation popupAnimation = null;
    public XPopupCallback xPopupCallback;
}
