/*
 * Installs two input filters on an EditText. The first rejects any insertion that contains a
 * character outside an allowed set, and rejects further typing when the field is full, showing a
 * toast each time. The second is a LengthFilter that cuts anything still over limitedChars.
 */
package com.zenreren.talk.online.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.zenreren.visit.image.global.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtil {

    /**
     * 输入限制：拒绝非法字符（如表情），并限制字数为 limitedChars，超出时提示。
     */
    public static void setEditTextInputSpace(final Context context, final EditText editText, final int limitedChars) {
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    // A negated character class: one character outside the listed ranges, carriage
                    // return and newline anywhere in the inserted text rejects the whole
                    // insertion.
                    final Pattern pattern = Pattern.compile(
                            "[^ -~\u00A0-\u00BE\u2e80-\uA4CF\uF900-\uFAFF\uFE30-\uFE4F\uFF00-\uFFEF\u2000-\u201F\r\n]",
                            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Matcher matcher = pattern.matcher(source);
                        if (matcher.find()) {
                            ToastUtil.show(context, "禁止输入非法字符！");
                            return "";
                        }
                        // Blocks only when the field is already full and the edit adds more
                        // characters than it replaces. At limit 10 with 10 present, typing one
                        // character is refused, while replacing a two-character selection with two
                        // passes.
                        if (editText.getText().toString().length() == limitedChars && (end - start) > (dend - dstart)) {
                            ToastUtil.show(context, "字符输入数已达上限！");
                            return "";
                        }
                        // Returning null keeps the source unchanged and hands it to the
                        // LengthFilter.
                        return null;
                    }
                },
                new InputFilter.LengthFilter(limitedChars)
        });
    }
}
