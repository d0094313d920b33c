/*
 * Draws x-axis labels over several lines by splitting each label at newline characters and drawing
 * every piece one text height below the previous one.
 */
package com.zenreren.znbkk.base.widget.aboutChartView

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X轴标签按换行符分多行绘制
 */
class CustomXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) :
    XAxisRenderer(viewPortHandler, xAxis, trans) {
    override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float) {
        // A label with no newline splits into one piece, drawn once at y.
        val split = formattedLabel.split("\n")
        val size = split.size
        for (index in 0 until size) {
            // With a text size of 30, "Mon\n3" draws "Mon" at y and "3" at y + 30; the step is
            // added to y even when angleDegrees rotates the text.
            val offset = index * mAxisLabelPaint.textSize
            Utils.drawXAxisValue(c, split[index], x, y + offset, mAxisLabelPaint, anchor, angleDegrees)
        }
    }
}
