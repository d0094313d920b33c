/*
 * Turns non-negative ints into Chinese numerals, divides two doubles to two decimal places, and
 * resizes views. numberToChinese splits a number into four-digit sections from the lowest up, has
 * sectionTrans spell each one, adds 万 or 亿 after nonzero sections, then drops a leading 一 before
 * 十. The layout helpers cast layoutParams to the class matching the parent: FrameLayout,
 * RelativeLayout, LinearLayout or ConstraintLayout. With any other parent they change nothing.
 */
package com.zenreren.answer.util

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.roundToInt

/**
 * 描述:通用工具类
 */
 object MethodUtils {

    //汉字数字
    private val nums = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    //最小单位，依次为十、百、千
    private val pos_units = arrayOf("", "十", "百", "千")
    //权重单位，依次为万、亿
    private val weight_units = arrayOf("", "万", "亿")


    /**
     * 将数字转换成汉字。
     * @param num 要转换的数字。
     * @return 对应的汉字的表示。
     */
    fun numberToChinese(num: Int): String {
        // Sections are prepended as the loop climbs from the lowest four digits, so result is
        // built right to left.
        var result = ""
        if (num == 0) {
            return "零"
        }
        var weightunit_idx = 0
        var needZero = false

        // A negative num skips the loop entirely and the method returns an empty string.
        var num = num
        while (num > 0) {
            // Example: 120034 yields section 34 (三十四) first. The next pass takes 12, adds the
            // pending 零 and gives 一十二万零三十四.
            val section = num % 10000
            if (needZero) {
                result = nums[0] + result
            }
            var sectionToChinese=""
            sectionToChinese = sectionTrans(section)

            if (section != 0) {
                // Int.MAX_VALUE splits into at most three sections, so weightunit_idx stays within
                // weight_units' three entries. A zero section gets no unit, so 100000000 yields
                // 一亿, not 一亿万.
                sectionToChinese += weight_units[weightunit_idx]
            }
            result = sectionToChinese + result
            Log.d("TAG", "")
            // A nonzero section under 1000 has no thousands digit, so a 零 goes in front of it once
            // a higher section is added: 10005 gives 一万零五. So does an empty section above lower
            // digits not yet joined with a 零: 100001000 gives 一亿零一千.
            needZero = (section < 1000 && section > 0) || (section == 0 && !needZero && result.isNotEmpty())
            num /= 10000
            weightunit_idx++
        }
        // Results of two or three characters holding 一十 here start with it, as 一十, 一十五 or 一十万.
        // Dropping the first character leaves 十, 十五, 十万.
        if (result.length == 2 || result.length == 3) {
            if (result.contains("一十")) {
                result = result.substring(1, result.length)
            }
        }
        // Longer results starting with 一十, such as 一十二万零三十四, lose only that first 一. A 一十 further
        // in, as in 一百一十, is kept.
        if (result.indexOf("一十", 0, ignoreCase = false) == 0) {
            result = Regex("一十").replaceFirst(result, "十")
        }
        return result
    }

    /**
     * 将一个万以内的数字转换成汉字。
     * @param section 要转换的数字。
     * @return 对应的汉字的表示。
     */
    fun sectionTrans(section: Int): String {
        // Digits are read from the lowest up and each is inserted at the front, with
        // pos_units[unitPos] as its place unit.
        val section2Chinese = StringBuilder()
        //数字单位记数器
        var unitPos = 0
        //置flag为true, 第一次进循环不添加
        var zero = true
        var section = section
        // Trailing zeros add nothing because zero starts true, and a run of zeros adds a single 零:
        // 1010 gives 一千零一十, 1001 gives 一千零一. A section of 0 returns an empty string.
        while (section > 0) {
            val num = section % 10 //从个位数开始取
            if (num == 0) {
                if (!zero) {//上一个不为零
                    zero = true //需要添加"零"
                    section2Chinese.insert(0, nums[0]) //添加"零"
                }
            } else {
                zero = false //当前位不为零
                section2Chinese.insert(0, pos_units[unitPos]) //插入单位
                section2Chinese.insert(0, nums[num]) //插入数字
            }
            unitPos++ //往高位上移一位
            section /= 10 //去掉已处理的最低位
        }
        return section2Chinese.toString()
    }

        //求两数之商，保留两位小数
    fun getBusiness(small: Double, big: Double): Double {
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ROOT))//格式化小数，不足的补0
        val business = small / big
        // Division by zero gives Infinity, or NaN for 0/0, and these are returned unchanged
        // instead of going through the formatter.
        if (business.isNaN() || business.isInfinite()) return business
        // DecimalFormat rounds half-even by default: 1/3 gives 0.33 and 2/3 gives 0.67. As a
        // double, 0.50 comes back as 0.5.
        return df.format(business).toDouble()
    }

    /**
     * Sets both height and width. With an unlisted parent type the view is left unchanged.
     */
    fun setLayoutHeight(view: View, height: Int, width: Int) {
        if (view.parent is FrameLayout) {

            val params =
                view.layoutParams as FrameLayout.LayoutParams
            params.height = height
            params.width = width
            view.layoutParams = params
            view.requestLayout()
        } else if (view.parent is android.widget.RelativeLayout) {

            val params =
                view.layoutParams as android.widget.RelativeLayout.LayoutParams
            params.height = height
            params.width = width
            view.layoutParams = params
            view.requestLayout()
        } else if (view.parent is android.widget.LinearLayout) {

            val params =
                view.layoutParams as android.widget.LinearLayout.LayoutParams
            params.height = height
            params.width = width
            view.layoutParams = params
            view.requestLayout()
        } else if (view.parent is androidx.constraintlayout.widget.ConstraintLayout) {

            val params =
                view.layoutParams as ConstraintLayout.LayoutParams
            params.height = height
            params.width = width
            view.layoutParams = params
            view.requestLayout()
        }
    }


    /**
     * Only the width changes; height is kept, and other parent types return without any change.
     */
    fun setLayoutWidth(context: Context, view: View) {
        val params: ViewGroup.MarginLayoutParams
        if (view.parent is FrameLayout) {
            params = view.layoutParams as FrameLayout.LayoutParams
        } else if (view.parent is android.widget.RelativeLayout) {
            params = view.layoutParams as android.widget.RelativeLayout.LayoutParams
        } else if (view.parent is android.widget.LinearLayout) {
            params = view.layoutParams as android.widget.LinearLayout.LayoutParams
        } else if (view.parent is androidx.constraintlayout.widget.ConstraintLayout) {
            params = view.layoutParams as ConstraintLayout.LayoutParams
        } else {
            return
        }
        // Sixty percent of what DensityUtils.getScreenWidth returns, rounded: 1080 gives 648.
        val width = (DensityUtils.getScreenWidth(context) * 0.6f).roundToInt()
        params.width = width
        view.layoutParams = params
        view.requestLayout()

    }

}
