/*
 * Scroll container whose top edge never fades; only the top strength is overridden, bottom keeps
 * default.
 */
package com.zenreren.znbkxx.stuanalysis.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class OneFadingScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs){

   override fun getTopFadingEdgeStrength(): Float {
       // 返回0则表示不需要渐变色
        return 0f
    }
}
