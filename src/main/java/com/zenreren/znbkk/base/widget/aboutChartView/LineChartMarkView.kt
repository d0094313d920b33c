/*
 * Marker for a highlighted chart point that reads two parallel arrays at the entry's position. It
 * shows each value after MathUtils.roundDown with 1 decimal, and it sits to the left of the point.
 */
package com.zenreren.znbkk.base.widget.aboutChartView

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.utils.MathUtils

/**
 * 显示两组数据在选中位置的值的markView
 */
class LineChartMarkView(context: Context, val array1: Array<Float>, val array2: Array<Float>) :
        MarkerView(context, R.layout.layout_linechart_marker_view) {

    /**
     * Built on the first getOffset call and reused after that.
     */
    private var mOffset: MPPointF? = null

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Any entry that is not a BarEntry throws ClassCastException.
        val entry = e as BarEntry
        val tvContent = findViewById<TextView>(R.id.TvContent1)
        val entryX = entry.x
        // x starts at 1, so x = 1 reads index 0. toInt drops any fraction, so x = 2.7 reads index
        // 1, and x outside 1 to array size throws.
        tvContent.text = MathUtils.roundDown(array1[entryX.toInt() - 1].toString(), 1)

        val tvContent2 = findViewById<TextView>(R.id.TvContent2)
        tvContent2.text = MathUtils.roundDown(array2[entryX.toInt() - 1].toString(), 1)
        // Called after the texts are set, because MarkerView measures and lays out its content
        // here.
        super.refreshContent(e, highlight)
    }


    override fun getOffset(): MPPointF {
        if (mOffset == null) {
            // Shifts the marker left by its width plus 10 px. The width is read once, so a later
            // change in width keeps the old offset.
            mOffset = MPPointF((-(width + 10).toFloat()), 0f)
        }
        return mOffset!!
    }
}
