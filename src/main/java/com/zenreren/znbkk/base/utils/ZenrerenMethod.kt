/*
 * Static helpers used across the app: a press-scale touch animation, clean-up of answer strings,
 * substring counting and splitting, number rounding and formatting, turning second counts and
 * Chronometer text into numbers, writing integers as Chinese numerals, and reading a media file's
 * duration. The methods share no mutable state. The only shared data are the numeral tables at the
 * end of the object. numberToChinese splits a number into four-digit sections, passes each one to
 * sectionTrans, and joins the results with 万/亿 units.
 */
package com.zenreren.znbkk.base.utils

import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Chronometer
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.base.BaseApp
import java.io.IOException
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.HashMap
import java.util.Locale

object ZenrerenMethod {
    /**
     * 添加点击时缩小变大动画
     */
    fun addClickScale(view: View) = with(view) {
        // The animation runs alongside normal touch handling. ACTION_CANCEL also restores full
        // scale, so an aborted gesture does not leave the view shrunk.
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start()

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animate().scaleX(1f).scaleY(1f).setDuration(200).start()
            }
            // Returning the view's own onTouchEvent result keeps clicks and long presses working
            // after the listener is installed.
            onTouchEvent(event)
        }
    }

    /**
     * 做空的判断、显示
     *
     * @return
     */
    fun getNewItemAnalysis(itemAnalysis: String): String {
        var itemAnalysis = itemAnalysis
        // Only a zero-length string is replaced with the app's "no text" resource. A string
        // holding only whitespace is returned as is.
        if (itemAnalysis.length == 0) itemAnalysis = BaseApp.getContext().resources.getString(R.string.aibk_no_text)
        return itemAnalysis
    }

    /**
     * 正确答案处理
     *
     * @param itemAnswer
     * @param isTkt
     * @return
     */
    fun getNewItemAnswer(itemAnswer: String, isTkt: Boolean): String {
        //规范正确答案的格式，正常是、以特殊字符串品显示处理
        var itemAnswer = itemAnswer
        var qiu = "\\$、"
        // The regex matches the literal two characters "$、", so "A$、B" becomes "A、B".
        itemAnswer = itemAnswer.replace(qiu.toRegex(), "、")

        //规范或表示的格式
        qiu = "\\$/"
        // "A$/B" becomes "A或B".
        itemAnswer = itemAnswer.replace(qiu.toRegex(), "或")

        //isTkt 时转义单引号
        if (isTkt) {
            qiu = "\\'"
            // The replacement text is backslash-backslash-backslash-quote, which Java's
            // replacement syntax turns into a literal \', so it's becomes it\'s.
            itemAnswer = itemAnswer.replace(qiu.toRegex(), "\\\\\\'")
        }
        return itemAnswer
    }

    /**
     * 学生答案处理
     *
     * @return
     */
    fun getNewStuAnswer(itemAnswer: String, isTkt: Boolean): String {
        var stuAnswer: String = itemAnswer

        //isTkt 时转义单引号
        if (isTkt) {
            val qiu = "\\'"
            // Same escaping as in getNewItemAnswer, with no "$" separator handling.
            stuAnswer = stuAnswer.replace(qiu.toRegex(), "\\\\\\'")
        }
        return stuAnswer
    }

    fun getKeyCount(text: String, key: String): Int {
        var count = 0
        var index = 0
        // Whitespace runs are collapsed before each search, so indices refer to the normalized
        // text. The index then moves past the whole key, so matches never overlap: "a  b a" with
        // key "a" gives 2, and "aaa" with "aa" gives 1.
        while (UnitMoreSpan(text).indexOf(key, index).also { index = it } != -1) {
            index += key.length
            count++
        }
        return count
    }

    fun UnitMoreSpan(text: String): String {
        val qiu = "\\s{1,}"
        return text.replace(qiu.toRegex(), " ")
    }

    fun returnArray(allString: String, thisString: String?, i_begin: Int): Array<String?> {
        // The size comes from getStringFrequency, which ignores case and counts overlapping
        // matches. The loop below matches case exactly, so slots it never fills stay null.
        var shuJuArray: Array<String?> = arrayOfNulls<String>(getStringFrequency(allString, thisString) + 1)
        var i = 0
        var syString = allString
        // The !! throws if thisString is null. Each pass stores the text before the match and then
        // drops i_begin characters counted from the match start. With i_begin = 1, "a,b,c" split
        // on "," gives ["a","b","c"].
        while (syString.indexOf(thisString!!) != -1) {
            i++
            var singleStr = syString.substring(0, syString.indexOf(thisString))
            shuJuArray[i - 1] = singleStr
            syString = syString.substring(syString.indexOf(thisString) + i_begin)
        }
        shuJuArray[i] = syString
        printArray(shuJuArray)
        return shuJuArray
    }

    fun getStringFrequency(allString: String, thisString: String?): Int {
        // Both strings are lowercased with the default locale, so the count ignores case.
        val syString = allString.lowercase(Locale.getDefault())
        val lowerString = thisString!!.lowercase(Locale.getDefault())
        syString.indexOf(lowerString)
        var wjian_size = 0
        var syString2 = syString
        // Each step advances only one character past the match start, so overlapping matches
        // count: "aaa" with "aa" gives 2.
        while (syString2.indexOf(lowerString) != -1) {
            wjian_size++
            syString2 = syString2.substring(syString2.indexOf(lowerString) + 1)
        }
        return wjian_size
    }

    fun printArray(array: Array<String?>) {
        for (i in array.indices) {
            // Each entry prints as index==cc==yyyyy==value, with commas between entries and a
            // newline after the last. An empty array prints nothing.
            val output = i.toString() + "==cc==yyyyy==" + array.get(i)
            print(output)
            if (i == array.size - 1) print("\n") else print(",")
        }
    }

    fun killlingDouble(value: Double): String {
        val wholeValue: Double
        val ds: String
        val i: Int
        // 3.0 gives "3" and 3.5 gives "3.5". Values outside the Int range are clamped by toInt, so
        // they never compare equal and fall back to toString, for example "1.0E10".
        i = value.toInt()
        wholeValue = i.toDouble()
        ds = if (value == wholeValue) {
            i.toString()
        } else value.toString()
        return ds
    }

    fun subZeroAndDot(s: String): String {
        var s = s
        // The check needs a dot after the first character, so ".50" is left unchanged. "1.500"
        // becomes "1.5", and "2.00" becomes "2." and then "2".
        if (s.indexOf(".") > 0) {
            var qiu = "0+?$"
            s = s.replace(qiu.toRegex(), "")
            qiu = "[.]$"
            s = s.replace(qiu.toRegex(), "")
        }
        return s
    }

    //保留double小数点后n位的方法
    fun formatDouble(d: Double, newScale: Int): Double {
        val bigDecimal = BigDecimal(d)
        // BigDecimal(d) takes the exact binary value, so 2.675 rounds to 2.67 because it is stored
        // slightly below 2.675.
        val newQuality = bigDecimal.setScale(newScale, BigDecimal.ROUND_HALF_UP)
        return newQuality.toDouble()
    }

    /**
     * 秒数换算出的小时数（超过一天时取一天内的余数）
     */
    fun getHours(second: Long): String {
        val hour: Long
        // 90000 s leaves 3600 after whole days, giving "1". Exactly 86400 is not greater than a
        // day, so it gives "24". A whole number of days above one gives "0".
        val second_oth = second % (24 * 3600)
        hour = if (second > 24 * 3600) {
            if (second_oth == 0L) 0 else {
                second_oth / 3600
            }
        } else {
            second / 3600
        }
        return hour.toString() + ""
    }

    fun getChronometerSeconds(cmt: Chronometer): String {
        val value = cmt.text.toString()
        val theTime: Int
        // Handles H:MM:SS (length 7) or HH:MM:SS (length 8). "01:02:03" gives 3723. Any length
        // other than 5 or 7 and above yields 0.
        if (value.length >= 7) {
            val theTimeS = value.split(":".toRegex()).toTypedArray()
            theTime = theTimeS[0].toInt() * 3600 + theTimeS[1].toInt() * 60 + theTimeS[2].toInt()
            return theTime.toString()
        } else if (value.length == 5) {
            val theTimeS = value.split(":".toRegex()).toTypedArray()
            theTime = theTimeS[0].toInt() * 60 + theTimeS[1].toInt()
            return theTime.toString()
        } else {
            theTime = 0
        }
        return theTime.toString()
    }


    /**
     * 秒数换算出的分钟数（超过一小时时取一小时内的余数）
     *
     * @param second
     * @return
     */
    fun getMins(second: Long): String {
        var min: Long
        val second_oth: Long
        second_oth = second % 3600
        // 3725 s leaves 125 after whole hours, giving "2". Exactly 3600 is not greater than an
        // hour, so it gives "60".
        min = if (second > 3600) {
            if (second_oth == 0L) 0 else {
                if (second_oth >= 60) {
                    second_oth / 60
                } else {
                    0
                }
            }
        } else {
            second / 60
        }
        return min.toString() + ""
    }

    fun getSeconds(second: Long): String {
        val second_oth: Long
        second_oth = second % 3600
        // 3725 gives "5" and 125 gives "5". Both branches reduce to the value modulo 60.
        val sec = if (second > 3600) {
            if (second_oth == 0L) 0 else {
                if (second_oth >= 60) {
                    if (second_oth % 60 == 0L) 0 else second_oth % 60
                } else {
                    second_oth
                }
            }
        } else {
            if (second % 60 == 0L) 0 else second % 60
        }
        return sec.toString() + ""
    }

    fun getChronometerTime(cmt: Chronometer): Int? {
        val value = cmt.text.toString()
        val theTime: Int
        if (value.length >= 7) {
            val theTimeS = value.split(":").toTypedArray()
            theTime = theTimeS[0].toInt() * 3600 + theTimeS[1].toInt() * 60 + theTimeS[2].toInt()
            return theTime
        } else if (value.length == 5) {
            val theTimeS = value.split(":").toTypedArray()
            theTime = theTimeS[0].toInt() * 60 + theTimeS[1].toInt()
            return theTime
        } else {
            theTime = 0
        }
        return theTime
    }

    fun numberToChinese(num: Int): String {
        var strIns = ""
        var strIns_p = ""
        val N = num
        var j = 0
        // A negative number never enters the loop and returns an empty string.
        if (N == 0) strIns = nums[0] else {
            var i = N
            var f = 0
            while (i > 0) {
                // For 10010, the low section 10 becomes 一十 and sets f. The next section 1 becomes
                // 一万, and the 零 is placed between them, giving 一万零一十.
                val a = i % 10000
                if (f != 0) strIns = nums[0] + strIns
                strIns_p = sectionTrans(a)
                if (a != 0) strIns_p = strIns_p + weight_units[j]
                strIns = strIns_p + strIns
                Log.d("TAG", "")
                // Marks a section below 1000, or an empty section above lower digits not yet
                // joined with a "零", so the next higher section is joined with a "零", as
                // in 一万零一十.
                f = if (a < 1000 && a > 0) 1 else if (a == 0 && f == 0 && strIns.isNotEmpty()) 1 else 0
                i /= 10000
                j++
            }
        }
        // A leading 一十 is shortened to 十: 10 gives 十, 15 gives 十五, and 100000 (一十万) gives 十万.
        if (((strIns.length == 2) || (strIns.length == 3)) && (strIns.contains("一十"))) strIns = strIns.substring(1, strIns.length)
        if (strIns.indexOf("一十") == 0) {
            strIns = strIns.replaceFirst("一十".toRegex(), "十")
        }
        return strIns
    }

    fun sectionTrans(section: Int): String {
        var section = section
        val strIns: StringBuilder
        var ch: Int
        var chPos: Int
        var zero = true
        strIns = StringBuilder()
        chPos = 0 //标志位,控制单位进位置
        // Digits are read from the lowest up. Because zero starts true, trailing zeros add
        // nothing, and each run of inner zeros adds a single 零. So 1010 gives 一千零一十.
        while (section > 0) {
            ch = section % 10
            if (ch == 0) {
                if (!zero) {
                    zero = true
                    strIns.insert(0, nums[0]) //加一个零在前
                }
            } else {
                zero = false
                strIns.insert(0, pos_units[chPos]) //移位后
                strIns.insert(0, nums[ch])
            }
            chPos = chPos + 1
            section = section / 10
        }
        return strIns.toString()
    }

    fun getBusiness(small: Int, big: Int): Float {
        // This is integer division, so 1 and 3 give 33, which returns as 33.0. A big of 0 throws
        // ArithmeticException.
        val a = small * 100 / big
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        val s = df.format(a)
        val f = s.toDouble().toFloat()
        return f
    }

    fun getCorrectRate(small: Double, big: Double): Double {
        if (!(small / big).isFinite()) return small / big
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        val result = df.format(small / big)
        return result.toDouble()
    }

    fun getCorrectRateInt(small: Double, big: Int): Double {
        if (!(small / big).isFinite()) return small / big
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        val result = df.format(small / big)
        return result.toDouble()
    }

    /**
     * @param startDate   起始时间
     * @return
     */
    fun addTime(startDate: Long): Int {
        val now: Long
        now = Date().time
        Log.e("addTime", "==========current时间===========" + now)
        Log.e("addTime", "==========last时间===========$startDate")
        // startDate is in epoch milliseconds, and the elapsed seconds are truncated toward zero.
        val  timeDifference = ((now - startDate) / 1000).toInt()
        Log.e("addTimeAAA", "=========耗时===========$timeDifference")
        return timeDifference
    }

    @Throws(IOException::class)
    fun getRingDuring(mUri: String?): String? {
        var duration: String? = null
        val mmr = MediaMetadataRetriever()
        try {
            if (mUri != null) {
                val headers: HashMap<String, String> = HashMap<String, String>()
                headers["User-Agent"] = "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1"
                // A fixed User-Agent header is sent with the request. With a null mUri no data
                // source is set.
                mmr.setDataSource(mUri, headers)
            }
            // Duration metadata is in milliseconds and becomes rounded seconds. Any exception,
            // including the !! on missing metadata, makes the method return null, and the
            // retriever is released in every case.
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
            duration = dateProcessing(duration.toInt(), 1000)
        } catch (ex: Exception) {
            duration = null
        } finally {
            mmr.release()
        }
        return duration
    }

    fun dateProcessing(member: Int, denominator: Int): String {
        val f_other: Float
        f_other = member.toFloat() / denominator
        // The "%.0f" format rounds half up, so 2500 over 1000 gives "3".
        val s = String.format("%.0f", f_other)
        return s
    }

    /**
     * 小数点保留位数
     *
     * @param decimalScale
     * @return
     */
    fun getDecimalCount(f_A: Double, decimalScale: Int): Double {
        val bg = BigDecimal(f_A)
        val f_B = bg.setScale(decimalScale, BigDecimal.ROUND_HALF_UP).toDouble()
        return f_B
    }

    /**
     * Indexed by a single digit, 0 to 9.
     */
    private val nums = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    /**
     * Indexed by a digit's position within a four-digit section.
     */
    private val pos_units = arrayOf("", "十", "百", "千")
    /**
     * Indexed by section number. Three entries reach 亿, which covers the positive Int range.
     */
    private val weight_units = arrayOf("", "万", "亿")

    /**
     * int转ascii字符
     * @param i
     * @return
     */
    fun intToAscii(i: Int): Char {
        var ascii: Char
        // Returns the UTF-16 char with this code, for example 65 gives 'A'. Codes above 127 are
        // not limited to ASCII.
        ascii = i.toChar()
        return ascii
    }
}
