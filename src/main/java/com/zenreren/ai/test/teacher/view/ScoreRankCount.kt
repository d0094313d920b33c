/*
 * Draws a ring chart of five shares, each in the fixed color at the same index, separated by small
 * gaps. notifyData replaces the shares and counts the non-zero ones into mSplitNum, which onDraw
 * uses to size the total gap. onDraw draws filled pie wedges clockwise from the top, then clears a
 * centred circle with a DST_OUT transfer mode to turn the pie into a ring.
 */
package com.zenreren.ai.test.teacher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zenreren.ai.test.base.lib.Constant

import kotlin.math.min

/**环形占比视图
 */
class ScoreRankCount constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {
    companion object {
        private val COLOR = intArrayOf(
            Color.parseColor("#2ca4f4"), Color.parseColor("#4fd64c"),
            Color.parseColor("#ffe48f"),
            Color.parseColor("#ffc77e"), Color.parseColor("#ff8a8a")
        )
    }

    /**
     * Fractions of the ring per color index; when they add up to 1, the wedges fill the whole
     * circle apart from the gaps.
     */
    private var mPercent = floatArrayOf(0.25f, 0.2f, 0.15f, 0.2f, 0.2f)
    /**
     * Number of gaps to leave; 0 means wedges touch.
     */
    private var mSplitNum = mPercent.size
    private var mPaint = Paint()
    private var mOval: RectF
    private var mMode: PorterDuffXfermode

    init {
        mPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            strokeWidth = 0f
        }
        mOval = RectF()
        // The DST_OUT circle has to clear pixels the wedges already drew, which this view does on
        // a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }


    override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f
        mOval.apply {
            left = 0f
            top = 0f
            right = left + 2 * radius
            bottom = top + 2 * radius
        }
        // Angle whose arc at this radius is 2 dp long: for 4 px at a radius of 100 px, that is 4 /
        // 628.3 * 360 ≈ 2.29 degrees.
        val splitAngle = (2 * Constant.DP / (2 * Math.PI * radius) * 360).toFloat()
        val splitAll = mSplitNum * splitAngle
        // Degrees left for the wedges once all gaps are taken out; each share is a fraction of
        // this, so five gaps of 2.29 degrees leave about 348.5 degrees.
        val max = 360 - splitAll
        // -90 degrees is twelve o'clock; each wedge starts one gap after the previous wedge ended.
        var cursor = -90f
        var startAngle: Float
        var sweepAngle: Float

        for (ii in mPercent.indices) {
            // Zero shares draw nothing and consume no gap.
            if (mPercent[ii] == 0f) {
                continue
            }
            startAngle = cursor + splitAngle
            sweepAngle = max * mPercent[ii]
            mPaint.color = COLOR[ii]
            canvas.drawArc(mOval, startAngle, sweepAngle, true, mPaint)
            cursor = startAngle + sweepAngle
        }
        mPaint.xfermode = mMode
        // The hole's centre matches the oval's centre, and its radius is 77/109 of the outer
        // radius, which sets the ring thickness.
        canvas.drawCircle(radius, radius, 77 * radius / 109, mPaint)
        // The transfer mode is cleared so the next draw paints normally.
        mPaint.xfermode = null
    }

    fun notifyData(array: FloatArray?) {
        // The array must have exactly one value per color; any other length is ignored.
        if (array == null || array.size != mPercent.size) {
            return
        }

        // The caller's array itself is kept, so later changes to it appear on the next redraw.
        mPercent = array
        mSplitNum = 0
        array.forEach {
            if (it != 0f) {
                mSplitNum++
            }
        }
        // With fewer than two non-zero shares there are no gaps, so a single share of 1 draws as a
        // closed ring.
        if (mSplitNum < 2) {
            mSplitNum = 0
        }
        postInvalidate()
    }
}
