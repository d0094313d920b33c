/*
 * Shared colors and helpers that build a CharSequence from a plain prefix, a colored middle part
 * and a plain suffix. Implementing adapters call setBlueMsg or setOrangeMsg, which differ only in
 * the color applied to the middle text.
 */
package com.zenreren.ai.mark.overview

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

interface AdapterUtil {
    companion object {
        /**
         * Parsed once in the companion; ItemAdapter imports these directly instead of holding its
         * own copies.
         */
        val COLOR_BLUE = Color.parseColor("#0099ff")
        val COLOR_GREEN = Color.parseColor("#30cb7a")
        val COLOR_ORANGE = Color.parseColor("#ff8001")
        val COLOR_GRAY = Color.parseColor("#999999")
    }

    //通过SpannableStringBuilder拼接:前缀文字,着色文字,后缀文字
    fun setBlueMsg(mH: String, m: String, mT: String): CharSequence {
        val markMsg = SpannableString(m)
        // The span covers 0 until length of m only, and the exclusive flags keep it from growing,
        // so the appended mT stays uncolored.
        markMsg.setSpan(
            ForegroundColorSpan(COLOR_BLUE),
            0,
            markMsg.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return SpannableStringBuilder().append(mH).append(markMsg).append(mT)
    }

    /**
     * Same steps as setBlueMsg, but the middle part is COLOR_ORANGE.
     */
    fun setOrangeMsg(mH: String, m: String, mT: String): CharSequence {
        val markMsg = SpannableString(m)
        markMsg.setSpan(
            ForegroundColorSpan(COLOR_ORANGE),
            0,
            markMsg.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return SpannableStringBuilder().append(mH).append(markMsg).append(mT)
    }


}
