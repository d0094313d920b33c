package com.zenreren.ai.test.base.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 软键盘输入工具类
 * <p>
 * 思路：
 * 判断触发点击的View是否是EditText以及触点坐标是否在EditText的区域内，隐藏键盘
 *
 * @see SoftInputState
 */
@SuppressWarnings("WeakerAccess")
public class SoftInput {

    /**
     * Event coordinates must be window-relative, as they are in Activity.dispatchTouchEvent, to
     * compare with getLocationInWindow. Returns true only for an EditText when the touch lies
     * outside it. A touch exactly on an edge counts as outside.
     */
    public static boolean shouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则不改变
        return false;
    }

    /**
     * A null token does nothing. HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly
     * opened it.
     */
    public static void hideSoftInput(IBinder token, Context context) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view normally needs focus for this to take effect.
        imm.showSoftInput(view, 0);
    }

    /**
     * 获取表情输入过滤器
     *
     * @return 输入过滤器
     */
    public static InputFilter getEmojiFilter() {
        // A maxLength of 0 or less means no length limit.
        return getEmojiFilter(0);
    }

    /**
     * 获取表情输入过滤器
     *
     * @return 输入过滤器
     */
    public static InputFilter getEmojiFilter(int maxLength) {
        // 过滤允许范围（可见ASCII、常用符号、汉字及全角字符等）之外的字符，如表情
        return new InputFilter() {
            Pattern pattern = Pattern.compile(
                    "[^ -~\u00A0-\u00BE\u2E80-\uA4CF\uF900-\uFAFF\uFE30-\uFE4F\uFF00-\uFFEF\u2000-\u201F\r\n]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE
            );

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // If any character falls outside the allowed ranges, those characters are removed
                // and the rest is accepted without the length check.
                if (matcher.find()) {
                    return matcher.replaceAll("");
                }
                // The insertion is rejected whole, not truncated. Example: maxLength 10, existing
                // text 8, inserting 3 gives "".
                if (maxLength > 0) {
                    int length = dest.toString().length();
                    if (length >= maxLength) {
                        return "";
                    }
                    if ((length + source.length()) > maxLength) {
                        return "";
                    }
                }
                // null keeps the source text unchanged.
                return null;
            }
        };
    }

    /**
     * 限定整数与小数位数（按输入后的内容校验）
     *
     * @param specificLength      整数部分最大位数
     * @param numberDecimalLength 小数部分最大位数
     * @return 限定小数位数输入过滤器
     */
    public static InputFilter getDecimalDigitsInputFilter(final int specificLength, final int numberDecimalLength) {
        return new InputFilter() {
            // Example: specificLength 3 and numberDecimalLength 2 give
            // [0-9]{0,3}+((\.[0-9]{0,2})?)||(\.)? , so "123.45" matches. The empty alternative
            // lets an empty field match.
            Pattern compile = Pattern.compile(
                    "[0-9]{0," + specificLength + "}+((\\.[0-9]{0," + numberDecimalLength + "})?)||(\\.)?");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Matches the text as it would be after the edit.
                Matcher matcher = compile.matcher(
                        new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()));
                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }
        };
    }

    @SuppressWarnings("unused")
    public interface OnKeyBoardStateChangeListener {
        /**
         * @param open           键盘是否打开状态
         * @param keyboardHeight 键盘高度（打开状态时有值，关闭状态时返回0）
         */
        void onKeyBoardStateChange(boolean open, int keyboardHeight);
    }

    /**
     * Activity 监听软键盘是否打开
     */
    public static ViewTreeObserver.OnGlobalLayoutListener listenKeyBoard(
            Activity activity, final @Nullable OnKeyBoardStateChangeListener listener) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first layout always reports a state.
            private int usableHeightPrevious;
            boolean isFirst = true;
            int contentHeight;

            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    contentHeight = child.getHeight();
                    isFirst = false;
                }
                int usableHeightNow = computeUsableHeight();
                if (usableHeightNow != usableHeightPrevious) {
                    int rootViewHeight = child.getRootView().getHeight();
                    int diff = rootViewHeight - usableHeightNow;
                    // Treated as open when more than a quarter of the root is covered. Example:
                    // root 2400, visible 1400 gives diff 1000, which is above 600, so open is
                    // reported with height 1000.
                    if (diff > rootViewHeight / 4) {  // 键盘打开状态
                        if (listener != null) {
                            listener.onKeyBoardStateChange(true, diff);
                        }
                    } else {  // 键盘关闭状态
                        if (listener != null) {
                            listener.onKeyBoardStateChange(false, 0);
                        }
                    }
                    // Later layouts report only when the visible height changes.
                    usableHeightPrevious = usableHeightNow;
                }
            }

            private int computeUsableHeight() {
                Rect rect = new Rect();
                child.getWindowVisibleDisplayFrame(rect);
                return rect.bottom - rect.top;
            }
        };
        // Keep the returned listener and pass it to removeKeyBoardListener, which removes it from
        // the same child's observer.
        child.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return globalLayoutListener;
    }

    public static void removeKeyBoardListener(Activity activity,
                                              ViewTreeObserver.OnGlobalLayoutListener listener) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * 禁用复制、粘贴
     */
    public static void disableCopyAndPaste(final EditText editText) {
        // Several layers are used: long click is consumed, selection is turned off, editor handles
        // are disabled through reflection, and the action mode is refused.
        if (editText == null) return;
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            @SuppressWarnings("all")
            public boolean onLongClick(View v) {
                return true;
            }
        });
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressWarnings({"all"})
            public boolean onTouch(View v, MotionEvent event) {
                // The private editor flags are reset on every press. Failures are only logged, so
                // the other layers still apply.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        Field mEditor = TextView.class.getDeclaredField("mEditor");
                        mEditor.setAccessible(true);
                        Object editor = mEditor.get(editText);
                        Class<?> editorClass = Class.forName("android.widget.Editor");
                        Field mInsertionControllerEnabled = editorClass.getDeclaredField("mInsertionControllerEnabled");
                        mInsertionControllerEnabled.setAccessible(true);
                        mInsertionControllerEnabled.set(editor, false);
                        Field mSelectionControllerEnabled = editorClass.getDeclaredField("mSelectionControllerEnabled");
                        mSelectionControllerEnabled.setAccessible(true);
                        mSelectionControllerEnabled.set(editor, false);
                    } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // false lets the EditText still handle the touch, for focus and cursor.
                return false;
            }
        });
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode, so no copy or paste menu appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

}
