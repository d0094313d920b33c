/*
 * Dialog configured by chained calls. contentView, animType and canceledOnTouchOutside act on the
 * dialog at once. layoutParams, gravity and dimAmount only store values, which show() applies to
 * the window after super.show(). Set those stored values before show(): later changes take effect
 * only on the next show().
 */
package com.zenreren.znbkk.base.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zenreren.znbkk.base.R;

/**
 * 通用弹窗：链式设置内容、尺寸、位置、背景变暗程度与进出动画后 show()
 */
public class BaseDialog extends Dialog {

    /**
     * 进出动画：从底部滑入或在中间渐显
     */
    public enum AnimInType {
        BOTTOM, CENTER
    }

    private ViewGroup.LayoutParams params;
    /**
     * The defaults are centred with 50% dimming.
     */
    private int gravity = Gravity.CENTER;
    private float dimAmount = 0.5f;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        // Called in the constructor, so the no-title feature is requested before contentView adds
        // any content, as Window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog contentView(@LayoutRes int layoutId) {
        setContentView(layoutId);
        return this;
    }

    public BaseDialog layoutParams(ViewGroup.LayoutParams params) {
        this.params = params;
        return this;
    }

    public BaseDialog dimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialog animType(AnimInType type) {
        Window window = getWindow();
        if (window != null) {
            // BOTTOM selects the slide style; CENTER, and also null, select the fade style.
            window.setWindowAnimations(type == AnimInType.BOTTOM
                    ? R.style.MyDialogBottomTranslate : R.style.DialogAlpha);
        }
        return this;
    }

    public BaseDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        // FILL makes both dimensions full screen and ignores any stored params.
        if (gravity == Gravity.FILL) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else if (params != null) {
            lp.width = params.width;
            lp.height = params.height;
        }
        lp.dimAmount = dimAmount;
        // The dim flag is what makes dimAmount take effect: 0 gives no shade and 1 fully dark.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }
}
