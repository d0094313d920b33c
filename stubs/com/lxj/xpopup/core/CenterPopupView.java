// Stand-in for XPopup 2.x (not served): a popup whose content sits in the middle of the screen,
// at most 80% of the screen wide (or getMaxWidth()), fading and scaling in.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        int maxWidth = super.getMaxWidth();
        return maxWidth > 0 ? maxWidth : (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
    }

    @Override
    protected FrameLayout.LayoutParams getContainerLayoutParams() {
        int height = getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER);
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }
}
