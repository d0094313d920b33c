/*
 * Gives a view a press effect: it shrinks to 90% while touched and returns to full size on release
 * or cancel, each over 100 ms.
 */
package com.zenreren.answer.util

import android.view.MotionEvent
import android.view.View

/**
 * 点击动画效果
 */
object ScaleUtil {
    /**
     * Returning onTouchEvent's result lets the view's own click handling still run. This replaces
     * any earlier OnTouchListener.
     */
    fun View.addClickScale() {
        // 为视图添加一个OnTouchListener
        this.setOnTouchListener { view, event ->
            // 根据事件的不同类型进行不同的处理
            when (event.action) {
                // 当触摸事件是按下时
                MotionEvent.ACTION_DOWN -> {
                    // 对视图进行缩小动画处理
                    this.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start()
                }
                // 当触摸事件是抬起或取消时
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    // 对视图进行恢复原样的动画处理
                    this.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            // 返回当前的事件处理结果
            this.onTouchEvent(event)
        }
    }
}
