/*
 * Draws two curves from lists of NormalDistribution points on one shared set of axes. The first
 * list is drawn in blue and the second, optional list in orange. notifyData stores both lists,
 * finds the x range and the largest y over both, rounds them, and asks for a redraw. onDraw reads
 * those fields to place the axes, the dashed grid lines labelled in tenths and the integer x
 * labels. It then joins each list's points in list order into a path with rounded corners. The
 * constructor passes sample data through notifyData, so the view has something to draw before a
 * caller supplies data.
 */
package com.zenreren.ai.test.teacher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.teacher.bean.NormalDistribution

import kotlin.math.ceil
import kotlin.math.floor

/**正态分布视图
 */
class Distribution constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {
    companion object {
        private val COLOR_LINE = Color.parseColor("#e1e1e1")
        private val COLOR_LINE_DASH = Color.parseColor("#e8e8e8")
        private val COLOR_TEXT = Color.parseColor("#666666")
        private val COLOR_STANDARD = Color.parseColor("#2dbcff")
        private val COLOR_NORMAL = Color.parseColor("#ffa944")
    }

    /**
     * One paint is shared by every drawing step, so each step sets its own style, color and path
     * effect instead of relying on what the previous step left behind.
     */
    private var mPaint = Paint()
    /**
     * Dash pattern of 2 dp drawn and 2 dp skipped, used only for the horizontal grid lines.
     */
    private val mDashEffects = DashPathEffect(floatArrayOf(Constant.DP * 2, 2 * Constant.DP), 0f)
    /**
     * Null means nothing beyond the two axes is drawn.
     */
    private var mStandardDistribution: ArrayList<NormalDistribution>? = null
    private var mNormalDistribution: ArrayList<NormalDistribution>? = null
    /**
     * The range fields are written only by notifyData and read by onDraw; the x bounds are whole
     * numbers and the y maximum is rounded up to a tenth.
     */
    private var mMinXSize = 0.0
    private var mMaxXSize = 0.0
    private var mMaxYSize = 0.0

    init {
        mPaint.apply {
            isAntiAlias = true
            isDither = true
        }

        // Sample reference values; the peak y of 0.398 at x = 0 sets the y maximum to 0.4 once it
        // is rounded.
        val standardDistribution = ArrayList<NormalDistribution>().apply {
            add(NormalDistribution(-3.0, 0.004))
            add(NormalDistribution(-2.0, 0.053))
            add(NormalDistribution(-1.0, 0.241))
            add(NormalDistribution(0.0, 0.398))
            add(NormalDistribution(1.0, 0.241))
            add(NormalDistribution(2.0, 0.053))
            add(NormalDistribution(3.0, 0.004))
        }

        // Sample second set; its points stay below the reference peak, so they do not raise the y
        // maximum.
        val normalDistribution = ArrayList<NormalDistribution>().apply {
            add(NormalDistribution(-3.0, 0.060))
            add(NormalDistribution(-2.0, 0.120))
            add(NormalDistribution(-1.0, 0.180))
            add(NormalDistribution(0.0, 0.200))
            add(NormalDistribution(1.0, 0.180))
            add(NormalDistribution(2.0, 0.120))
            add(NormalDistribution(3.0, 0.060))
        }
        // This block is declared after the fields, and Kotlin runs initializers in declaration
        // order; with the block placed above them, the field initializers would run afterwards and
        // overwrite what notifyData computed.
        notifyData(standardDistribution, normalDistribution)
    }

