/*
 * Draws each bar data set of an MPAndroidChart bar chart as a path with its top two corners
 * rounded, plus optional full-height shadows and an optional vertical gradient fill. It replaces
 * BarChartRenderer.drawDataSet but reuses the paints, animator, view-port handler and bar buffers
 * inherited from that class.
 */
package com.zenreren.teacher.widget.renderer

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.Log

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class SuddleBarChartRenderer(
    chart: BarDataProvider?, animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?
) :
    BarChartRenderer(chart, animator, viewPortHandler) {


    /**
     * Reused for every shadow so no RectF is allocated per bar; left and right are set in value
     * units before the transform, then top and bottom are overwritten in pixels.
     */
    val mBarShadowRectBuffer = RectF()

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {

        val trans = mChart.getTransformer(dataSet.axisDependency)

        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

        val drawBorder = dataSet.barBorderWidth > 0f

        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.color = dataSet.barShadowColor

            val barData = mChart.barData

            val barWidth = barData.barWidth
            val barWidthHalf = barWidth / 2.0f
            var x: Float

            var i = 0
            // Shadows follow the X animation: 10 entries at phaseX 0.35 give ceil(3.5) = 4
            // shadows, and min caps the count at entryCount.
            val count = Math.min(
                Math.ceil((dataSet.entryCount * phaseX).toDouble()).toInt(),
                dataSet.entryCount
            )

            while (i < count) {
                val e = dataSet.getEntryForIndex(i)

                x = e.x

                mBarShadowRectBuffer.left = x - barWidthHalf
                mBarShadowRectBuffer.right = x + barWidthHalf

                trans.rectValueToPixel(mBarShadowRectBuffer)

                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right)) {
                    i++
                    continue
                }

                // Bars are taken in x order, so the first bar starting past the right bound ends
                // the loop, while bars ending before the left bound are only skipped.
                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left)) break

                mBarShadowRectBuffer.top = mViewPortHandler.contentTop()
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom()

                c.drawRect(mBarShadowRectBuffer, mShadowPaint)
                i++
            }
        }

        // The buffer is configured before feed fills it in value units, then pointValuesToPixel
        // converts it in place; each bar takes four floats (left, top, right, bottom), so j of 8
        // is bar 2.
        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)

        buffer.feed(dataSet)

        trans.pointValuesToPixel(buffer.buffer)

        val isSingleColor = dataSet.colors.size == 1

        Log.e("1024",""+dataSet.colors.size)

        if (isSingleColor) {
            mRenderPaint.color = dataSet.color
        }

        var j = 0
        while (j < buffer.size()) {
            val barIndex = j / 4
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.color = dataSet.getColor(barIndex)
            }

            if (dataSet.gradientColors != null) {
                // The gradient runs vertically from the bar's bottom (startColor) to its top
                // (endColor); while a shader is set, it supplies the fill instead of the paint
                // colour.
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],buffer.buffer[j + 3],
                    buffer.buffer[j],buffer.buffer[j + 1],
                    dataSet.getGradientColor(barIndex).startColor,
                    dataSet.getGradientColor(barIndex).endColor,
                    Shader.TileMode.MIRROR
                )
            }

            val rect = RectF(
                buffer.buffer[j],buffer.buffer[j + 1], buffer.buffer[j + 2],buffer.buffer[j + 3]
            )


            val path = Path()

            //设置顶部两个角为圆角
            val width = mChart.barData.barWidth
            Log.e("1025", "mChart.width:${mChart.width}")
            val barData = mChart.barData
            val barWidth = barData.barWidth
            val dataSetCount = barData.dataSetCount
            val entryCount = (barData.dataSets[0] as IBarDataSet).getEntryCount()


            Log.e("1025", "barData1.barWidth:${barWidth}")
            Log.e("1025", "dataSetCount:${dataSetCount}")
            Log.e("1025", "stackSize:${entryCount}")


            // The radius comes from the chart's view width, not the bar's pixel width: a 1000 px
            // chart with barWidth 0.5 and 5 entries in the first data set gives w = 100, so each
            // top corner gets a radius of 50.
            val w = (mChart.width * barWidth) / entryCount



            //设置圆角属性
            val array = floatArrayOf(
                w / 2, w / 2, //top-left
                w / 2, w / 2, //top-right
                w / 2, 0f, //bottom-right
                0f, 0f  //bottom-left
            )
            //将矩形和定义好的圆角设置给path
            path.addRoundRect(rect, array, Path.Direction.CCW)

            // Radii come as x,y pairs per corner, and a corner stays square when either of its
            // radii is zero, so only the top corners are rounded.
            c.drawPath(path, mRenderPaint)

            // The border is stroked along the same path, so it follows the rounded corners;
            // drawBorder is true only when barBorderWidth is above zero.
            if (drawBorder) {
                c.drawPath(path, mBarBorderPaint)
            }
            j += 4
        }

    }


}
