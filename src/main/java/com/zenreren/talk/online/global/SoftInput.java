/*
 * Static helpers for the soft keyboard and for input filtering. shouldHideInput tells whether a
 * touch falls outside an EditText. hideSoftInput and showSoftInput ask InputMethodManager to hide
 * or show the keyboard. getEmojiFilter rejects typed or pasted text containing any character
 * outside a set of allowed ranges.
 */
package com.zenreren.talk.online.global;

import android.content.Context;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：软键盘的管理类
 */
public class SoftInput {
    /*
    * 判断点击区域是否在EditText外部
    * */
    public static boolean shouldHideInput(View view, MotionEvent event) {
        // Non-EditText views, null included, give false. Bounds come from the view's position in
        // its window, so event coordinates must be window-relative, as in an Activity's
        // dispatchTouchEvent. Edges count as outside: left 0 and width 100 gives true at x 0 and
        // at x 100.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            view.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 判断点击区域如果在EditView上，那么不隐藏软键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }//END shouldHideInput

    /*
    * 隐藏键盘
    * */
    public static void hideSoftInput(IBinder token, Context context) {
        // A null token does nothing. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
        // SHOW_FORCED.
        if (token != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }//END hideSoftInput

    /*
    * 主动显示键盘
    * */
    public static void showSoftInput(final Context context,final View target){
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(target, 0);
    }//END SHOW KEYBOARD
    
    
    
    public static InputFilter getEmojiFilter() {
        return new InputFilter() {
            Pattern pattern = null;
            
            {
                // A negated character class: printable ASCII, CR, LF and the listed Unicode ranges
                // are allowed, and anything else matches.
                String regEx = "[^ -~" + "\u00A0-\u00BE" + "\u2E80-\uA4CF" + "\uF900-\uFAFF" + "\uFE30-\uFE4F" + "\uFF00-\uFFEF" + "\u2000-\u201F"
                        + "\r\n" + "]";
                pattern = Pattern.compile(regEx, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            }
            
            @Override
            public CharSequence filter(
                    CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole source is searched rather than start to end. One disallowed character
                // rejects the entire inserted text by returning an empty string, while null keeps
                // the input unchanged.
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
    }
}
