/*
 * Decides whether a touch sequence is a tap that started above a given view, judging everything in
 * raw screen coordinates. isClick must see every event of the gesture in order, because DOWN
 * resets the state that MOVE and UP read.
 */
package org.zenreren.soft.input.view

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * 点击辅助类
 */
class ClickHelper (context: Context) {
    //可点击的父容器的屏幕位置
    private var mRect : Rect? = null
    //上次记录的按下的屏幕坐标
    private var mDownX = 0F
    private var mDownY = 0F
    //是否处于点击区域
    private var mNeedListener = false
    //屏幕触摸时是否处于点击事件
    private var mIsClick = false
    //滑动的系统阈值判定
    private val mTouchSlop = ViewConfiguration.get(context.applicationContext).scaledTouchSlop

    init {
        mIsClick = true
        mRect = Rect()
    }

    /**
     * 判定是否是点击事件
     *
     * @param event 触屏事件
     * @param withoutTop 可点击的上方将被忽视的View对象
     * @return 是否满足点击事件的条件
     */
    fun isClick(event: MotionEvent, withoutTop: View): Boolean {
        when(event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mIsClick = true
                //记录手指按下的位置
                mDownX = event.rawX
                mDownY = event.rawY
                //只有按在忽视区域上方时才需要监听
                withoutTop.getGlobalVisibleRect(mRect)
                // Only presses whose screen Y lies above the view's visible top are watched; for
                // example, with a top of 800, a press at 650 is watched.
                mNeedListener = mDownY < mRect!!.top

                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!mNeedListener)
                    return false

                //移动时，判断是否超出了滑动阈值
                val dx = event.rawX - mDownX
                val dy = event.rawY - mDownY

                // Because && binds tighter than ||, this returns early when the tap is already
                // lost or both offsets stay within the slop; with a slop of 16, dx 5 and dy 20
                // falls through.
                if (!mIsClick || Math.abs(dx) <= mTouchSlop
                    && Math.abs(dy) <= mTouchSlop) {
                    return false
                }

                //超出了移动阈值，则不认为是点击
                mIsClick = false
                return false
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Only UP can report a click; a cancelled gesture never counts as one.
                if (event.actionMasked == MotionEvent.ACTION_UP && mNeedListener && mIsClick) {
                    // This is the only place that returns true; DOWN and MOVE always return false.
                    return true
                } else {
                    return false
                }
            }
            else -> return false
        }
    }
}
