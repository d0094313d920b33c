/*
 * Holds shared chart thresholds and helpers for setting a bar chart's y-axis top: finding the
 * largest value in an array and rounding a value up to the next multiple of 5, 50 or 100.
 */
package com.zenreren.znbkk.base.widget.aboutChartView

object BarHelpUnits {
    /**
     * As fields of an object, these values are shared by every caller and can be changed by any of
     * them.
     */
    var goodValue: Float = 80f
    var badValue: Float = 60f
    var avgValue: Float = 0f

    val arrayNumber = arrayOf(1, 2, 3, 4, 5, 10, 15, 20, 30, 40, 50, 60, 80, 100, 150, 200, 300, 400, 500, 600, 800,
            1000, 2000, 3000, 4000, 5000, 6000, 8000, 10000)

    /**
     * An empty array throws ArrayIndexOutOfBoundsException at values[0].
     */
    fun getMax(values: Array<Int>): Int {
        var max: Int = values[0]
        val length: Int = values.size
        for (i in 0 until length) {
            if (max < values[i]) {
                max = values[i]
            }
        }
        return max
    }

    fun getMax(values: Array<Float>): Float {
        var max: Float = values[0]
        val length: Int = values.size
        for (i in 0 until length) {
            if (max < values[i]) {
                max = values[i]
            }
        }
        return max
    }

    fun getLeftMaxY(value: Int): Float {
        // Integer division drops the remainder before the next step is added: 23 gives 23/5*5+5 =
        // 25, while 25 stays 25.
        return if (value % 5 != 0) {
            val calculationMax: Int = value / 5 * 5 + 5
            calculationMax.toFloat()
        } else {
            value.toFloat()
        }
    }

    fun getLeftMaxY_50(value: Int): Float {
        // For example, 120 gives 120/50*50+50 = 150, and 100 stays 100.
        return if (value % 50 != 0) {
            val calculationMax: Int = value / 50 * 50 + 50
            calculationMax.toFloat()
        } else {
            value.toFloat()
        }
    }

    fun getLeftMaxY_100(value: Int): Float {
        // For example, 230 gives 230/100*100+100 = 300, and 400 stays 400.
        return if (value % 100 != 0) {
            val calculationMax: Int = value / 100 * 100 + 100
            calculationMax.toFloat()
        } else {
            value.toFloat()
        }
    }
}
