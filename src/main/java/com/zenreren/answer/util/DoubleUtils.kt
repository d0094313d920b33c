package com.zenreren.answer.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object DoubleUtils {

    /**
     * 处理double，若无小数则移除尾部注定的".0"
     * @param num 需要处理的Double
     * @return 字符串
     */
    fun killlingDouble(num: Double): String {
        // toInt saturates at the Int range, so 3.0 gives "3", 3.5 gives "3.5", and 1e10 falls
        // through to "1.0E10".
        val n = num.toInt()
        return if (num == n.toDouble()) {
            n.toString()
        } else {
            num.toString()
        }
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     * @param s 需要处理的字符串
     */
    fun subZeroAndDot(s: String): String {
        var result = s
        // Only strings with a dot after the first character are trimmed. "1.500" becomes "1.5" and
        // "2.00" becomes "2", while "100" and ".50" stay as they are.
        if (s.indexOf(".") > 0) {
            result = s.replace("0+?$".toRegex(), "")//去掉多余的0
            result = result.replace("[.]$".toRegex(), "")//如最后一位是.则去掉
        }
        return result
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     *
     * @param newScale 小数点后保留几位
     *
     * @return 四舍五入后的结果
     */
    fun formatDouble(v: Double, newScale: Int): Double {
        // BigDecimal(v) keeps the exact binary value, so 2.675 at scale 2 gives 2.67. round() goes
        // through toString and gives 2.68.
        val b = BigDecimal(v)
        return b.setScale(newScale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     *
     * @param v2 加数
     *
     * @return 两个参数的和
     */
    fun add(v1: Double, v2: Double): Double {
        // Going through toString makes 0.1 + 0.2 come out as 0.3. NaN or infinite input throws
        // NumberFormatException.
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.add(b2).toDouble()
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     *
     * @param v2 减数
     *
     * @return 两个参数的差
     */
    fun sub(v1: Double, v2: Double): Double {
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.subtract(b2).toDouble()
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     *
     * @param v2 乘数
     *
     * @return 两个参数的积
     */
    fun mul(v1: Double, v2: Double): Double {
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.multiply(b2).toDouble()
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     *
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     *
     * @param v2    除数
     *
     * @param scale 表示表示需要精确到小数点以后几位。
     *
     * @return 两个参数的商
     */
    @JvmOverloads
    fun div(v1: Double, v2: Double, scale: Int = 3): Double {
        if (scale < 0) {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        // A v2 of 0 throws ArithmeticException. With the default scale 3, 1 / 3 gives 0.333.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     *
     * @param scale 小数点后保留几位
     *
     * @return 四舍五入后的结果
     */
    fun round(v: Double, scale: Int): Double {
        if (scale < 0) {
            throw IllegalArgumentException(
                "The scale must be a positive integer or zero")
        }
        val b = BigDecimal(v.toString())
        val one = BigDecimal("1")
        // Dividing by one at the given scale rounds HALF_UP, away from zero on ties: -2.5 at scale
        // 0 gives -3.0.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * 向下取整，返回整数字符串
     */
    fun getHeatNum(doubleHeat: Double): String {
        val tempHeat: Double
        val decimalFormat = DecimalFormat("#")
        tempHeat = doubleHeat
        // DOWN truncates toward zero, so 3.9 gives "3" and -2.7 gives "-2".
        decimalFormat.roundingMode = RoundingMode.DOWN
        return decimalFormat.format(tempHeat)
    }
}
