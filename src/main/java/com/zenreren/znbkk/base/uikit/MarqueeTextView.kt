/*
 * Single-line text view that scrolls its text as a marquee only while selected; startScroll and
 * pauseScroll toggle that selection, and the init setup is what makes selection start the scroll.
 */
package com.zenreren.znbkk.base.uikit

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 单行跑马灯文字：startScroll 开始循环滚动，pauseScroll 停止（页面可见时滚动，离开时停下）
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 makes the marquee repeat without end instead of stopping after a fixed count.
        marqueeRepeatLimit = -1
    }

    fun startScroll() {
        // 跑马灯只在选中状态下运行
        isSelected = true
    }

    fun pauseScroll() {
        isSelected = false
    }
}
