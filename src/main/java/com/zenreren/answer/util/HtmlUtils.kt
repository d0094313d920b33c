/*
 * Parses an HTML string into a Spanned, using compact mode on API 24 and above and the
 * one-argument call on older devices.
 */
package com.zenreren.answer.util

import android.os.Build
import android.text.Html
import android.text.Spanned

class HtmlUtils {
    companion object {
        @Suppress("DEPRECATION")
        fun setText(text: String): Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    text,
                    Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                Html.fromHtml(text)
            }
        }
    }
}
