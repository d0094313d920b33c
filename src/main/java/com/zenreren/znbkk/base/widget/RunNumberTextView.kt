/*
 * Text view that counts from 0 up to a given value over one second and formats each frame with a
 * DecimalFormat. One animator is built in init and reused: setValue sets a new pattern and end
 * value, then restarts it. After cancel the update listener is gone, so a later setValue runs the
 * animator but no longer changes the text.
 */
package com.zenreren.znbkk.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DecimalFormat

/**
 * 数字从0跑动到设置的数值
 */
class RunNumberTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context!!, attrs, defStyleAttr) {

    private var mDf: DecimalFormat? = null
    private var mValueAnimator: ValueAnimator? = null

    init {
        init()
    }

    private fun init() {
        // Used only until the first setValue, which always replaces it, with "0.0" when no pattern
        // is given.
        mDf = DecimalFormat("0.00")
        initAnim()
    }

    private fun initAnim() {
        mValueAnimator = ValueAnimator.ofFloat(0f, 0f)
        mValueAnimator?.duration = 1000
        mValueAnimator?.addUpdateListener { animation ->
            if (animation.animatedValue is Float)
                text = mDf?.format(animation.animatedValue as Float)
        }
    }

    /**
     * For example, setValue(12.345f) ends on "12.3" with the default pattern, or on "12.35" with
     * pattern "0.00".
     */
    fun setValue(value: Float, pattern: String = "0.0") {
        mDf = DecimalFormat(pattern)
        mValueAnimator!!.setFloatValues(0f, value)
        mValueAnimator!!.start()
    }

    fun cancel() {
        mValueAnimator!!.removeAllUpdateListeners()
        mValueAnimator!!.cancel()
    }
}
