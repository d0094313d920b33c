// Stand-in for XPopup 2.x (not served): a sheet along the bottom of the screen, full width,
// getPopupHeight() tall (or as tall as its layout, within getMaxHeight()), sliding up. With
// enableDrag a downward drag on it (where no list can scroll up) pulls it down; released past a
// third of its height it is dismissed, otherwise it springs back.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContainerLayoutParams() {
        int height = getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
    }

    @Override
    protected FrameLayout createContainer() {
        return new DragContainer(getContext());
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.TranslateFromBottom;
    }

    private class DragContainer extends MaxSizeFrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;
        private float dragStartY;
        private boolean dragging;

        DragContainer(@NonNull Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private boolean dragEnabled() {
            return popupInfo != null && popupInfo.enableDrag;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!dragEnabled()) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    if (dy > touchSlop && dy > Math.abs(dx) && !canScrollUpAt(this, ev.getX(), ev.getY())) {
                        dragging = true;
                        dragStartY = ev.getRawY();
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragEnabled()) {
                // Swallowed so that touches on the sheet never count as touches outside it.
                return true;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && ev.getRawY() - downY > touchSlop) {
                        dragging = true;
                        dragStartY = ev.getRawY();
                    }
                    if (dragging) {
                        setTranslationY(Math.max(0, ev.getRawY() - dragStartY));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (getTranslationY() > getHeight() / 3f) {
                            dismiss();
                        } else {
                            animate().translationY(0).setDuration(ANIMATION_DURATION).start();
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    /** Whether some view under the point (in view's coordinates) can still scroll up. */
    private static boolean canScrollUpAt(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (canScrollUpAt(child, x + group.getScrollX() - child.getLeft() - child.getTranslationX(),
                        y + group.getScrollY() - child.getTop() - child.getTranslationY())) {
                    return true;
                }
            }
        }
        return false;
    }
}
