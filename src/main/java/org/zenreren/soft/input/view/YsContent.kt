/*
 * Frame layout that relays touch events to registered OnTouchedListener objects after its children
 * have handled them. Events reach listeners either through dispatchTouchEvent or through
 * dispatchTouchEventFromActivity. Once the latter has run, mIsIntercepted is true and
 * dispatchTouchEvent no longer relays.
 */
package org.zenreren.soft.input.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 答题界面的内容布局，将触屏事件转发给监听者，并可接收Activity转发的触屏事件
 * 主要复写dispatchTouchEvent事件
 */
class YsContent(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {
    //屏幕触屏事件监听对象列表
    private val mTouchedListeners: MutableList<OnTouchedListener> = ArrayList()

    //触屏事件是否来自Activity
    private var mIsIntercepted: Boolean = false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val superDispatch: Boolean
        // The finally block relays the event even when a child throws; otherwise the children's
        // result is returned.
        try {
            // 先让子View们处理，有内部消化的提前消化了
            superDispatch = super.dispatchTouchEvent(event)
        }
        finally {
            // 如果事件不是来自Activity的转发，则消费完后，其需要进行转发
            if (!mIsIntercepted) {
                dispatchTouchedEvent(event)
            }
        }
        return superDispatch
    }

    private fun dispatchTouchedEvent(event: MotionEvent) {
        //抬起事件延时50ms再通知监听者
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // UP is copied because listeners run 50 ms later, after this event may have been
            // recycled; the copy is recycled once all listeners have seen it.
            val upEvent = MotionEvent.obtain(event)
            postDelayed({
                for (listener in mTouchedListeners) {
                    listener.onTouched(upEvent)
                }
                upEvent.recycle()
            }, 50)
        } else {
            for (listener in mTouchedListeners) {
                listener.onTouched(event)
            }
        }
    }

    /**
     * 由Activity调用此方法告知根布局触屏信息，已经由其处理了，这边不需要处理了
     *
     * @param event 触屏事件
     */
    fun dispatchTouchEventFromActivity(event: MotionEvent) {
        try {
            mIsIntercepted = true
        } finally {
            dispatchTouchedEvent(event)
        }
    }

    fun addOnTouchedListener(listener: OnTouchedListener) {
        mTouchedListeners.add(listener)
    }

    fun removeTouchedListeners(listener: OnTouchedListener) {
        mTouchedListeners.remove(listener)
    }

    /**
     * 触屏事件的监听
     */
    interface OnTouchedListener {

        fun onTouched(event: MotionEvent)
    }
}
