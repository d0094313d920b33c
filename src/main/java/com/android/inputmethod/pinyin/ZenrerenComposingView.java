/*
 * TextView that the IME updates after each decode and clears on each reset. Because it uses
 * INVISIBLE rather than GONE, it keeps its space in the layout whether or not pinyin is showing.
 */
package com.android.inputmethod.pinyin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示正在输入的拼音（如 "zhong'guo"）；无拼音时隐藏
 */
public class ZenrerenComposingView extends AppCompatTextView {

    public ZenrerenComposingView(Context context) {
        this(context, null);
    }

    public ZenrerenComposingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.parseColor("#333333"));
    }

    public void setDecodingInfo(ZenrerenPinyinIME.DecodingInfo decInfo) {
        // A null info is treated like empty pinyin, so the view hides. Syllables "zhong" and "guo"
        // typed as "zhongguo" are shown as "zhong'guo".
        String composing = decInfo == null ? "" : decInfo.getComposingStrForDisplay();
        setText(composing);
        setVisibility(TextUtils.isEmpty(composing) ? View.INVISIBLE : View.VISIBLE);
    }

    public void reset() {
        setText("");
        setVisibility(View.INVISIBLE);
    }
}
