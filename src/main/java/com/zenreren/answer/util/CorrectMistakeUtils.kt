/*
 * Builds the display text for one marked word in an error-correction exercise. toStr picks a
 * context direction from the word's position. toTextAnswer finds up to two neighbouring words
 * whose index is not -1 and that are not a lone punctuation mark, then formats them around the
 * word with a marker chosen by stuType. toArr packs the word's index, stuType and stuAnswer
 * together with that text into one record separated by '*|' and '@|'.
 */
package com.zenreren.answer.util

import com.zenreren.answer.model.bean.TextInfo
import java.util.regex.Matcher
import java.util.regex.Pattern

class CorrectMistakeUtils {
    companion object {

        /**
         * Returns true only for a one-character string that is one of the listed marks. "a,"
         * returns false because of the length check, so multi-character tokens never count as
         * punctuation.
         */
        private fun isContainSpecialChar(str: String): Boolean {
            val regEx = "[\"\'.,:!?;——-]"
            val p: Pattern = Pattern.compile(regEx)
            val m: Matcher = p.matcher(str)
            return m.find() && str.length == 1
        }

        /**
         * find() succeeds if any character falls in U+4E00–U+9FA5, so a mixed string like "a中"
         * returns true and an empty string returns false.
         */
        fun isContainChinese(str: String): Boolean {
            val regEx = "[\\u4e00-\\u9fa5]+"
            val p: Pattern = Pattern.compile(regEx)
            val m: Matcher = p.matcher(str)
            return m.find()
        }

        /**
         * Position 0 looks only to the right, position size-2 only to the left, and any other
         * position one word each way. With 10 items, position 8 uses mode 0 and position 9 uses
         * mode 2. When size is 2 both branches match 0, and the first one, mode 1, wins.
         */
        fun toStr(position: Int, textInfoBeans: List<TextInfo>) =
                when (position) {
                    0 -> {
                        toTextAnswer(1, position, textInfoBeans)
                    }
                    textInfoBeans.size - 2 -> {
                        toTextAnswer(0, position, textInfoBeans)
                    }
                    else -> {
                        toTextAnswer(2, position, textInfoBeans)
                    }
                }

        /**
         * Mode 0 puts the nearest valid word on the left into preText and the next valid one
         * further left into nextText. Mode 1 does the same to the right, and mode 2 takes the
         * nearest valid word on each side. A neighbour that is not found leaves its text empty.
         */
        private fun toTextAnswer(
                mode: Int,
                position: Int,
                textInfoBeans: List<TextInfo>
        ): String {
            var preText = ""
            var nextText = ""
            //获取真实左右条件
            when (mode) {
                0 -> {
                    // The outer loop stops at the first valid word and the inner loop continues
                    // left from it, so nextText is the word farther away and is printed first to
                    // keep reading order.
                    for (i in position - 1 downTo 0) {
                        if (textInfoBeans[i].index != -1) {
                            if (!isContainSpecialChar(textInfoBeans[i].text)) {
                                preText = "(${textInfoBeans[i].text})"
                                for (j in i - 1 downTo 0) {
                                    if (textInfoBeans[j].index != -1) {
                                        if (!isContainSpecialChar(textInfoBeans[j].text)) {
                                            nextText = "(${textInfoBeans[j].text})"
                                            break
                                        } else {
                                            continue
                                        }
                                    } else {
                                        continue
                                    }
                                }
                                break
                            } else {
                                continue
                            }
                        } else {
                            continue
                        }
                    }
                }
                1 -> {
                    // Mirror of mode 0: preText is the nearer right neighbour and nextText the one
                    // after it, printed in that order.
                    for (i in position + 1 until textInfoBeans.size) {
                        if (textInfoBeans[i].index != -1) {
                            if (!isContainSpecialChar(textInfoBeans[i].text)) {
                                preText = "(${textInfoBeans[i].text})"
                                for (j in i + 1 until textInfoBeans.size) {
                                    if (textInfoBeans[j].index != -1) {
                                        if (!isContainSpecialChar(textInfoBeans[j].text)) {
                                            nextText = "(${textInfoBeans[j].text})"
                                            break
                                        } else {
                                            continue
                                        }
                                    } else {
                                        continue
                                    }
                                }
                                break
                            } else {
                                continue
                            }
                        } else {
                            continue
                        }
                    }
                }
                else -> {
                    for (i in position - 1 downTo 0) {
                        if (textInfoBeans[i].index != -1) {
                            if (!isContainSpecialChar(textInfoBeans[i].text)) {
                                preText = "(${textInfoBeans[i].text})"
                                break
                            } else {
                                continue
                            }
                        } else {
                            continue
                        }
                    }
                    // Runs independently of the left scan; at the last position the range is empty
                    // and nextText stays empty.
                    for (j in position + 1 until textInfoBeans.size) {
                        if (textInfoBeans[j].index != -1) {
                            if (!isContainSpecialChar(textInfoBeans[j].text)) {
                                nextText = "(${textInfoBeans[j].text})"
                                break
                            } else {
                                continue
                            }
                        } else {
                            continue
                        }
                    }
                }
            }
            // textInfoBeans[position] throws IndexOutOfBoundsException if position is outside the
            // list.
            val info = textInfoBeans[position]
            // stuType 0 marks the word for deletion and 1 shows it replaced by stuAnswer. 2 puts
            // the insert mark ∧ before the word, and any other value puts it after. For mode 2
            // with neighbours "is" and "a", word "the", stuType 1 and stuAnswer "an", the result
            // is "(is) the (a)→an".
            return when (mode) {
                0 -> when (info.stuType) {
                    0 -> {
                        "$nextText$preText ${info.text} →删除${info.text}"
                    }
                    1 -> {
                        "$nextText$preText ${info.text} →${info.stuAnswer}"
                    }
                    2 -> {
                        "$preText ∧ (${info.text}) →${info.stuAnswer}"
                    }
                    else -> {
                        "$preText(${info.text}) ∧ →${info.stuAnswer}"
                    }
                }
                1 -> when (info.stuType) {
                    0 -> {
                        " (${info.text}) $preText$nextText→删除${info.text}"
                    }
                    1 -> {
                        " (${info.text}) $preText$nextText→${info.stuAnswer}"
                    }
                    2 -> {
                        " ∧ (${info.text})$preText→${info.stuAnswer}"
                    }
                    else -> {
                        "(${info.text}) ∧ $preText→${info.stuAnswer}"
                    }
                }
                else -> when (info.stuType) {
                    0 -> {
                        "$preText ${info.text} $nextText→删除${info.text}"
                    }
                    1 -> {
                        "$preText ${info.text} $nextText→${info.stuAnswer}"
                    }
                    2 -> {
                        "$preText ∧ (${info.text})→${info.stuAnswer}"
                    }
                    else -> {
                        "(${info.text}) ∧ $nextText→${info.stuAnswer}"
                    }
                }
            }
        }

        /**
         * Type 0 leaves the slot between '*|' and '@|' empty, and any other type puts stuAnswer
         * there. Index 3, stuType 1, stuAnswer "an" and text "x" give "3*|1*|an@|x".
         */
        fun toArr(answerBean: TextInfo, answerStr: String): String {
            return if (answerBean.type == 0) {
                "${answerBean.index}*|${answerBean.stuType}*|@|${answerStr}"
            } else {
                "${answerBean.index}*|${answerBean.stuType}*|${answerBean.stuAnswer}@|${answerStr}"
            }
        }
    }
}
