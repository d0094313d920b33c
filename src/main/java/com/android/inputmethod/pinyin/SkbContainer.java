/*
 * Hosts one KeyboardView and swaps it among four keyboards parsed from XML, passing key events to
 * the IME registered through setService. Negative codes that change the keyboard or language are
 * handled here. Every other code goes to the IME together with a flag saying whether the pinyin
 * keyboard is showing. Each positive new height is pushed into Environment.
 */
package com.android.inputmethod.pinyin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.zenreren.soft.input.R;
import org.zenreren.soft.input.inputmethodservice.Keyboard;
import org.zenreren.soft.input.inputmethodservice.KeyboardView;

/**
 * 拼音输入法的软键盘容器：拼音（小写）、英文大写、数字符号、更多符号四套键盘，按键交给 ZenrerenPinyinIME
 */
public class SkbContainer extends FrameLayout {

    /**
     * Function-key codes handled by the switch in handleKey. DELETE, ENTER and CLOSE are not
     * matched there; they reach the IME through the default branch. Unlisted negative codes such
     * as -4 also go there, and the IME ignores them because it only commits codes above 0.
     */
    static final int KEYCODE_SHIFT = -1;
    static final int KEYCODE_CHARACTERS = -2;
    static final int KEYCODE_CLOSE = -3;
    static final int KEYCODE_DELETE = -5;
    static final int KEYCODE_ENTER = -8;
    static final int KEYCODE_MORE = -9;
    static final int KEYCODE_ABC = -10;
    static final int KEYCODE_BACK = -11;
    static final int KEYCODE_LANGUAGE = -12;

    private final KeyboardView mKeyboardView;
    private ZenrerenPinyinIME mService;
    /**
     * All four stay null until the first updateInputMode call and are then reused for the life of
     * the view.
     */
    private Keyboard mPinyinKeyboard;
    private Keyboard mUpperKeyboard;
    private Keyboard mCharactersKeyboard;
    private Keyboard mMoreKeyboard;

    public SkbContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mKeyboardView = new KeyboardView(context, null);
        addView(mKeyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Only onKey and onText act. Press, release and the swipe callbacks are ignored.
                handleKey(primaryCode);
            }

            @Override
            public void onText(CharSequence text) {
                // Multi-character key text is committed at once without touching any pinyin being
                // composed. It is dropped until setService has run.
                if (mService != null) {
                    mService.commitText(text.toString());
                }
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    void setService(ZenrerenPinyinIME service) {
        mService = service;
    }

    /**
     * 显示输入法对应的键盘：中文输入为拼音键盘，其余为英文键盘
     */
    void updateInputMode(boolean chinese) {
        Context context = getContext();
        // The keyboards are parsed once, on the first call. Every call after that resets the view
        // to the pinyin keyboard.
        if (mPinyinKeyboard == null) {
            mPinyinKeyboard = new Keyboard(context, R.xml.skb_pinyin_qwerty);
            mUpperKeyboard = new Keyboard(context, R.xml.keyboard_uppercase_no_oral);
            mCharactersKeyboard = new Keyboard(context, R.xml.keyboard_characters_no_oral);
            mMoreKeyboard = new Keyboard(context, R.xml.keyboard_more_no_oral);
        }
        mKeyboardView.setKeyboard(mPinyinKeyboard);
    }

    private void handleKey(int code) {
        // Every key is dropped until setService has run.
        if (mService == null) {
            return;
        }
        switch (code) {
            case KEYCODE_SHIFT:
                // Shift toggles between the pinyin and upper-case keyboards. Composing is cleared
                // first, because letters from any non-pinyin keyboard are committed directly
                // instead of being added to the pinyin.
                mService.resetComposing(true);
                mKeyboardView.setKeyboard(mKeyboardView.getKeyboard() == mUpperKeyboard ? mPinyinKeyboard : mUpperKeyboard);
                break;
            case KEYCODE_CHARACTERS:
            // BACK shares this branch and also clears composing. MORE and ABC below switch
            // keyboards without clearing it.
            case KEYCODE_BACK:
                mService.resetComposing(true);
                mKeyboardView.setKeyboard(mCharactersKeyboard);
                break;
            case KEYCODE_MORE:
                mKeyboardView.setKeyboard(mMoreKeyboard);
                break;
            case KEYCODE_ABC:
                mKeyboardView.setKeyboard(mPinyinKeyboard);
                break;
            case KEYCODE_LANGUAGE:
                // Only the IME's Chinese flag flips; the keyboard on screen stays the same.
                mService.toggleChinese();
                break;
            default:
                // Example: 'a' (97) from the pinyin keyboard passes true and is added to the
                // pinyin in Chinese mode. The same code from any other keyboard passes false and
                // is committed as typed.
                mService.responseSoftKeyEvent(code, mKeyboardView.getKeyboard() == mPinyinKeyboard);
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Storing 0 would make Environment fall back to its estimate, so zero heights are skipped
        // and the last real height is kept.
        if (h > 0) {
            Environment.getInstance().setSkbHeight(h);
        }
    }
}
