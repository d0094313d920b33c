/*
 * Converts an HTML string to styled text; from Android 7.0 compact mode separates block elements
 * with single line breaks instead of the older call's blank lines.
 */
package com.zenreren.znbkk.base.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * HTML 文本转成可显示的 Spanned
 */
class HtmlUtils {
    companion object {
        @Suppress("DEPRECATION")
        fun setText(text: String): Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(text)
            }
        }
    }
}
