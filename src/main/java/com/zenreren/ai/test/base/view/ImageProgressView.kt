/*
 * Draws a filled pie wedge whose sweep follows a loading fraction. Callers push a value through
 * notify, which clamps it to 0..1, stores it and asks for a redraw. onDraw then turns the stored
 * fraction into an arc centred in the view's largest square.
 */
package com.zenreren.ai.test.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * 加载图片的扇形进度view
 */
class ImageProgressView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val mPaint = Paint()

    //进度
    private var mProgress = 0f

    init {
        mPaint.apply {
            isAntiAlias = true
            isDither = true
            color = Color.parseColor("#90000000")
            style = Paint.Style.FILL
            strokeWidth = 0F
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Skips all drawing work while the view is not VISIBLE.
        if (visibility != VISIBLE) {
            return
        }
        val width = this.width.toFloat()
        val height = this.height.toFloat()
        // Using the shorter side keeps the wedge circular; for example, a 200x100 view gives
        // w=100, left=50 and top=0.
        val w = min(width, height)
        val left = (width - w) / 2
        val top = (height - w) / 2
        // The sweep starts at 0 degrees (3 o'clock) and grows clockwise, and useCenter true closes
        // it as a pie; a progress of 0.25 gives a 90-degree wedge.
        canvas.drawArc(left, top, left + w, top + w, 0f, mProgress * 360, true, mPaint)
    }

    /**
     * 通知进行刷新
     */
    fun notify(progress: Float) {
        var inside = progress
        if (inside < 0) {
            inside = 0f
        }
        if (inside > 1f) {
            inside = 1f
        }
        mProgress = inside
        // postInvalidate lets notify be called from a thread other than the UI thread.
        this.postInvalidate()
    }
}
