package com.zenreren.ai.test.base.lib;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 软键盘状态
 */
public class SoftInputState {

    private Rect mRect;
    private float mDownX, mDownY;
    private final static int TOUCH_SLOP = (int) (new ViewConfiguration().getScaledTouchSlop()
            * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    private boolean mHideSoftInput;
    private boolean mIsClick;

    /**
     * Returns false when the fragment is not attached to an activity.
     */
    public boolean dispatchTouchEvent(MotionEvent event, Fragment fragment, EditText editText) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            return dispatchTouchEvent(event, activity, editText);
        }
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent event, Activity activity, EditText editText) {
        if (editText == null) {
            return false;
        }
        // The down position is shared with isClick, so using both on one instance overwrites it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mHideSoftInput = true;
            mDownX = (int) event.getRawX();
            mDownY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag beyond the touch slop is treated as a scroll and keeps the keyboard open.
            if (Math.abs(event.getRawX() - mDownX) > TOUCH_SLOP || Math.abs(event.getRawY() - mDownY) > TOUCH_SLOP) {
                mHideSoftInput = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mRect == null) {
                mRect = new Rect();
            }
            editText.getGlobalVisibleRect(mRect);
            // Tests the down point, not the up point.
            boolean clickInEditText = mRect.contains((int) mDownX, (int) mDownY);
            View view = activity.getCurrentFocus();
            // Hides only when the focused EditText was released outside, there was no drag, and
            // the press did not start inside editText.
            if (SoftInput.shouldHideInput(view, event) && mHideSoftInput && !clickInEditText) {
                SoftInput.hideSoftInput(view.getWindowToken(), activity.getApplicationContext());
                setFocusable(editText, false);
                return true;
            } else {
                setFocusable(editText, true);
            }
        }
        return false;
    }

    /**
     * Stays true until movement after the last down exceeds the slop. Up events do not change it.
     */
    public boolean isClick(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mIsClick = true;
            mDownX = (int) event.getRawX();
            mDownY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(event.getRawX() - mDownX) > TOUCH_SLOP || Math.abs(event.getRawY() - mDownY) > TOUCH_SLOP) {
                mIsClick = false;
            }
        }
        return mIsClick;
    }

    public void setFocusable(EditText editText, boolean focusable) {
        if (editText == null) return;
        if (focusable) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } else {
            // Focus is requested first. setFocusable(false) then clears focus from the field.
            editText.requestFocus();
            editText.setFocusable(false);
        }
    }
}
