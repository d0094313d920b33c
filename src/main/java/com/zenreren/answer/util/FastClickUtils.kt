/*
 * Suppresses repeated clicks and adds press feedback to views. isFastDoubleClick keeps the last
 * accepted time and button id in state shared by every caller in the process, and reports a repeat
 * only when the same id comes back within 600 ms. The extension functions install touch listeners
 * that animate scale or alpha on press and release, then pass the event to the view's own
 * onTouchEvent so normal click handling still runs.
 */
package com.zenreren.answer.util

import android.util.Log
import android.view.MotionEvent
import android.view.View

object FastClickUtils {
    private val DIFF = 600L
    private var lastClickTime: Long = 0L
    private var lastButtonId = -1

    fun isFastDoubleClick(): Boolean {
        return isFastDoubleClick(-1, DIFF)
    }

    fun isFastDoubleClick(buttonId: Int): Boolean {
        return isFastDoubleClick(buttonId, DIFF)
    }

    private fun isFastDoubleClick(buttonId: Int, diff: Long): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        // A repeat does not refresh lastClickTime, so the window counts from the last accepted
        // click. A different id is accepted at once and becomes the new reference.
        if (lastButtonId == buttonId && lastClickTime > 0L && timeD < diff) {
            Log.v("isFastDoubleClick", "短时间内按钮多次触发")
            return true
        } else {
            lastClickTime = time
            lastButtonId = buttonId
            return false
        }
    }

    fun View.addClickScale() {
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
                        .start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animate().scaleX(1.0f)
                        .scaleY(1.0f).setDuration(100).start()
            }
            // Replaces any touch listener already set on the view; the listener returns
            // onTouchEvent's result as its consumed flag.
            onTouchEvent(event)
        }
    }

    @JvmName("addClickAlphaTo")
    fun addClickAlpha(view: View) = view.addClickAlpha()

    fun View.addClickAlpha() {
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> animate().alphaBy(0.8f).alpha(0.8f).setDuration(100)
                        .start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animate().alphaBy(1.0f)
                        .alphaBy(1.0f).setDuration(100).start()
            }
            onTouchEvent(event)
        }
    }
}
