/*
 * Helpers for the soft keyboard and for filtering EditText input. The touch helpers use the
 * focused EditText's window bounds to decide whether an ACTION_DOWN fell outside it, and if so
 * they hide the keyboard through its window token. The Activity-based hide methods use the decor
 * view's token and also call PinyinUtil.hideSoftInput. setEditTextInputSpace strips characters
 * outside a whitelist and caps the length, while getEmojiFilter rejects a whole inserted chunk
 * that contains any character outside its ranges. All members are static and keep no state.
 */
package com.zenreren.answer.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zenreren.soft.input.pinyin.PinyinUtil;

public class SoftInputUtils {
    /**
     * 判断点击位置是否在输入框外
     *
     * @param v
     * @param event
     * @return
     */
    public static boolean shouldHideInput(View v, MotionEvent event) {
        // Strict comparisons make a touch exactly on the edge count as outside; a null focus or a
        // view that is not an EditText returns false. The event coordinates must be in the same
        // window frame as getLocationInWindow.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * A null token does nothing.
     */
    public static void hideSoftInput(IBinder binder, Context context) {
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Behaves like hideSoftInput(Activity) without the log line.
     */
    public static void hideSoftInput(Activity activity, int realJudate) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // peekDecorView returns null before the window's views exist; then only PinyinUtil is
        // asked to hide.
        View mDecorView = activity.getWindow().peekDecorView();
        if (mDecorView != null) {
            imm.hideSoftInputFromWindow(mDecorView.getWindowToken(), 0);
        }

        PinyinUtil.hideSoftInput();
    }

    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // toggleSoftInput flips the current state, so calling this while the keyboard is up
            // hides it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftInput(Activity activity) {
        Log.e("softKey", "关闭键盘");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View mDecorView = activity.getWindow().peekDecorView();
        if (mDecorView != null) {
            imm.hideSoftInputFromWindow(mDecorView.getWindowToken(), 0);
        }

        PinyinUtil.hideSoftInput();
    }

    /**
     * 输入框只允许白名单内的字符。
     *
     * @param codeEt
     */
    public static void setEditTextInputSpace(EditText codeEt) {
        codeEt.setFilters(new InputFilter[]{new InputFilter() {

            // Any single character outside this class matches; replaceAll below deletes each such
            // character and keeps the rest of the input.
            Pattern emoji = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e\u2713\u221a\n\u2192\u2227\u2014]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);//白名单以外的字符

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Log.e("ee我-", "" + source);
                //去掉白名单以外的字符
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    Log.e("eee", "");
                    // Returning a String drops any spans on the inserted text, and returning null
                    // accepts the input as typed; the length filter then caps the field at 10000
                    // characters.
                    return emojiMatcher.replaceAll("");
                }
                return null;
            }
        }, new InputFilter.LengthFilter(10000)});
    }

    /**
     * 输入框输入内容过滤
     * 屏蔽不需要字符
     *
     * @return InputFilter
     */
    public static InputFilter getEmojiFilter() {
        InputFilter inputFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^ -~\u00a0-\u00be\u2e80-\ua4cf\uf900-\ufaff\ufe30-\ufe4f\uff00-\uffef\u2000-\u201f\r\n]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    // One disallowed character rejects the whole inserted chunk, so a paste of
                    // "ab" plus one such character inserts nothing.
                    return "";
                }
                return null;
            }
        };
        // The filter is not attached here; the caller must add it to an EditText.
        return inputFilter;
    }

    /**
     * 点击键盘外，键盘自动隐藏
     *
     * @param ev
     * @param activity
     */
    public static void hideSoftInputOutSite(MotionEvent ev, Activity activity) {
        // Only the start of a touch is checked, so a drag that begins inside the field keeps the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = activity.getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // Overload resolution picks the private hideSoftInput(IBinder, Activity), which is
                // more specific than the Context version; v is non-null because isShouldHideInput
                // returned true.
                hideSoftInput(v.getWindowToken(), activity);
            }
        }
    }

    /**
     * Same bounds test as shouldHideInput.
     */
    private static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private static void hideSoftInput(IBinder binder, Activity activity) {
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
