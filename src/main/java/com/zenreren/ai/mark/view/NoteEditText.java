/*
 * Keeps a fixed leading prefix, set through setIndexString, that the user cannot delete or put the
 * caret inside, and treats the text after it as the input. The deletion filter guards the prefix
 * against removal. onSelectionChanged moves any caret that lands in the prefix to the end.
 * getInput strips the prefix by its length only, so it assumes the text starts with it. Emoji
 * filtering and disabled copy and paste are set up once in init.
 */
package com.zenreren.ai.mark.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenreren.ai.test.base.lib.SoftInput;

public class NoteEditText extends AppCompatEditText {

    private String mIndexString;

    public NoteEditText(Context context) {
        super(context);
        init();
    }

    public NoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {


        // setFilters replaces any filters given in XML, such as a max length, so only these two
        // apply.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // With no prefix set, every edit is accepted unchanged.
                if (TextUtils.isEmpty(mIndexString)) {
                    return null;
                }
                String oldString = dest.toString();
                // An empty source means a deletion. Any part of the prefix inside the removed
                // range is returned so that it stays. This happens when only the prefix is left
                // or the cursor sits right after it.
                if (TextUtils.isEmpty(source.toString())) {
                    //删除
                    if (mIndexString.equals(oldString)) {
                        return dest.subSequence(dstart, dend);
                    } else if (dstart < mIndexString.length()){
                        // Example: with prefix "1. " (length 3) and text "1. ab", deleting range 1
                        // to 5 returns ". ", so the text becomes "1. " and only the typed part
                        // goes.
                        return dest.subSequence(dstart, Math.min(dend, mIndexString.length()));
                    }
                }
                // Insertions are never altered by this filter.
                return null;
            }
        }, SoftInput.getEmojiFilter()});
        SoftInput.disableCopyAndPaste(this);
    }

    public void setIndexString(String indexString) {
        mIndexString = indexString;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (TextUtils.isEmpty(mIndexString)) {
            return;
        }
        String text = getText().toString();
        if (mIndexString.equals(text)) {
            setSelection(text.length());
        }

        // Example: with a 3-character prefix, a tap at index 1 moves the caret to the end of the
        // text.
        if (selStart < mIndexString.length()) {
            setSelection(text.length());
        }
    }

    /**
     * With prefix "1. ", the text "1. hi" gives "hi"; text no longer than the prefix gives an
     * empty string.
     */
    public String getInput() {
        String text = getText().toString();
        int length = mIndexString.length();
        if (text.length() <= length) {
            return "";
        }
        return text.substring(length);
    }
}
