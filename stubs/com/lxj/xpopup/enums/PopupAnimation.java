// Stand-in for XPopup 2.x (not served): how a popup enters and leaves.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    TranslateFromBottom
}
