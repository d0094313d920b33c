/*
 * Static helpers for the soft keyboard and text input. One decides whether a touch falls outside
 * an EditText, several show or hide the keyboard through the InputMethodManager system service,
 * and one builds an InputFilter that rejects any input holding a character outside a fixed set of
 * ranges. None of them keeps state; each gets the service from the Context passed in.
 */
package com.zenreren.note.ui.widget.utils;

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

public class SoftInputUtil {

    /**
     * Returns true only when the view is an EditText and the touch point lies outside its
     * rectangle; any other view, null included, gives false. Points on an edge count as outside
     * because the comparisons are strict.
     */
    public static boolean shouldHideInput(View view, MotionEvent motionEvent) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            // The box is the window position plus width and height. For example, left 10, top 100
            // and a size of 200 by 50 give x from 10 to 210 and y from 100 to 150.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(motionEvent.getX() > left && motionEvent.getX() < right
                    && motionEvent.getY() > top && motionEvent.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏系统软键盘
     */
    public static void hideSoftInput(IBinder token, Context ctx) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) ctx.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that opeSystemKeyBoard opened with SHOW_FORCED on
            // screen, while hideSystemKeyBoard passes 0 and hides it anyway.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);//弹出
    }

    public static void hideSystemKeyBoard(Context context, View editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void opeSystemKeyBoard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static InputFilter getEmojiFilter() {
        InputFilter emojiFilter = new InputFilter() {
            Pattern pattern = Pattern.compile(
                    "[^ -~\u00A0-\u00BE\u2e80-\uA4CF\uF900-\uFAFF\uFE30-\uFE4F\uFF00-\uFFEF\u2000-\u201F\r\n]",
                    Pattern.CASE_INSENSITIVE
                            | Pattern.UNICODE_CASE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The whole source is scanned, not only start to end, so one character outside the
                // ranges turns the entire insertion into an empty string; null accepts it
                // unchanged.
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        return emojiFilter;
    }
}
