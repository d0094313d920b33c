/*
 * Helpers for practice data: they flatten question text, find the first unanswered item, tally
 * scores and counts over a List<CommonTrainBag>, and turn those tallies into colored
 * SpannableStrings, plus small time, scroll and placeholder helpers. Every walk over the list uses
 * one rule: when newSubTopicTrainBags is non-null its children are judged by their quesBags,
 * otherwise each subTopicTrainBags item is judged by its own answerStr, and an empty answerStr
 * means unanswered. Both statistics functions skip bags whose isDelete is set, but firstUnfilled
 * does not. The pairs and triples they return match the argument order of the two span builders.
 */
package com.zenreren.proengtrain.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.vellavex.x.mvvm_lib.ext.toPoint1Str
import com.zenreren.proengtrain.entity.CommonTrainBag
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.SubTopicTrainBag
import com.zenreren.proengtrain.entity.WordBags
import org.jsoup.Jsoup

/**
 * 获取题目题干字符串（去除下划线）
 */
fun SubTopicTrainBag.getQuestionStr(): String = Jsoup.parseBodyFragment(this.quesAsk)
    .body()
    .text()
    .replace("_", "")

/**
 * 获取小题大题题干字符串
 */
fun CommonTrainBag.getCommonQuestionStr(): String {
    // topicContent counts as absent when it is null, empty or the text "null" in any letter case;
    // the parts are then joined with no separator.
    var questionStr = if (this.topicContent.isNullOrEmpty() || this.topicContent.equals("null", true)) {
        this.subTopicQuesList?.joinToString("") ?: ""
    } else {
        this.topicContent + (this.subTopicQuesList?.joinToString("") ?: "")
    }
    // Fallback order: topicContent plus subTopicQuesList, then the quesAsk of
    // newSubTopicTrainBags, then the quesAsk of subTopicTrainBags.
    if (questionStr.isEmpty()) {
        questionStr = this.newSubTopicTrainBags?.joinToString("") { it.quesAsk } ?: ""
    }
    if (questionStr.isEmpty()) {
        questionStr = this.subTopicTrainBags.joinToString("") { it.quesAsk }
    }
    return questionStr
}

/**
 * 获取第一个未填写答案的类型Bag和ChildBag的位置
 */
fun List<CommonTrainBag>.firstUnfilled(): Pair<Int, Int> {
    // Searches by type index, then child index, and returns at the first hit. A new-style child
    // whose quesBags is null is treated as filled, because null?.any yields null, which is not
    // true.
    this.forEachIndexed { typeIndex, typeBag ->
        if (typeBag.newSubTopicTrainBags != null) {
            typeBag.newSubTopicTrainBags.forEachIndexed { childBagIndex, childBag ->
                if (childBag.quesBags?.any { it.answerStr.isEmpty() } == true) {
                    return (typeIndex to childBagIndex)
                }
            }
        } else {
            typeBag.subTopicTrainBags.forEachIndexed { childBagIndex, childBag ->
                if (childBag.answerStr.isEmpty()) {
                    return (typeIndex to childBagIndex)
                }
            }
        }
    }
    // Returned when nothing is unanswered or the list is empty.
    return (-1 to -1)
}

