/*
 * Horizontal bar of equal blocks that shows currentValue filled out of maxValue. setData checks
 * the values, then waits for the next global layout so the measured width is known. It then
 * rebuilds the children: the width minus 1dp gaps is split into maxValue slots, and one block is
 * added per filled step.
 */
package com.zenreren.znbkxx.outschool.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.outschool.R

import kotlin.math.roundToInt

/**
 * @desc 自定义进度条
 */
class CustomProgress : LinearLayout {

    private var mWidth = 0
    private var maxValue: Int = 0
    private var currentValue: Int = 0
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun setData(maxValue: Int, currentValue: Int) {
        this.maxValue = maxValue
        this.currentValue = currentValue
        // The values are stored before these guards, so a zero max or an overfull current value
        // returns early and leaves the blocks that were drawn before.
        if (maxValue == 0) {
            return
        }
        if (currentValue > maxValue) {
            return
        }
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so each setData call redraws once rather than
                // on every later layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                mWidth = measuredWidth
                removeAllViews()
                var dp1 = DensityUtils.dp2px(1f)
                orientation = HORIZONTAL
                // Example: measured width 300px, maxValue 5 and dp1 2px give (300 - 4*2) / 5 =
                // 58.4, so each block is rounded to 58px.
                val average = (mWidth - (maxValue-1)*dp1).toFloat() / maxValue
                for (i in 1..currentValue) {
                    val imageView = ImageView(context)
                    imageView.setBackgroundResource(R.drawable.os_shape_da8822_block)
                    val layoutParams = LayoutParams(average.roundToInt(), LayoutParams.MATCH_PARENT)
                    // The last slot of a full bar gets no right margin, so no trailing gap is left
                    // past the final block.
                    if (i != maxValue) {
                        layoutParams.rightMargin = dp1
                    }
                    imageView.layoutParams = layoutParams
                    addView(imageView)
                    if (i == currentValue) {
                       return
                    }
                }
            }
        })

    }

}
