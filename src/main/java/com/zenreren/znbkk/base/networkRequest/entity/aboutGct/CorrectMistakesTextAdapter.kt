/*
 * Inflates one view per TextInfo entry for a flow layout, showing the entry's text. Vertical
 * padding depends on type, and the Times New Roman asset font is applied to some items. When area
 * has two or more "start-end" strings, only items whose position falls in one of those ranges get
 * the font. Otherwise every item gets it.
 */
package com.zenreren.znbkk.base.networkRequest.entity.aboutGct

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.widget.FlowAdapter

/**
 * Each entry of [area] is a "start-end" index range; items inside a range use the Times New Roman font.
 */
class CorrectMistakesTextAdapter(
    val type: Int,
    val context: Context,
    val list: MutableList<TextInfo>,
    val area: List<String>
) : FlowAdapter<TextInfo>(list) {


    override fun getView(position: Int): View {
        val info = list[position]
        // The root is inflated with a null parent. Type 0 gives 12dp of top and bottom padding,
        // and any other type gives 18dp.
        val view = LayoutInflater.from(context).inflate(R.layout.item_correct_mistakes_text, null, false).apply {
            if (type == 0) {
                setPadding(0, DensityUtils.dp2px(12F), 0, DensityUtils.dp2px(12F))
            } else {
                setPadding(0, DensityUtils.dp2px(18F), 0, DensityUtils.dp2px(18F))
            }
        }
        val textView = view.findViewById<TextView>(R.id.tv_text)
        // Ranges are only checked with two or more entries. With zero or one entry, the else
        // branch gives every item the font.
        if (area.size > 1) {
            area.forEach {
                // Splitting "3-7" gives start 3 and end 7, and the range is inclusive, so
                // positions 3 to 7 match. An entry without "-" or with non-numeric parts throws.
                val rangeStart: Int = it.split("-")[0].toInt()
                val rangeEnd: Int = it.split("-")[1].toInt()
                if (position in rangeStart..rangeEnd) {
                    textView.typeface = Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
                    // Only the first position of a range gets a 16dp start margin, such as
                    // position 3 for "3-7".
                    if (position == rangeStart) {
                        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.marginStart = DensityUtils.dp2px(16f)
                    }
                }
            }
        } else {
            textView.typeface = Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")

        }
        textView.text = info.text
        return view
    }

}
