/*
 * Drives an in-app pinyin keyboard for EditText fields. onCreate binds the composing, candidate
 * and keyboard views from a root layout and routes candidate-view key callbacks into edits on the
 * current field. A touch that ends as a click on a registered PinyinEditText calls viewFocus,
 * which hides the system input method, focuses the field and opens the keyboard; close hides it
 * again. The companion map holds one instance per root view, and key marks the most recently
 * created one. The owning lifecycle clears focus on pause and tears down the IME and map entry on
 * destroy.
 */
package org.zenreren.soft.input.pinyin

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.inputmethod.pinyin.ZenrerenCandidateView
import com.android.inputmethod.pinyin.ZenrerenComposingView
import com.android.inputmethod.pinyin.ZenrerenPinyinIME
import com.android.inputmethod.pinyin.OnPinyinIMEStateChangeListener
import com.android.inputmethod.pinyin.SkbContainer
import org.zenreren.soft.input.R
import org.zenreren.soft.input.view.KeyBoardUtil
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener
import org.zenreren.soft.input.view.hideSystemInputMethod

internal class PinyinInput private constructor() : LifecycleEventObserver {
    private var mCurrentEditText: EditText? = null
    private var mComposingView: ZenrerenComposingView? = null
    private var mZenrerenCandidateView: ZenrerenCandidateView? = null
    private var mSkbContainer: SkbContainer? = null
    private var mCandidatesLine: View? = null
    private var mIsVisibility = false
    private val mOnKeyboardStateChangeListeners = ArrayList<OnKeyboardStateChangeListener>()
    private var mZenrerenPinyinIME: ZenrerenPinyinIME? = null
    private var mIsFirstOpen = true
    /**
     * Always returns false, so it never consumes the touch; it acts only on ACTION_UP from a
     * PinyinEditText whose touch stayed a click.
     */
    private val mOnTouchListener = View.OnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_UP && view is PinyinEditText) {
            if (view.isClick()) {
                viewFocus(view)
            }
        }
        false
    }

    /**
     * Must run before open, since open uses these views; the owner should be an Activity, because
     * ON_DESTROY casts it to one.
     */
    internal fun onCreate(context: Context, rootView: View, owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
        mComposingView = rootView.findViewById(R.id.composing_view)
        mZenrerenCandidateView = rootView.findViewById(R.id.v_candidates)
        mSkbContainer = rootView.findViewById(R.id.v_skb)
        mCandidatesLine = rootView.findViewById(R.id.v_candidates_line)
        mZenrerenCandidateView?.setStateChangeListener(object : OnPinyinIMEStateChangeListener {
            override fun onKeyboardInput(text: String) {
                keyInput(text)
            }

            override fun onKeyboardDelete() {
                keyDelete()
            }

            override fun onKeyboardEnter() {
                keyEnter()
            }

            override fun onKeyboardClose() {
                close()
                keyClose()
            }
        })
        mZenrerenPinyinIME = ZenrerenPinyinIME()
        mZenrerenPinyinIME?.onCreate(context)
    }

    private fun keyInput(text: CharSequence) {
        if (TextUtils.isEmpty(text)) return

        input(text)
    }

    private fun keyDelete() {
        focusAndSelect()
        keyDown(KeyEvent.KEYCODE_DEL)
    }

    private fun keyEnter() {
        focusAndSelect()
        keyDown(KeyEvent.KEYCODE_ENTER)
    }

    /**
     * Making the field unfocusable after focusing it leaves it closed to focus until
     * focusAndSelect, input or viewFocus makes it focusable again.
     */
    private fun keyClose() {
        mCurrentEditText?.apply {
            requestFocus()
            isFocusable = false
        }
    }

    /**
     * Only a down event is sent by default; no matching up event follows.
     */
    private fun keyDown(keycode: Int, action: Int = KeyEvent.ACTION_DOWN) {
        mCurrentEditText?.dispatchKeyEvent(KeyEvent(action, keycode))
    }

    /**
     * Ensures delete and enter land in the field: with focus but no selection the cursor goes to
     * the end, and without focus the field is made focusable, focused, and the cursor put at the
     * end.
     */
    private fun focusAndSelect() {
        mCurrentEditText?.apply {
            if (hasFocus()) {
                if (this.text.length > 0) {
                    if (this.selectionStart < 0) {
                        setSelection(this.text.toString().length)
                    }
                }
            } else {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                setSelection(this.text.toString().length)
            }
        }
    }

    /**
     * Replaces the current selection with the text. For "abc" with selection 1..2, input "x" gives
     * "axc"; with no selection, the text is appended at the end.
     */
    private fun input(text: CharSequence) {
        mCurrentEditText?.apply {
            var start = this.selectionStart
            var end = this.selectionEnd
            if (start < 0 || end < 0) {
                setSelection(this.text.toString().length)
                start = this.selectionStart
                end = this.selectionEnd
            }
            this.text?.replace(start, end, text)
            if (!hasFocus()) {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    /**
     * A repeat tap on the current field while the keyboard is visible returns early, so the IME is
     * not restarted.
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
                if (v == mCurrentEditText && mIsVisibility) {//当前输入框重复出现键盘不处理
                    return
                }
                mCurrentEditText = v
                open()
            }
        }
    }

    /**
     * A resource check can block opening entirely. On the first open the IME gets onStartInput and
     * onCreateInputView once; later opens only call onStartInputView.
     */
    private fun open() {
        if (mCurrentEditText != null) {
            if (!KeyBoardUtil.canShowKeyboard(mCurrentEditText!!.resources)) return
        }

        mZenrerenCandidateView?.visibility = View.VISIBLE
        mSkbContainer?.visibility = View.VISIBLE
        mCandidatesLine?.visibility = View.VISIBLE
        val editorInfo = EditorInfo()
        if (mCurrentEditText != null) {
            editorInfo.inputType = if (mCurrentEditText is PinyinEditText && (mCurrentEditText as PinyinEditText).isChineseInput()) {
                -1001
            } else {
                // The fallback 1 applies only if the field became null between the checks.
                mCurrentEditText?.inputType ?: 1
            }
        }
        if (mIsFirstOpen) {
            mIsFirstOpen = false
            mZenrerenPinyinIME?.apply {
                onStartInput(editorInfo)
                onCreateInputView(mComposingView, mZenrerenCandidateView, mSkbContainer)
            }
        }
        mZenrerenPinyinIME?.onStartInputView(editorInfo)
        mIsVisibility = true
        mOnKeyboardStateChangeListeners.forEach { listener ->
            listener.onKeyboardStateChange(true)//键盘打开
        }
    }

    /**
     * Listeners hear about the close before the IME finishes and the views are hidden.
     */
    internal fun close() {
        mIsVisibility = false
        mOnKeyboardStateChangeListeners.forEach { listener ->
            listener.onKeyboardStateChange(false) //键盘关闭
        }
        mZenrerenPinyinIME?.onFinishInputView()
        mZenrerenCandidateView?.visibility = View.GONE
        mSkbContainer?.visibility = View.GONE
        mCandidatesLine?.visibility = View.GONE
    }

    private fun onDestroy(context: Context) {
        mZenrerenPinyinIME?.onDestroy(context)
        // Removes this instance by value; the companion key may still point at the removed root.
        map.values.remove(this)
    }

    /**
     * ON_PAUSE repeats keyClose, so a resumed activity starts with the field unfocusable.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                //处理当前焦点
                mCurrentEditText?.apply {
                    requestFocus()
                    isFocusable = false
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                // 清除数据
                mCurrentEditText = null
                mOnKeyboardStateChangeListeners.clear()
                onDestroy(source as Activity)
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }

    internal fun addOnKeyboardStateChangeListener(listener: OnKeyboardStateChangeListener) {
        mOnKeyboardStateChangeListeners.add(listener)
    }

    internal fun removeOnKeyboardStateChangeListener(listener: OnKeyboardStateChangeListener) {
        mOnKeyboardStateChangeListeners.remove(listener)
    }

    internal fun register(editText: EditText) {
        editText.setOnTouchListener(mOnTouchListener)
    }

    internal fun isVisibility() = mIsVisibility

    companion object {
        @JvmStatic
        private val map = LinkedHashMap<Any, PinyinInput>()

        @JvmStatic
        internal var key: Any? = null

        @JvmStatic
        internal var instance: PinyinInput?
            get() {
                // Returns null if key is unset. For roots A then B, with key A destroyed, map[A]
                // is missing and the getter returns B's instance.
                return if (map.isNullOrEmpty() || key == null) {
                    null
                } else {
                    map[key] ?: map.values.last()
                }
            }
            set(value) {
                if (value == null) {//调用完成onDestroy后删除map中的key
                    key?.apply {
                        map.remove(this)
                    }
                }
            }

        @JvmStatic
        internal fun newInstance(root: View): PinyinInput {
            val pinyinInput = PinyinInput()
            key = root
            map[key as Any] = pinyinInput
            return pinyinInput
        }
    }
}
