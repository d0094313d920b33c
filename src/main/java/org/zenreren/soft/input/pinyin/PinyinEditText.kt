/*
 * An EditText that hooks itself into the current PinyinInput when its context is an
 * AppCompatActivity. It registers with that instance, observes the activity lifecycle, and
 * installs its own touch listener, which tracks whether a touch stays within the window touch
 * slop. Listeners passed to setOnTouchListener are collected rather than replacing that listener.
 * Each touch event goes to all of them and counts as consumed if any of them returns true. When a
 * touch ends, onTouchEvent moves or clears the cursor depending on whether the keyboard is
 * showing.
 */
package org.zenreren.soft.input.pinyin

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.abs

class PinyinEditText
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatEditText(context, attrs, defStyleAttr), LifecycleEventObserver {
    // Filled only through the overridden setOnTouchListener; this includes PinyinInput's listener,
    // added by register during init.
    private val mOnTouchListenerList = ArrayList<OnTouchListener>()
    private var mTouchSlop = 0
    private var mDownX = 0f
    private var mDownY = 0f
    private var mIsClick = false
    private var mIsChineseInput = false

    init {
        // Movement beyond this many pixels on either axis turns a touch from a click into a drag.
        mTouchSlop = ViewConfiguration.get(context).scaledWindowTouchSlop
        if (context is AppCompatActivity) {
            val pinyinInput = PinyinInput.instance
            pinyinInput?.apply {
                register(this@PinyinEditText)
                context.lifecycle.addObserver(this@PinyinEditText)
                // Calling super bypasses the override below, so this combined listener is the only
                // one the platform ever holds.
                super.setOnTouchListener { view: View, motionEvent: MotionEvent ->
                    when (motionEvent.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            // 记录手指按下的位置
                            mDownX = motionEvent.x
                            mDownY = motionEvent.y
                            mIsClick = true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // 获取手指移动后的位置
                            val moveX = motionEvent.x
                            val moveY = motionEvent.y
                            // 判断手指移动的距离是否大于系统默认最小移动距离
                            if (mIsClick && (abs(moveX - mDownX) > mTouchSlop || abs(moveY - mDownY) > mTouchSlop)) {
                                mIsClick = false
                            }
                        }
                    }
                    var isConsume = false
                    // The loop has no early exit, so every listener sees the event even after an
                    // earlier one consumed it.
                    mOnTouchListenerList.forEach { onTouchListener ->
                        val consume = onTouchListener.onTouch(view, motionEvent)
                        if (consume) {
                            isConsume = true
                        }
                    }
                    isConsume
                }
            }
        }

    }

    internal fun isClick() = mIsClick

    // Null is ignored and nothing is ever replaced, so setting a listener can only add to the
    // list.
    override fun setOnTouchListener(onTouchListener: OnTouchListener?) {
        if (onTouchListener != null) {
            mOnTouchListenerList.add(onTouchListener)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Clearing on destroy drops references to listeners that may belong to the finished
        // activity.
        if (event == Lifecycle.Event.ON_DESTROY) {
            mOnTouchListenerList.clear()
            source.lifecycle.removeObserver(this)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val consume = super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (context is AppCompatActivity) {
                val pinyinInput = PinyinInput.instance
                pinyinInput?.apply {
                    if (isVisibility()) {//键盘显示中，输入框为空时光标置于开头
                        if (movementMethod != null && text.toString().isEmpty()) {
                            setSelection(0)
                        }
                    } else {
                        if (this@PinyinEditText.isCursorVisible) {//键盘未显示时清除选中
                            Selection.removeSelection(text as Spannable)
                        }
                    }
                }
            }
        }
        return consume
    }

    // Once set, PinyinInput.open passes the fixed input type -1001 instead of this view's
    // inputType; nothing here resets it.
    internal fun setChineseInput() {
        mIsChineseInput = true
    }

    internal fun isChineseInput() = mIsChineseInput
}
