/*
 * Answer input field that ties itself to the YsKeyboardView with id ys_keyboard when it is created
 * in an AppCompatActivity whose layout has that view. It registers with the keyboard, observes the
 * activity lifecycle, and installs its own touch listener. That listener tracks taps, sends the
 * field's keyboard mode to the keyboard on each UP, and fans the event out to listeners collected
 * through setOnTouchListener. onTouchEvent adjusts the selection on UP depending on whether the
 * keyboard is showing, and ON_DESTROY drops the listeners and the observer.
 */
package org.zenreren.soft.input.view

import android.content.Context
import android.text.Selection
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.zenreren.soft.input.R

/**
 * 答题输入框
 */
@Suppress("MemberVisibilityCanBePrivate")
class YsEditText(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatEditText(context, attrs, defStyleAttr), LifecycleEventObserver {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)


    private val mOnTouchListenerList = ArrayList<OnTouchListener>()

    /**
     * Holds a mode code from 0 to 3, as mapped in setKeyboardMode; 0 means NORMAL.
     */
    private var mKeyboardMode: Int = 0

    private var mTouchSlop: Int = 0
    private var mDownX: Float = 0.toFloat()
    private var mDownY: Float = 0.toFloat()
    private var mIsClick: Boolean = false

    /**
     * True while the pointer has stayed within mTouchSlop of the last DOWN on both axes; once
     * exceeded, it stays false for the rest of that gesture.
     */
    internal val isClick: Boolean
        get() = mIsClick

    init {
        //加载属性
        context.obtainStyledAttributes(attrs, R.styleable.YsEditTextStyle, defStyleAttr, 0).apply {
            //获取自定义属性的id，value等等
            if (indexCount > 0) {
                // Only the first returned attribute is checked, so keyboard_mode is read only when
                // it comes at index 0.
                val attr = getIndex(0)
                if (attr == R.styleable.YsEditTextStyle_keyboard_mode) {
                    mKeyboardMode = getInt(attr, 0)
                }
            }
        }.recycle()

        mTouchSlop = ViewConfiguration.get(context).scaledWindowTouchSlop

        //向键盘注册输入框
        when (context) {
            is AppCompatActivity -> {
                val keyboardView = context.findViewById<YsKeyboardView>(R.id.ys_keyboard)
                if (keyboardView != null) {
                    //注册
                    keyboardView.register(this)

                    //添加声明周期管理
                    context.lifecycle.addObserver(this)

                    //设置当前输入框输入模式
                    super.setOnTouchListener { v, event ->
                        when (event.action and MotionEvent.ACTION_MASK) {
                            MotionEvent.ACTION_DOWN -> {
                                mDownX = event.x
                                mDownY = event.y
                                mIsClick = true
                            }
                            MotionEvent.ACTION_MOVE -> {
                                val x = event.x
                                val y = event.y

                                // Offsets are in view coordinates; for example, with a slop of 16,
                                // a move of 20 px in x ends the tap.
                                if (mIsClick && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                                    mIsClick = false
                                }
                            }
                            // The mode is sent on every UP, whether or not the gesture was a tap,
                            // so the keyboard follows whichever field was touched last.
                            MotionEvent.ACTION_UP -> keyboardView.setKeyboardMode(mKeyboardMode)
                        }

                        //分发给外部设置的触屏监听
                        var mySelfOnTouch = false
                        // Every listener is called even after one returns true; the result is true
                        // if any of them did.
                        for (listener in mOnTouchListenerList) {
                            if (listener.onTouch(v, event)) {
                                mySelfOnTouch = true
                            }
                        }
                        mySelfOnTouch
                    }
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val consumed = super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP && context is AppCompatActivity) {
            //系统的文本处理方式，光标若出现点击时重置，但若获取焦点，光标闪烁时点击，不会重置光标
            val ysKeyboardView: YsKeyboardView? = (context as AppCompatActivity).findViewById(R.id.ys_keyboard)
            if (ysKeyboardView != null) {
                if (ysKeyboardView.visibility == View.VISIBLE) {
                    // With the keyboard up, an empty field is forced to cursor position 0; with it
                    // hidden, the selection of a visible cursor is removed.
                    if (movementMethod != null && text.toString().isEmpty()) {
                        //手动修复
                        setSelection(0)
                    }
                } else {
                    if (isCursorVisible) {
                        Selection.removeSelection(text)
                    }
                }
            }
        }

        return consumed
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        // Null is ignored and listeners only accumulate; they are all dropped at once on
        // ON_DESTROY.
        if (l != null) {
            mOnTouchListenerList.add(l)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            mOnTouchListenerList.clear()
            source.lifecycle.removeObserver(this)
        }
    }

    internal fun setKeyboardMode(mode: KeyboardMode) {
        mKeyboardMode = when(mode) {
            KeyboardMode.NORMAL -> 0
            KeyboardMode.NO_ENTER -> 1
            KeyboardMode.NO_ORAL -> 2
            KeyboardMode.NO_ORAL_ENTER -> 3
        }
    }
}
