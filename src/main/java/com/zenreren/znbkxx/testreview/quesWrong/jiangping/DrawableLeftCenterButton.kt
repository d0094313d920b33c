/*
 * Centers a left compound drawable and the text as one block by shifting the canvas before the
 * normal button drawing; without a left drawable nothing is shifted.
 */
package com.zenreren.znbkxx.testreview.quesWrong.jiangping

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * 左侧图标与文字一起居中的按钮（切换讲评方案）
 */
class DrawableLeftCenterButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        val left = compoundDrawables[0]
        if (left != null) {
            val textWidth = paint.measureText(text.toString())
            val bodyWidth = textWidth + compoundDrawablePadding + left.intrinsicWidth
            // Example: width 300, text 60, drawable padding 8, icon 32 and paddingLeft 20 give a
            // block of 100 and a shift of (300 - 100) / 2 - 20 = 80 px.
            canvas.translate((width - bodyWidth) / 2 - paddingLeft, 0f)
        }
        super.onDraw(canvas)
    }
}
