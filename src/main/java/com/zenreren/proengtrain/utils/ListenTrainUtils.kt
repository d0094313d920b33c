/*
 * Builds the key data for a word-chunk exercise. parseInputKeyAndAnswerKeyList picks a chunk size
 * from the word's length without spaces. splitWord then cuts the text into chunks of that size,
 * one space-separated word at a time when there are several, and keeps one answer slot per chunk.
 * addMixWord pads the keys with random decoy strings up to 11, the list is shuffled, and
 * loadKeyBoardData wraps each string as a WordKeyDetail, with one empty WordKeyDetail added at the
 * end.
 */
package com.zenreren.proengtrain.utils

import android.util.Log
import com.zenreren.proengtrain.entity.WordKeyDetail
import com.orhanobut.logger.Logger

/**
 * 根据去掉空格后的单词长度决定每个按键包含的字符数
 */
fun parseInputKeyAndAnswerKeyList(wordStr: String): Pair<MutableList<WordKeyDetail>, MutableList<WordKeyDetail>> {
    // Spaces are removed only to choose the chunk size; splitWord still gets the original wordStr
    // so it can split at spaces. For example, "ice cream" becomes "icecream" (length 8), which
    // gives 2 characters per key.
    val word = wordStr.replace(" ", "")
    var answerNum = 1
    if (word.isNotEmpty()) {
        // Lengths above 40 fall back to 1 character per key, and an empty string keeps the initial
        // value of 1.
        answerNum = when {
            word.length <= 6 -> 1
            word.length <= 12 -> 2
            word.length <= 20 -> 3
            word.length <= 28 -> 4
            word.length <= 40 -> 5
            else -> 1
        }
    }
    return splitWord(wordStr, answerNum)
}

/**
 * 按 spitNum 个字符拆分单词，返回键盘按键列表与答案格列表
 */
private fun splitWord(content: String, spitNum: Int): Pair<MutableList<WordKeyDetail>, MutableList<WordKeyDetail>> {

    val outputList: MutableList<WordKeyDetail> = ArrayList()
    val answerKeyList: MutableList<WordKeyDetail> = ArrayList()
    val inputKeyList: MutableList<String> = ArrayList()

    Log.e("pmm", content)

    // Splits on single spaces, and dropLastWhile drops trailing empty pieces, so "a b " gives 2
    // pieces. Empty pieces from doubled spaces add nothing below, because 0 / spitNum and 0 %
    // spitNum are both 0.
    if (content.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray().size > 1) {

        Log.e("pmm", "size >1")

        //按空格拆分出的多个单词逐个处理
        for (numStr in content.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()) {

            // Each full chunk becomes one key and one answer slot; the slot whose chunk ends
            // exactly at the word's end is flagged isNextSpace.
            for (i in 0 until numStr.length / spitNum) {
                inputKeyList.add(numStr.substring(spitNum * i, spitNum * (i + 1)))
                val wordKeyDetail = WordKeyDetail()
                if (numStr.length == spitNum * (i + 1)) {
                    wordKeyDetail.isNextSpace = true
                }

                answerKeyList.add(wordKeyDetail)

            }

            //计算最后单独一个字符时合并至倒数第二个
            if (numStr.length % spitNum != 0) {
                val string = numStr.substring(numStr.length - (numStr.length % spitNum), numStr.length)
                if (string.length == 1) {
                    // A one-letter word can only reach this point when spitNum is above 1, since
                    // with spitNum 1 the remainder is always 0; it becomes a key on its own.
                    if (numStr.length == 1) {
                        inputKeyList.add(string)
                    } else {
                        if (spitNum > 1 && inputKeyList.size > 0) {
                            val inserString = inputKeyList[inputKeyList.size - 1] + string
                            inputKeyList.removeAt(inputKeyList.size - 1)
                            inputKeyList.add(inserString)

                            answerKeyList.removeAt(answerKeyList.size - 1)
                        } else {
                            inputKeyList.add(string)
                        }
                    }
                } else {
                    inputKeyList.add(string)
                }


                // Every word with a leftover ends with exactly one flagged slot, whether the
                // leftover was merged or added as its own key.
                val wordKeyDetail = WordKeyDetail()
                wordKeyDetail.isNextSpace = true
                answerKeyList.add(wordKeyDetail)
            }
        }
    } else {
        Log.e("pmm", "size <=1")

        Log.e("pmmp", "spitNum:$spitNum")

        // Single-word branch: no slot is flagged isNextSpace, and both lists grow in step, so
        // answerKeyList.size - 1 below indexes the last key.
        for (i in 0 until content.length / spitNum) {
            inputKeyList.add(content.substring(spitNum * i, spitNum * (i + 1)))
            answerKeyList.add(WordKeyDetail())
        }

        if (content.length % spitNum != 0) {
            // For spitNum 2 (any remainder), and for spitNum 3 or 4 with remainder 1, the last key
            // is widened to the end of the text without adding a slot. For example, "apple" with
            // spitNum 2 gives keys "ap" and "ple" with 2 slots.
            if (spitNum == 2) {
                inputKeyList[answerKeyList.size - 1] = content.substring(
                    spitNum * (inputKeyList.size - 1),
                    content.length
                )
            } else if (spitNum == 3 && content.length % spitNum == 1) {

                inputKeyList[answerKeyList.size - 1] = content.substring(
                    spitNum * (inputKeyList.size - 1),
                    content.length
                )
            } else if (spitNum == 4 && content.length % spitNum == 1) {

                inputKeyList[answerKeyList.size - 1] = content.substring(
                    spitNum * (inputKeyList.size - 1),
                    content.length
                )

            } else {

                // Remaining cases: spitNum 3 or 4 with a larger remainder, and spitNum 5. A
                // one-character leftover merges into the last key, and the slot removed there is
                // restored at the end of this branch. A longer leftover becomes its own key with
                // its own slot, so 14 letters with spitNum 3 give 5 keys and 5 slots.
                Log.e("pmmp", "last  length:" + content.length % spitNum)
                val s = content.substring(content.length - content.length % spitNum, content.length)
                if (s.length == 1) {

                    if (spitNum > 1 && inputKeyList.size > 0) {
                        val inserString = inputKeyList[inputKeyList.size - 1] + s
                        inputKeyList.removeAt(inputKeyList.size - 1)
                        inputKeyList.add(inserString)

                        answerKeyList.removeAt(answerKeyList.size - 1)
                    } else {
                        inputKeyList.add(s)
                    }


                } else {
                    inputKeyList.add(s)
                }
                answerKeyList.add(WordKeyDetail())
            }
        }

        Logger.e(inputKeyList.toString())


    }

    // Pads the keys up to 11. When there are already 11 or more, the range in addMixWord is empty
    // and nothing is added. The shuffle then puts real chunks and decoys in random order.
    inputKeyList.addAll(addMixWord(11 - inputKeyList.size, spitNum))
    inputKeyList.shuffle()

    outputList.addAll(loadKeyBoardData(inputKeyList))
    // This trailing WordKeyDetail has no keyStr set.
    outputList.add(WordKeyDetail())

    // First comes the keyboard list, then the answer slots, one for each chunk of the real text.
    return outputList to answerKeyList
}

