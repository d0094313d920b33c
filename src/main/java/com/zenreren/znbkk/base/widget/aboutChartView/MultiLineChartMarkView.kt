/*
 * Marker for a highlighted bar that shows three values at the entry's position from parallel
 * arrays: a whole count as it is, and two floats after MathUtils.roundDown with 2 decimals. It
 * sits to the left of the point, with the offset cached on first use.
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

class MultiLineChartMarkView(context: Context, val arrayAnsweredPaperNum: Array<Int>,
                             val arrayCurrentIndex: Array<Float>,
                             val arrayPredictedScore: Array<Float>) :
        MarkerView(context, R.layout.layout_barchart_marker_view) {

    private var mOffset: MPPointF? = null

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Any entry that is not a BarEntry throws ClassCastException.
        val entry = e as BarEntry
        val tvContent = findViewById<TextView>(R.id.TvContent1)
        val entryX = entry.x
        // x starts at 1, so x = 3 reads index 2 of each array. All three arrays need at least as
        // many items as the largest x.
        tvContent.text = arrayAnsweredPaperNum[entryX.toInt() - 1].toString()

        val tvContent2 = findViewById<TextView>(R.id.TvContent2)
        // Same index as above, passed through roundDown with 2 decimals.
        tvContent2.text = MathUtils.roundDown(arrayCurrentIndex[entryX.toInt() - 1].toString(), 2)

        val tvContent3 = findViewById<TextView>(R.id.TvContent3)
        tvContent3.text = MathUtils.roundDown(arrayPredictedScore[entryX.toInt() - 1].toString(), 2)
        // Called last so the measure and layout in MarkerView see the new texts.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Width plus 10 px to the left, read on the first call only; a marker 120 px wide moves by
        // -130.
        if (mOffset == null) {
            mOffset = MPPointF((-(width + 10).toFloat()), 0f)
        }
        return mOffset!!
    }
}
