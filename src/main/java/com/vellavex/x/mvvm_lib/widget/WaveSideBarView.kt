/*
 * Vertical letter index bar. The letters share the view height evenly, and a touch or drag maps
 * its y position to one letter. That letter is drawn highlighted and bold, and the listener hears
 * of each change of letter. mChoose is the one selection state; drawing, touch handling,
 * setNewChoose and the letters setter all read or change it.
 */
package com.vellavex.x.mvvm_lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * 字母索引侧边栏：竖排显示 letters，触摸滑动时回调当前字母，选中的字母高亮
 */
class WaveSideBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 索引字母，设置后重绘
     */
    var letters: List<String> = emptyList()
        set(value) {
            field = value
            // Keeps the selection inside the new list: a selection past the end becomes none.
            if (mChoose >= value.size) mChoose = -1
            invalidate()
        }

    /**
     * Index of the highlighted letter, or -1 for none.
     */
    private var mChoose = -1
    private var mListener: ((String) -> Unit)? = null

    private val mTextColor = Color.parseColor("#969696")
    private val mTextColorChoose = Color.parseColor("#2C7BE5")
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    fun setOnTouchLetterChangeListener(listener: (String) -> Unit) {
        mListener = listener
    }

    /**
     * 高亮第 index 个字母（不回调），-1 表示不选中
     */
    fun setNewChoose(index: Int) {
        if (index != mChoose) {
            mChoose = index
            invalidate()
        }
    }

    private fun itemHeight(): Float {
        val count = letters.size
        // Each letter gets an equal share of the height inside the padding. Example: a bar 260px
        // tall with no padding and 26 letters gives 10px each. Zero letters give 0.
        return if (count == 0) 0f else (height - paddingTop - paddingBottom).toFloat() / count
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemHeight = itemHeight()
        // Nothing is drawn when there are no letters or no room inside the padding.
        if (itemHeight <= 0f) return
        val x = width / 2f
        val fm = mPaint.fontMetrics
        letters.forEachIndexed { i, letter ->
            mPaint.color = if (i == mChoose) mTextColorChoose else mTextColor
            mPaint.isFakeBoldText = i == mChoose
            val centerY = paddingTop + itemHeight * i + itemHeight / 2
            // ascent is negative and descent positive, so subtracting their half-sum centers the
            // glyphs vertically on centerY.
            canvas.drawText(letter, x, centerY - (fm.ascent + fm.descent) / 2, mPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val itemHeight = itemHeight()
        // Without this guard, an empty list would make coerceIn(0, -1) throw; returning false
        // leaves the touch for other views.
        if (itemHeight <= 0f) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Stops a scrolling parent from taking the drag as a scroll while a letter is
                // being chosen.
                parent?.requestDisallowInterceptTouchEvent(true)
                // Example: with 10px items and no padding, y = 37 gives index 3; touches above or
                // below the bar clamp to the first or last letter.
                val index = ((event.y - paddingTop) / itemHeight).toInt().coerceIn(0, letters.size - 1)
                if (index != mChoose) {
                    mChoose = index
                    invalidate()
                    // The listener fires only when the index changes, not on every move.
                    mListener?.invoke(letters[index])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Claiming every event keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true
    }
}
