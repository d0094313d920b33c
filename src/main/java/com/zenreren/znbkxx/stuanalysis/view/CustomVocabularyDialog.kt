/*
 * Builds a bubble popup anchored below the clicked view, with a white, blue-bordered bubble
 * holding an inflated layout. The binding fills two text views with the passed strings and a third
 * with scoreRate shown as a whole-number percentage. classMasteredLevel only chooses that
 * percentage's text color.
 */
package com.zenreren.znbkxx.stuanalysis.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenreren.bubledialog.BubbleDialog
import com.zenreren.bubledialog.BubbleLayout
import com.zenreren.bubledialog.Util
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.databinding.AibkDialogLayoutZsdStudyInforBinding
import java.math.BigDecimal
import java.math.RoundingMode

class CustomVocabularyDialog(context: Context?, view: View, testRateX: String, classScoreX: String, classMasteredLevel: String, scoreRate: BigDecimal) :
    BubbleDialog(context) {
    init {

        setClickedView(view)
        // Fixed 120dp width; the height follows the content.
        setLayout(Util.dpToPx(context, 120f), ViewGroup.LayoutParams.WRAP_CONTENT, 0)
        setPosition(Position.BOTTOM)
        setTransParentBackground()
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.setBubbleColor(Color.WHITE)
        bubbleLayout.setBubbleBorderSize(Util.dpToPx(context, 1f))
        bubbleLayout.setBubbleBorderColor(Color.parseColor("#0099ff"))
        bubbleLayout.lookLength = Util.dpToPx(context, 5f)
        bubbleLayout.lookWidth = Util.dpToPx(context, 7f)
        setBubbleLayout(bubbleLayout)
        val bubbleContent = LayoutInflater.from(context).inflate(R.layout.aibk_dialog_layout_zsd_study_infor, null)
        setBubbleContentView(bubbleContent)
        val bind = AibkDialogLayoutZsdStudyInforBinding.bind(bubbleContent)
        bind.TvB1.text = testRateX
        bind.TvB2.text = classScoreX
        // Scales the rate to percent and rounds half-up to an integer, e.g. 0.856 gives 85.6, then
        // 86, so "86%". toPlainString keeps 1 from printing as "1E+2%" after stripTrailingZeros,
        // so it shows "100%".
        bind.TvB3.text = "${
            scoreRate.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString()
        }%"
        // Each of the three known levels gets its own color; any other value keeps the layout's
        // default color.
        when (classMasteredLevel) {

            "一般"-> bind.TvB3.setTextColor(Color.parseColor("#00aa00"))
            "较差"-> bind.TvB3.setTextColor(Color.parseColor("#ff6565"))
            "较好"-> bind.TvB3.setTextColor(Color.parseColor("#0099ff"))
        }


    }
}
