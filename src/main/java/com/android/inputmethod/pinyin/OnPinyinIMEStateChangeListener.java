package com.android.inputmethod.pinyin;

public interface OnPinyinIMEStateChangeListener {
    /**
     * input from keyboard
     *
     * @param input the text get from keyboard
     */
    void onKeyboardInput(String input);

    void onKeyboardEnter();

    void onKeyboardDelete();

    /**
     * Called when the arrow is tapped while the strip is empty.
     */
    void onKeyboardClose();
}
