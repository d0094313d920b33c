/*
 * Binding adapter for app:html: parses the string as legacy-mode HTML into the TextView, and null
 * shows empty text.
 */
package com.zenreren.answer.util

import android.text.Html
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * 布局中使用的绑定适配器
 */
object BindUtil {

    /**
     * app:html：按 HTML 显示文字
     */
    @BindingAdapter("html")
    @JvmStatic
    fun setHtml(textView: TextView, html: String?) {
        textView.text = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
    }
}
