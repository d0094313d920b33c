/*
 * Static helpers for EditText fields. A pair of input filters rejects disallowed characters and
 * caps the character count, showing a toast when it refuses input. Two methods switch a field
 * between focusable and non-focusable, and one turns a character style span into an HTML fragment.
 * A callback interface with content and finish methods is also declared here.
 */
package com.zenreren.note.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.zenreren.cpbase.authentication.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtil {

    public interface AsyncCallback {
        void onCompleted(String content);

        void onFinish();
    }

    /**
     * 软键盘输入限制
     *
     * @param context      上下文
     * @param editText     输入框
     * @param limitedChars 限制的字数
     */
    public static void setEditTextInputSpace(Context context, final EditText editText, final int limitedChars) {
        // setFilters replaces any filters already on the view. They run in array order, so the
        // character and limit checks see the raw input, and LengthFilter only trims what those
        // checks let through.
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    //限制非法字符
                    Pattern pattern = Pattern.compile(
                            "[^ -~\u00A0-\u00BE\u2e80-\uA4CF\uF900-\uFAFF\uFE30-\uFE4F\uFF00-\uFFEF\u2000-\u201F\r\n\1]",
                            Pattern.CASE_INSENSITIVE
                                    | Pattern.UNICODE_CASE);

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Log.e("CharSequence\1",""+source);
                        Matcher matcher=pattern.matcher(source);
                        // A match anywhere in source rejects the whole insertion with a toast, so
                        // pasting text that holds one disallowed character inserts nothing.
                        if (matcher.find()){
                            Log.e("CharSequence",":"+matcher.group());
                            ToastUtil.show(context,"禁止输入非法字符！",Toast.LENGTH_SHORT);
                            return "";
                        }
                        // At the limit, an insertion longer than the text it replaces is refused
                        // with a toast; deletions and replacements no longer than the selection
                        // pass. Below the limit, LengthFilter trims silently: with 8 of 10
                        // characters used, pasting 5 keeps only the first 2.
                        if(editText.getText().toString().length()==limitedChars&&(end-start)>(dend-dstart)){
                            ToastUtil.show(context,"字符输入数已达上限！",Toast.LENGTH_SHORT);
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(limitedChars)
        });
    }

    /**
     * 设置输入框不可编辑，无点击事件，可用于输入框显示文本
     */
    public static void setCanNotEditNoClick(final EditText editText) {
        // Clearing both focus flags stops the field from taking focus by touch or by keys, so no
        // cursor or keyboard appears; setCanEdit sets both flags back.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * 将输入框set可编辑，
     */
    public static void setCanEdit(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * Wraps text in HTML according to the span type. Any StyleSpan becomes strong, UnderlineSpan
     * becomes a span with an underline style, ImageSpan returns the text unchanged, and every
     * other style gives null. For example, "abc" under an UnderlineSpan gives <span
     * style="text-decoration: underline;">abc</span>.
     */
    private static String handleCharacterStyle(CharacterStyle style, String originString) {
        if (style instanceof StyleSpan) {        // 是否粗体
            return String.format("<strong>%s</strong>", originString);
        } else if (style instanceof UnderlineSpan) { //是否有下划线
            return String.format("<span style=\"%s\">%s</span>", "text-decoration: underline;", originString);
        } else if (style instanceof ImageSpan) { // 图片
            return originString;
        }
        return null;
    }

}