fun parseStatisticsSpannableStringRatio(passRatio: String, empty: String): SpannableString {
    val content = "得分率：$passRatio，未作答：$empty"
    return SpannableString(content).apply {
        // start is the index just after the first full-width colon. For passRatio "80%", the colon
        // is at 3, so green covers 4 to 7. The 5 skips "，未作答：", so orange starts at 12.
        val start = content.indexOf("：") + 1
        setSpan(ForegroundColorSpan(Color.parseColor("#FF009900")), start, start + passRatio.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        setSpan(ForegroundColorSpan(Color.parseColor("#FFFF6600")), start + passRatio.length + 5, start + passRatio.length + 5 + empty.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
}

/**
 * 正确：x，错误：x，未作答：x
 * 字体颜色 : 正确为：009900 错误为：FF0000  未作答：FF6600
 */
fun parseStatisticsSpannableString(pass: String, fail: String, empty: String): SpannableString {
    val content = "正确：$pass，错误：$fail，未作答：$empty"
    return SpannableString(content).apply {
        val start = content.indexOf("：") + 1
        setSpan(ForegroundColorSpan(Color.parseColor("#FF009900")), start, start + pass.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // 4 is the length of "，错误：" and 5 is the length of "，未作答：", so each span begins right
        // after its label.
        setSpan(ForegroundColorSpan(Color.parseColor("#FFFF0000")), start + pass.length + 4, start + pass.length + 4 + fail.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        setSpan(ForegroundColorSpan(Color.parseColor("#FFFF6600")), start + pass.length + 4 + fail.length + 5, start + pass.length + 4 + fail.length + 5 + empty.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
}

fun List<CommonTrainBag>.parseStatisticsRatio(): Pair<String, Int> {
    var allD = 0.0f
    var emptyCount = 0
    var passCount = 0.0f
    this.forEach {
        if (it.isDelete) return@forEach
        if (it.newSubTopicTrainBags != null) {
            it.newSubTopicTrainBags.forEach { childBag ->
                if (childBag.quesBags?.any { bag -> bag.answerStr.isEmpty() } == true) {
                    emptyCount++
                } else {
                    passCount += childBag.stuScore
                    // Scores are summed only for answered items, so unanswered ones change
                    // emptyCount but not the ratio.
                    allD += childBag.quesScore
                }
            }
        } else {
            it.subTopicTrainBags.forEach { bag ->
                if (bag.answerStr.isEmpty()) {
                    emptyCount++
                } else {
                    passCount += bag.stuScore
                    allD += bag.quesScore
                }
            }
        }
    }
    // With no answered score, the divisor becomes 100, so the result is passCount read directly as
    // a percent.
    if (allD < 0.5f) {
        allD = 100f
    }
    var ratioStr = (passCount / allD * 100).toPoint1Str()
    // Cuts at the first '.' when the text ends in '0', so "75.0" becomes "75". Text with no '.'
    // stays whole.
    if (ratioStr.last() == '0') {
        ratioStr = ratioStr.substringBefore('.')
    }
    return "$ratioStr%" to emptyCount
}

/**
 * Returns (pass, fail, empty). An answered item is sorted by isPass.
 */
fun List<CommonTrainBag>.parseStatistics(): Triple<Int, Int, Int> {
    var passCount = 0
    var failCount = 0
    var emptyCount = 0
    this.forEach {
        if (it.isDelete) return@forEach
        if (it.newSubTopicTrainBags != null) {
            it.newSubTopicTrainBags.forEach { childBag ->
                if (childBag.quesBags?.any { bag -> bag.answerStr.isEmpty() } == true) {
                    emptyCount++
                } else if (childBag.isPass) {
                    passCount++
                } else {
                    failCount++
                }
            }
        } else {
            it.subTopicTrainBags.forEach { bag ->
                if (bag.answerStr.isEmpty()) {
                    emptyCount++
                } else if (bag.isPass) {
                    passCount++
                } else {
                    failCount++
                }
            }
        }
    }
    return Triple(passCount, failCount, emptyCount)
}

/**
 * 生成一个空的SubSystemData
 */
fun generateEmptySubSystemData(subSystemId: String, subSystemType: String) =
    generateEmptySubSystemData(subSystemId, subSystemType, 1)

/**
 * The two-argument overload passes trainStatus 1.
 */
fun generateEmptySubSystemData(subSystemId: String, subSystemType: String, trainStatus: Int) = SubSystemData(
    codeId = subSystemId,
    trainStatus = trainStatus,
    trainBagIndex = 0,
    trainSystem = "",
    trainBagStage = "",
    subSystemType = subSystemType,
    subSystemHelperStr = "",
    difficulty = 0F,
    highestScore = 0F,
    recommendTimeInSec = 0,
    wordBags = WordBags(0, 0, "", mutableListOf()),
    commonTrainBags = listOf(),
    SubjectID = ""
)

/**
 * 计算在scrollview内部滚动到相应位置的scrollY
 */
fun computeScrollY(rootHeight: Int, scrollY: Int, offsetTop: Int): Int {
    // Puts the target near the vertical middle, clamped at 0. With rootHeight 800, offsetTop 1000
    // gives 600, and offsetTop 300 gives 0.
    val rootHalfHeight = rootHeight / 2
    return if (offsetTop < rootHalfHeight) 0 else offsetTop - rootHalfHeight
}

/**
 * s转时钟字符串
 */
fun Int.toTimeClockStrBySec(): String {
    // Pads a value below 10 with a leading zero.
    val clockUnit: (clockUnit: Int) -> String = { clock ->
        if (clock >= 10) clock.toString()
        else "0$clock"
    }
    // For 3725 s: hour 1, remainder 125, minute 2, second 5, giving "01:02:05". For 125 s the hour
    // part is left out, giving "02:05".
    val hour = this / 3600
    val second = this % 3600
    val minute = second / 60
    val clock = second % 60
    var clockStr =
        if (hour > 0) "${clockUnit(hour)}:" else ""
    clockStr += "${clockUnit(minute)}:${clockUnit(clock)}"
    return clockStr
}

/**
 * True only when trainStatus is nonzero, the data is subjective and it is not yet reviewed.
 */
fun SubSystemData.checkReFetch(): Boolean {
    return this.trainStatus != 0
            && this.isSubjective
            && !this.isReviewed
}