/**
 * 添加键盘数据
 */
private fun loadKeyBoardData(keyContentList: MutableList<String>): MutableList<WordKeyDetail> {
    val inputKeys: MutableList<WordKeyDetail> = ArrayList()

    // Keeps the shuffled order, one WordKeyDetail per string.
    for (i in keyContentList.indices) {
        val inputKey = WordKeyDetail()
        inputKey.keyStr = keyContentList[i]
        inputKeys.add(inputKey)
    }
    return inputKeys
}

/**
 * 添加混乱数据
 */
private fun addMixWord(size: Int, splitNum: Int): MutableList<String> {
    val mutableList = ArrayList<String>()

    for (index in 0 until size) {
        // Math.random() is below 1, so each value is 97 plus less than 26, truncated to an integer
        // char code from 97 to 122.
        val randWord1 = (0 + 97 + Math.random() * (123 - 97)).toInt().toChar()
        val randWord2 = (0 + 97 + Math.random() * (123 - 97)).toInt().toChar()
        val randWord3 = (0 + 97 + Math.random() * (123 - 97)).toInt().toChar()
        val randWord4 = (0 + 97 + Math.random() * (123 - 97)).toInt().toChar()
        val randWord5 = (0 + 97 + Math.random() * (123 - 97)).toInt().toChar()

        // Each flag is true when the draw exceeds 3, so about 70 percent of the time.
        val use3Char = (0 + Math.random() * (10)) > 3
        val use4Char = (0 + Math.random() * (10)) > 3

        // Decoy length follows splitNum. Size 1 gives one character. Sizes 2 and 3 add one more
        // character on odd indices, giving 1–2 and 2–3 characters. Size 4 gives 2–4 and size 5
        // gives 2–5, depending on index parity and the random flags.
        when (splitNum) {
            1 -> {
                mutableList.add("" + randWord1)
            }
            2 -> {
                mutableList.add("" + randWord1 + if (index % 2 != 0) randWord2 else "")
            }
            3 -> {
                mutableList.add("" + randWord1 + randWord2 + "" + if (index % 2 != 0) randWord3 else "")
            }

            4 -> {
                mutableList.add(
                    "" + randWord1 + randWord2 + "" +
                            (if (index % 2 != 0) randWord3 else "") +
                            if (use3Char) randWord4 else ""
                )
            }

            5 -> {
                mutableList.add(
                    "" + randWord1 + randWord2 + "" +
                            (if (index % 2 != 0) randWord3 else "") +
                            (if (use3Char) randWord4 else "") +
                            if (use4Char) randWord5 else ""
                )
            }
            else -> {
                mutableList.add("" + randWord1)
            }
        }
    }

    return mutableList
}
