/*
 * A soft keyboard view that types into registered EditText fields in place of the system input
 * method. On construction it loads sixteen layouts (four families times four modes) on a
 * background thread, installs a key listener that turns key codes into layout switches, text edits
 * or key events, and observes the hosting activity's lifecycle. After register, a tap on a
 * YsEditText goes through viewFocus, which stores the field as mCurrentEditText, shows the view
 * and picks the lowercase layout for the current mode. mKeyboardMode selects the column of every
 * family, and visibility changes reach state listeners only once the view has been shown.
 */
package org.zenreren.soft.input.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.IntRange
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.zenreren.soft.input.R
import org.zenreren.soft.input.inputmethodservice.Keyboard
import org.zenreren.soft.input.inputmethodservice.KeyboardView

class YsKeyboardView(context: Context, attrs: AttributeSet) : KeyboardView(context, attrs),
    LifecycleEventObserver {
    /*
    * Lifecycle
    * */

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // On pause the current field requests focus and is then made non-focusable, the same pair
        // of steps keyCancel uses; a later tap makes it focusable again through viewFocus.
        if (event == Lifecycle.Event.ON_PAUSE) {//onPause
            mCurrentEditText?.run {
                requestFocus()
                isFocusable = false
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // On destroy the view drops the field, the state listeners and its own observer, so it
            // keeps no reference to them after the activity ends.
            mCurrentEditText = null
            mOnKeyboardStateChangeListeners.clear()
            source.lifecycle.removeObserver(this)
        }
    }

    /*
    * Keyboard Listener(Activity)
    * */
    private var mOnKeyboardStateChangeListeners = ArrayList<OnKeyboardStateChangeListener>()
    /**
     * Only one oral listener is kept; each set replaces the previous one.
     */
    private var mOnKeyboardOralSateChangeListener: OnKeyboardOralSateChangeListener? = null

    internal fun addOnKeyboardStateChangeListener(listener: OnKeyboardStateChangeListener) {
        mOnKeyboardStateChangeListeners.add(listener)
    }

    internal fun removeOnKeyboardStateChangeListener(listener: OnKeyboardStateChangeListener) {
        mOnKeyboardStateChangeListeners.remove(listener)
    }

    internal fun setOnKeyboardOralSateChangeListener(listener: OnKeyboardOralSateChangeListener) {
        mOnKeyboardOralSateChangeListener = listener
    }

    /*
    * Init
    * */

    private val mLowCaseKeyboards = arrayOfNulls<Keyboard>(4)
    /**
     * Each family is indexed by mode: 0 full, 1 without enter, 2 without oral, 3 without both,
     * matching the resources loaded in init.
     */
    private val mUpperCaseKeyboards = arrayOfNulls<Keyboard>(4)
    private val mCharactersKeyboards = arrayOfNulls<Keyboard>(4)
    private val mMoreKeyboards = arrayOfNulls<Keyboard>(4)
    private var mIsLowCase = true
    /**
     * The loader thread writes this field after all sixteen keyboards. Because it is volatile, a
     * non-null read on the main thread also makes those earlier writes visible, which is why the
     * touch listener treats null as "not loaded yet".
     */
    @Volatile
    private var mSpecialDrawable: Drawable? = null

    init {
        // Keyboards are loaded off the main thread
        Thread {
            // The drawable must stay the last assignment in this block, or a non-null drawable
            // would no longer imply that every layout exists.
            mLowCaseKeyboards[0] = Keyboard(context, R.xml.keyboard_lowcase)
            mLowCaseKeyboards[1] = Keyboard(context, R.xml.keyboard_lowcase_no_enter)
            mLowCaseKeyboards[2] = Keyboard(context, R.xml.keyboard_lowcase_no_oral)
            mLowCaseKeyboards[3] = Keyboard(context, R.xml.keyboard_lowcase_no_oral_enter)

            mUpperCaseKeyboards[0] = Keyboard(context, R.xml.keyboard_uppercase)
            mUpperCaseKeyboards[1] = Keyboard(context, R.xml.keyboard_uppercase_no_enter)
            mUpperCaseKeyboards[2] = Keyboard(context, R.xml.keyboard_uppercase_no_oral)
            mUpperCaseKeyboards[3] = Keyboard(context, R.xml.keyboard_uppercase_no_oral_enter)

            mCharactersKeyboards[0] = Keyboard(context, R.xml.keyboard_characters)
            mCharactersKeyboards[1] = Keyboard(context, R.xml.keyboard_characters_no_enter)
            mCharactersKeyboards[2] = Keyboard(context, R.xml.keyboard_characters_no_oral)
            mCharactersKeyboards[3] = Keyboard(context, R.xml.keyboard_characters_no_oral_enter)

            mMoreKeyboards[0] = Keyboard(context, R.xml.keyboard_more)
            mMoreKeyboards[1] = Keyboard(context, R.xml.keyboard_more_no_enter)
            mMoreKeyboards[2] = Keyboard(context, R.xml.keyboard_more_no_oral)
            mMoreKeyboards[3] = Keyboard(context, R.xml.keyboard_more_no_oral_enter)

            mSpecialDrawable = ContextCompat.getDrawable(context, R.drawable.btn_keyboard_key_x)
        }.start()

        setOnKeyboardActionListener(object : OnKeyboardActionListener {
            override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
                // Codes -1, -2, -5 and -3 are shift, mode change, delete and cancel, as listed in
                // the companion object. Any other code, including KEYCODE_ORAL, goes to keyInput,
                // which ignores non-positive values, so oral is handled only in onPress and
                // onRelease.
                when (primaryCode) {
                    -1 -> keyShift()
                    -2 -> keyCharacters()
                    KEYCODE_MORE -> keyCharactersMore()
                    KEYCODE_ABC -> keyAbc()
                    KEYCODE_BACK -> keyBack()
                    -5 -> keyDelete()
                    KEYCODE_ENTER -> keyEnter()
                    -3 -> keyCancel()
                    else -> keyInput(primaryCode)
                }
            }

            // Multi-character key output is inserted at the selection in one step.
            override fun onText(text: CharSequence?) {
                text?.let {
                    input(it)
                }
            }

            override fun swipeLeft() {}

            override fun swipeRight() {}

            override fun swipeUp() {}

            override fun swipeDown() {}

            // Oral press is reported only while a field is current; release is reported
            // regardless.
            override fun onPress(primaryCode: Int) {
                mCurrentEditText?.let {
                    if (primaryCode == KEYCODE_ORAL) {
                        mOnKeyboardOralSateChangeListener?.onKeyboardOralPress(it)
                    }
                }
            }

            override fun onRelease(primaryCode: Int) {
                if (primaryCode == KEYCODE_ORAL) {
                    mOnKeyboardOralSateChangeListener?.onKeyboardOralRelease()
                }
            }
        })

        (context as? AppCompatActivity)?.lifecycle?.addObserver(this)

        // The view starts hidden with key previews off. Because mIsPreviewed is still false, this
        // first hide notifies no state listener.
        visibility = View.GONE
        isPreviewEnabled = false
    }

    /*
    * View Visibility
    * */
    override fun setVisibility(visibility: Int) {

        // When KeyBoardUtil.canShowKeyboard returns false the view is forced to GONE and no
        // listener is told.
        if (!KeyBoardUtil.canShowKeyboard(resources)) {
            super.setVisibility(View.GONE)
            return
        }

        val oldVisibility = this.visibility
        super.setVisibility(visibility)

        // mIsPreviewed latches on the first VISIBLE. Example: viewFocus sets VISIBLE and listeners
        // get true; keyCancel sets GONE and they get false; setting VISIBLE again while already
        // visible notifies nobody.
        if (!mIsPreviewed && visibility == View.VISIBLE) {
            mIsPreviewed = true
        }

        if (mIsPreviewed && visibility != oldVisibility) {
            mOnKeyboardStateChangeListeners.forEach {
                it.onKeyboardStateChange(visibility == View.VISIBLE)
            }
        }
    }

    /*
    * Special Key
    * */

    override fun getCustomLabel(key: Keyboard.Key): String? {
        // The enter key shows the field's action label only when imeOptions equals IME_ACTION_DONE
        // exactly, so any added flag fails the test. The label is cut to two characters, e.g.
        // "Finish" becomes "Fi"; an empty label or no current field yields null.
        if (key.codes[0] == KEYCODE_ENTER) {
            return mCurrentEditText?.run {
                var label = imeActionLabel?.toString() ?: ""
                if (imeOptions == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(label)) {
                    if (label.length > 2) {
                        label = label.substring(0, 2)
                    }
                    label
                } else {
                    null
                }
            }
        }
        return null
    }

    override fun getSpecialKeyBackground(key: Keyboard.Key): Drawable? {
        // All function keys have negative codes and use the loaded drawable, which stays null
        // until the loader thread finishes.
        return if (key.codes[0] < 0) {
            mSpecialDrawable
        } else {
            super.getSpecialKeyBackground(key)
        }
    }

    /*
    * Particular Event
    * */

    private var mKeyboardMode = 0
    private var mIsPreviewed = false
    /**
     * The listener always returns false, so the EditText still handles the touch itself. Only
     * YsEditText instances whose isClick is true are focused, even though register accepts any
     * EditText.
     */
    private val mOnTouchListener = OnTouchListener { v: View, event: MotionEvent ->
        if (mSpecialDrawable == null) {
            return@OnTouchListener false
        }
        if (event.action == MotionEvent.ACTION_UP) {
            if (v is YsEditText) {
                if (v.isClick) {
                    viewFocus(v)
                }
            }
        }
        false
    }

    internal fun register(editText: EditText) {
        editText.setOnTouchListener(mOnTouchListener)
    }

    /**
     * If the field still lacks focus after requestFocus, nothing is shown and mCurrentEditText is
     * unchanged. Each successful focus resets the view to the lowercase layout of the current
     * mode.
     */
    internal fun viewFocus(v: View) {
        if (v is EditText) {
            hideSystemInputMethod(v)
            if (!v.hasFocus()) {
                v.isFocusable = true
                v.isFocusableInTouchMode = true
                v.requestFocus()
            }
            if (v.hasFocus()) {
                mCurrentEditText = v

                visibility = View.VISIBLE
                keyboard = mLowCaseKeyboards[mKeyboardMode]
                mIsLowCase = true
                refreshKeyboard()
            }
        }
    }

    /**
     * @param mode The Keyboard Mode
     * @see KeyboardMode
     */
    internal fun setKeyboardMode(@IntRange(from = 0, to = 3) mode: Int) {

        // Also while the keyboard is visible, the new mode is stored and takes effect at the next
        // layout load.
        mKeyboardMode = mode
    }

    /**
     * The enum order matches the array columns, so NO_ORAL maps to 2 and picks the no_oral
     * layouts.
     */
    internal fun setKeyboardMode(mode: KeyboardMode) {
        mKeyboardMode = when (mode) {
            KeyboardMode.NORMAL -> {
                0
            }
            KeyboardMode.NO_ENTER -> {
                1
            }
            KeyboardMode.NO_ORAL -> {
                2
            }
            KeyboardMode.NO_ORAL_ENTER -> {
                3
            }
        }

    }
    /*
    * Keyboard KeyCode Event
    * */

    private fun keyInput(primaryCode: Int) {
        // A positive code is inserted as its character, e.g. 97 becomes "a".
        if (primaryCode <= 0) return
        input(primaryCode.toChar().toString())
    }

    private fun keyDelete() {
        focusAndSelect()
        // The field gets focus and a caret before the event, so the key acts on the field rather
        // than on nothing.
        keyDown(KeyEvent.KEYCODE_DEL)
    }

    private fun keyEnter() {
        focusAndSelect()
        keyDown(KeyEvent.KEYCODE_ENTER)
    }

    private fun keyCancel() {
        visibility = View.GONE
        mCurrentEditText?.run {
            requestFocus()
            isFocusable = false
        }
    }

    /*
    * State
    * */

    private fun keyShift() {
        // mIsLowCase is left unchanged by the characters and more layouts, so shift pressed there
        // goes to uppercase if the last letter layout was lowercase.
        if (mIsLowCase) {
            keyboard = mUpperCaseKeyboards[mKeyboardMode]
            mIsLowCase = false
        } else {
            keyboard = mLowCaseKeyboards[mKeyboardMode]
            mIsLowCase = true
        }
        refreshKeyboard()
    }

    private fun keyCharacters() {
        keyboard = mCharactersKeyboards[mKeyboardMode]
        refreshKeyboard()
    }

    private fun keyCharactersMore() {
        keyboard = mMoreKeyboards[mKeyboardMode]
        refreshKeyboard()
    }

    private fun keyAbc() {
        keyboard = mLowCaseKeyboards[mKeyboardMode]
        mIsLowCase = true
        refreshKeyboard()
    }

    private fun keyBack() {
        // Back leads from the more layout to the characters layout, not to letters.
        keyboard = mCharactersKeyboards[mKeyboardMode]
        refreshKeyboard()
    }

    private fun keyDown(keycode: Int, action: Int = KeyEvent.ACTION_DOWN) {
        // With no current field the key event is dropped.
        mCurrentEditText?.dispatchKeyEvent(KeyEvent(action, keycode))
    }

    private fun refreshKeyboard() {
        // postInvalidate can be called from any thread; the redraw happens on the UI thread.
        resize()
        postInvalidate()
    }

    private fun focusAndSelect() {
        mCurrentEditText?.run {
            // An unfocused field gets focus and a caret at the end; a focused, non-empty field
            // with no selection also gets the caret at the end.
            if (!hasFocus()) {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                setSelection(text.toString().length)
            } else {
                if (text.isNotEmpty() && selectionStart < 0) {
                    setSelection(text.toString().length)
                }
            }
        }
    }

    /*
    * Text Event
    * */

    private var mCurrentEditText: EditText? = null
    /**
     * The typed text replaces the current selection; with no selection the caret is first moved to
     * the end, so the text is appended. Example: "abc" with selection 1 to 2 and input "x" gives
     * "axc".
     */
    private fun input(s: CharSequence) {
        mCurrentEditText?.run {
            var start = selectionStart
            var end = selectionEnd

            if (start < 0 || end < 0) {
                setSelection(text.toString().length)
                start = selectionStart
                end = selectionEnd
            }

            text?.replace(start, end, s)

            if (!hasFocus()) {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    /*
    * companion object
    * */

    companion object {
        // Special KeyCode
        // -1 The Shift Down
        // -2 The Mode Change Down
        // -3 The Cancel
        // -5 The Delete Down
        private const val KEYCODE_ORAL = -7
        /**
         * The custom codes are negative, so their keys use the special background and keyInput
         * never inserts them as text.
         */
        private const val KEYCODE_ENTER = -8
        private const val KEYCODE_MORE = -9
        private const val KEYCODE_ABC = -10
        private const val KEYCODE_BACK = -11
    }

}