    fun notifyData(
        standardDistribution: ArrayList<NormalDistribution>?,
        normalDistribution: ArrayList<NormalDistribution>?
    ) {
        // A null first list is ignored, leaving the previous data, the range and the drawing
        // unchanged.
        if (standardDistribution == null) {
            return
        }
        mStandardDistribution = standardDistribution
        mNormalDistribution = normalDistribution
        // The min/max fields are reset to 0 on each call, so the range always includes x = 0
        // and y = 0.
        mMinXSize = 0.0
        mMaxXSize = 0.0
        mMaxYSize = 0.0
        var x = 0.0
        var y = 0.0
        // Widens the running bounds to cover every point of the first list.
        for (dd in standardDistribution) {
            x = dd.x
            y = dd.y
            if (mMinXSize > x) {
                mMinXSize = x
            }
            if (mMaxXSize < x) {
                mMaxXSize = x
            }
            if (mMaxYSize < y) {
                mMaxYSize = y
            }
        }
        // The second list is optional; when it is null, only the first list decides the range.
        if (normalDistribution != null) {
            for (dd in normalDistribution) {
                x = dd.x
                y = dd.y
                if (mMinXSize > x) {
                    mMinXSize = x
                }
                if (mMaxXSize < x) {
                    mMaxXSize = x
                }
                if (mMaxYSize < y) {
                    mMaxYSize = y
                }
            }
        }
        // Rounds each x bound away from zero to a whole number, for example -2.5 becomes -3 and
        // 2.5 becomes 3, so the x labels fall on integers.
        mMinXSize = if (mMinXSize > 0) ceil(mMinXSize) else floor(mMinXSize)
        mMaxXSize = if (mMaxXSize > 0) ceil(mMaxXSize) else floor(mMaxXSize)
        // Rounds the y maximum up to the next tenth, for example 0.398 becomes ceil(3.98) / 10 =
        // 0.4, which fixes both the top grid line and the vertical scale.
        mMaxYSize = ceil(mMaxYSize * 10) / 10
        // postInvalidate may be called from any thread and schedules onDraw.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        mPaint.apply {
            pathEffect = null
            textSize = 12 * Constant.SP
        }
        // The width of "0.00" is reserved for the y labels to the left of the vertical axis.
        val textWidth = mPaint.measureText("0.00")
        // A strip 1.5 text sizes high is kept at the bottom for the x labels; targetHeight is
        // where the horizontal axis lies.
        val offset = 1.5f * mPaint.textSize
        val targetHeight = height - offset
        //画坐标系
        mPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = Constant.DP
            color = COLOR_LINE
        }
        //横轴
        canvas.drawLine(0f, targetHeight, width, targetHeight, mPaint)
        //纵轴
        val originX =
            if (mMinXSize >= 0) 0f
            else (-mMinXSize / (mMaxXSize - mMinXSize) * width).toFloat()
        // The vertical axis sits where x = 0 maps: with a range of -3..3 it is at 3 / 6 of the
        // width, that is, the middle.
        canvas.drawLine(originX, 0f, originX, targetHeight, mPaint)
        // Without data, only the two axes are drawn.
        if (mStandardDistribution == null) {
            return
        }

        // Distance from a text line's vertical centre to its baseline; adding it to a y value
        // centres the text on that y.
        val fontOffset = mPaint.fontMetricsInt.run {
            -ascent - (-ascent + descent) / 2.0f
        }
        // 绘制纵坐标轴 并进行分割
        // 分割Y坐标轴并获取最大的下标
        val maxSizeYIndex = (mMaxYSize * 10).toInt()
        // Half a text height stays free above the top grid line, so its label is not cut off.
        // Grid and curves both map y into this height.
        val plotHeight = targetHeight - mPaint.textSize / 2f
        // 一块的高度
        val spaceHeight = plotHeight / maxSizeYIndex
        // The y labels end 2 dp before the vertical axis.
        val startX = originX - textWidth - 2 * Constant.DP
        // One grid line per tenth: with a maximum of 0.4 there are four lines, at 0.1, 0.2, 0.3
        // and 0.4, each plotHeight / 4 apart.
        for (index in 1..maxSizeYIndex) {
            // The label is the grid value as a float string, for example 3 / 10f gives "0.3".
            val text = (index / 10f).toString()
            val y = targetHeight - index * spaceHeight
            // The style is set again on each pass because drawing the label below leaves the paint
            // filled, with no dash effect.
            mPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = Constant.DP
                pathEffect = mDashEffects
                color = COLOR_LINE_DASH
            }
            canvas.drawLine(0f, y, width, y, mPaint)
            mPaint.apply {
                pathEffect = null
                style = Paint.Style.FILL
                strokeWidth = 0f
                color = COLOR_TEXT
            }
            // The fontOffset term centres the label vertically on its grid line.
            canvas.drawText(text, startX, y + fontOffset, mPaint)
        }

        // 绘制横坐标
        // 分割x轴并获取x轴的最大下标
        val lastIndex = (mMaxXSize - mMinXSize).toInt()
        // One label per integer from the minimum to the maximum: for -3..3, lastIndex is 6, there
        // are 7 labels, and the labels are width / 6 apart.
        val maxXItemCount = lastIndex + 1
        // 一块的宽
        val spaceWidth = width / (maxXItemCount - 1)
        var frontWidth: Float
        // Centres the x labels vertically in the bottom strip, whose middle is at height - offset
        // / 2.
        val textY = height - offset / 2f + fontOffset
        for (index in 0 until maxXItemCount) {
            // Labels count up from the rounded x minimum, which is a whole number.
            val text = "${(mMinXSize.toInt() + index)}"
            frontWidth = mPaint.measureText(text) / 2f
            // Each label is centred on its tick, but the first is shifted to start at 0 and the
            // last to end exactly at the view width, so neither is clipped.
            var startXHor = index * spaceWidth - frontWidth
            if (index == 0) {
                startXHor += frontWidth
            }
            if (index == lastIndex) {
                startXHor -= frontWidth
            }
            canvas.drawText(text, startXHor, textY, mPaint)
        }

        //画标准曲线
        mPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.5f * Constant.DP
            // A large corner radius rounds the corners of the polyline so the few points read as a
            // curve; the effect stays set for the second curve.
            pathEffect = CornerPathEffect(200f)
        }
        var xArr = FloatArray(mStandardDistribution!!.size)
        var yArr = FloatArray(xArr.size)
        for (ii in xArr.indices) {
            mStandardDistribution!![ii].run {
                // Map data to pixels. x = 0 in -3..3 lands at width / 2. y = 0.398 with a max of
                // 0.4 lands just below the top grid line.
                xArr[ii] = ((x - mMinXSize) / (mMaxXSize - mMinXSize) * width).toFloat()
                yArr[ii] = targetHeight - (y / mMaxYSize * plotHeight).toFloat()
            }
        }
        // Points are joined in list order, so an unsorted list draws a zigzag.
        val path = Path().apply {
            moveTo(xArr[0], yArr[0])
            for (ii in 1 until xArr.size) {
                lineTo(xArr[ii], yArr[ii])
            }
        }
        mPaint.color = COLOR_STANDARD
        canvas.drawPath(path, mPaint)

        //画正态分布
        if (mNormalDistribution == null) {
            return
        }
        xArr = FloatArray(mNormalDistribution!!.size)
        yArr = FloatArray(xArr.size)
        for (ii in xArr.indices) {
            mNormalDistribution!![ii].run {
                xArr[ii] = ((x - mMinXSize) / (mMaxXSize - mMinXSize) * width).toFloat()
                yArr[ii] = targetHeight - (y / mMaxYSize * plotHeight).toFloat()
            }
        }
        // The path is reused, so reset clears the blue curve's contours before the orange curve is
        // built; otherwise both would be drawn in orange.
        path.reset()
        path.apply {
            moveTo(xArr[0], yArr[0])
            for (ii in 1 until xArr.size) {
                lineTo(xArr[ii], yArr[ii])
            }
        }
        mPaint.color = COLOR_NORMAL
        canvas.drawPath(path, mPaint)
    }
}
