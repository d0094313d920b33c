/*
 * Draws two white rounded bars in a strip five times as wide as it is tall. setOffset moves the
 * split between them. With partition p = width / 5, the left bar is 3p − 2fp wide and the right
 * bar is p + 2fp, which always leaves a gap of p. A factor of 0 gives a wide left bar and 1 gives
 * a wide right bar.
 */
package com.zenreren.ai.test.org

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zenreren.ai.test.base.lib.Constant

/**
 * 消息指示器
 */
class MsgIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val mPaint by lazy { Paint() }
    private val mRectL by lazy { RectF() }
    private val mRectR by lazy { RectF() }
    /**
     * Not clamped; values outside 0 to 1 stretch a bar past the gap.
     */
    private var mFactor = 0.0f

    init {
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.WHITE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // Under AT_MOST the height becomes 5 * Constant.DP; otherwise the spec's size is kept.
            height = (5 * Constant.DP).toInt()
        }
        // The width spec is ignored: a height of 10 px yields a width of 50 px.
        setMeasuredDimension(height * 5, height)
    }

    override fun onDraw(canvas: Canvas) {
        val partition = width / 5.0f
        // A corner radius of half a partition rounds the ends of each bar.
        val arc = partition / 2.0f
        mRectL.top = 0.0f
        mRectL.bottom = height.toFloat()
        mRectL.left = 0.0f
        mRectR.top = 0.0f
        mRectR.bottom = height.toFloat()
        mRectR.right = width.toFloat()
        mRectL.right = mRectL.left + partition + 2.0f * (1 - mFactor) * partition
        mRectR.left = mRectR.right - partition - 2.0f * mFactor * partition
        canvas.drawRoundRect(mRectL, arc, arc, mPaint)
        canvas.drawRoundRect(mRectR, arc, arc, mPaint)
    }

    fun setOffset(factor: Float) {
        mFactor = factor
        // postInvalidate lets callers set the offset from a non-UI thread.
        postInvalidate()
    }
}
