/*
 * Turns taps on a text view's left or right compound drawable into listener callbacks by setting
 * the view's touch listener in the constructor; the lambda holds the view and listener, so the
 * instance itself need not be kept.
 */
package com.zenreren.znbkk.base.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 点击输入框左右两侧图标的监听（如搜索框右侧的清空图标）
 */
public class DrawableUtil {

    public interface OnDrawableListener {
        void onLeft(View v, Drawable left);

        void onRight(View v, Drawable right);
    }

    @SuppressLint("ClickableViewAccessibility")
    public DrawableUtil(TextView view, OnDrawableListener listener) {
        view.setOnTouchListener((v, event) -> {
            // Only the finger-up event is tested; returning false for the rest lets the view
            // handle touches normally.
            if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
                return false;
            }
            Drawable[] drawables = view.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right, bottom, so indexes 0 and 2 are the
            // side icons.
            Drawable left = drawables[0];
            Drawable right = drawables[2];
            // The hit zone is left padding plus icon width from the view's left edge: padding 12
            // and icon 24 treat x up to 36 as the icon.
            if (left != null && event.getX() <= view.getPaddingLeft() + left.getBounds().width()) {
                listener.onLeft(v, left);
                return true;
            }
            // Mirrored on the right edge; the left test runs first, so where the two zones overlap
            // on a narrow view the left icon wins.
            if (right != null && event.getX() >= view.getWidth() - view.getPaddingRight() - right.getBounds().width()) {
                listener.onRight(v, right);
                return true;
            }
            return false;
        });
    }
}
