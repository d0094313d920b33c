/*
 * Shows a number that counts up from zero to a target over one second, formatting each frame. One
 * animator, built at construction, has an update listener that writes formatted text. setValue
 * swaps the formatter and restarts that animator. cancel detaches the listener and stops the
 * animator.
 */
package com.zenreren.aikfc.base.control

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import java.text.DecimalFormat

class RunNumberTextView : TextView {
    private var mValueAnimator: ValueAnimator? = null
    private var mDf: DecimalFormat? = null

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        this.init()
    }

    private fun init() {
        mDf = DecimalFormat("0.00")
        initAnim()
    }

    private fun initAnim() {
        // Starts with an empty 0-to-0 range; setValue sets the real end points before each run.
        mValueAnimator = ValueAnimator.ofFloat(0f, 0f)
        mValueAnimator?.setDuration(1000)
        mValueAnimator?.addUpdateListener { valueAnimator ->
            if (valueAnimator.animatedValue is Float) {
                text =
                    if (mDf != null) mDf!!.format((valueAnimator.animatedValue as Float).toDouble()) else null
            }
        }
    }

    fun setValue(value: Float, pattern: String?) {
        // The update listener reads this field, so the new pattern applies from the next frame;
        // for example, "0.00" shows 3.5 as "3.50".
        mDf = DecimalFormat(pattern)
        // Each call counts again from 0, not from the value currently shown.
        mValueAnimator!!.setFloatValues(0f, value)
        mValueAnimator!!.start()
    }


    fun cancel() {
        mValueAnimator!!.removeAllUpdateListeners()
        mValueAnimator!!.cancel()
    }
}
