/*
 * Builds a spelling keyboard for a word or phrase. The phrase is split into chunks whose size
 * grows with its letter count. Random decoys pad the chunks up to 11 keys, and the keys are
 * shuffled into beans. Alongside comes one answer bean per real chunk, whose only content is a
 * flag marking a word end. Key text is held only by the input beans, in shuffled order, so answer
 * order is not recoverable from the returned lists.
 */
package com.zenreren.proengtrain.utils

import android.util.Log
import com.zenreren.answer.model.entity.wordSpell.WordKeyDetailBean
import java.util.ArrayList

fun parseInputKeyAndAnswerKeyNewList(wordStr: String): Pair<List<WordKeyDetailBean>, List<WordKeyDetailBean>> {

    val wordStrNew = wordStr.replace(" ", "")
    var levelNum = 1
    // Letters are counted without spaces: up to 6 gives chunk size 1, 7–12 gives 2, 13–20 gives 3,
    // 21–28 gives 4 and 29–40 gives 5, while longer input stays at 1. For example, "hello world"
    // has 10 letters and gets size 2.
    if (wordStrNew.length <= 6) {
        levelNum = 1
    } else if (wordStrNew.length <= 12) {
        levelNum = 2
    } else if (wordStrNew.length <= 20) {
        levelNum = 3
    } else if (wordStrNew.length <= 28) {
        levelNum = 4
    } else if (wordStrNew.length <= 40) {
        levelNum = 5
    }

    return splitWord(wordStr, levelNum)

}

private fun splitWord(content: String, spitNum: Int): Pair<List<WordKeyDetailBean>, List<WordKeyDetailBean>> {


    val inputKeyList = ArrayList<WordKeyDetailBean>()
    val answerKeyList = ArrayList<WordKeyDetailBean>()
    Log.e("pmpl", "spitNum:$spitNum")
    val keyContentList = ArrayList<String>()//可点击后文字列表

    // Splitting is on single spaces with trailing empty pieces dropped, so input without an inner
    // space takes the single-word branch.
    val spiltArray = content.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    if (spiltArray.size > 1) {//长单词是否有空格


        for (h in spiltArray.indices) {
            // This is the count of full chunks in the word; "hello" at size 2 gives "he" and "ll",
            // with "o" left over.
            val level: Int = spiltArray[h].length / spitNum
            run {
                var i = 0
                while (i < level) {
                    val keyStr: String = spiltArray[h].substring(i * spitNum, (i + 1) * spitNum)
                    keyContentList.add(keyStr)
                    val infoBean = WordKeyDetailBean()
                    // Marks the chunk that ends a word exactly, so a space follows it in the
                    // answer. The last word gets none.
                    if (spiltArray[h].length == (i + 1) * spitNum && h != spiltArray.size - 1) {
                        infoBean.setNextSpace(true)
                    }
                    answerKeyList.add(infoBean)
                    Log.e("pmpl", "substring:$keyStr")
                    i++
                }
            }
            //长度不能被整除表明有尾数
            if (spiltArray[h].length % spitNum != 0) {
                val sub = spiltArray[h].substring(
                    spiltArray[h].length - spiltArray[h].length % spitNum,
                    spiltArray[h].length
                )
                // A one-letter remainder joins the word's last chunk, giving "he","llo" for
                // "hello". When the word is one letter long, or the size is 1, it becomes its own
                // key instead. That merged chunk takes the space flag, since no full chunk ended
                // the word exactly.
                if (sub.length == 1) {
                    if (spiltArray[h].length == 1 || spitNum == 1 || keyContentList.size <= 0) {
                        val infoBean = WordKeyDetailBean()
                        infoBean.setNextSpace(h != spiltArray.size - 1)
                        answerKeyList.add(infoBean)
                        keyContentList.add(sub)
                    } else {
                        val tempKey: String = keyContentList[keyContentList.size - 1] + sub
                        keyContentList.removeAt(keyContentList.size - 1)
                        keyContentList.add(tempKey)
                        answerKeyList[answerKeyList.size - 1].setNextSpace(h != spiltArray.size - 1)
                    }
                } else {
                    val infoBean = WordKeyDetailBean()
                    infoBean.setNextSpace(h != spiltArray.size - 1)
                    answerKeyList.add(infoBean)
                    keyContentList.add(sub)
                }
            }
        }
    } else {
        val level: Int = content.length / spitNum
        for (i in 0 until level) {
            val keyStr: String = content.substring(i * spitNum, (i + 1) * spitNum)
            keyContentList.add(keyStr)
            answerKeyList.add(WordKeyDetailBean())
        }


        //长度不能被整除表明有尾数
        if (content.length % spitNum != 0) {
            // At size 2, and at sizes 3 or 4 with one letter over, the last chunk is re-cut from
            // its start to the end of the word. For example, 13 letters at size 3 give three
            // 3-letter chunks and a final 4-letter one; the answer count is unchanged.
            if (spitNum == 2) {
                val tempKey: String = content.substring(
                    (keyContentList.size - 1) * spitNum,
                    content.length
                )
                keyContentList[answerKeyList.size - 1] = tempKey
            } else if (spitNum == 3 && content.length % spitNum == 1) {
                val tempKey: String = content.substring(
                    (keyContentList.size - 1) * spitNum,
                    content.length
                )
                keyContentList[answerKeyList.size - 1] = tempKey
            } else if (spitNum == 4 && content.length % spitNum == 1) {
                val tempKey: String = content.substring(
                    (keyContentList.size - 1) * spitNum,
                    content.length
                )
                keyContentList[answerKeyList.size - 1] = tempKey
            } else {
                    // The remaining cases are size 3 or 4 with a remainder above 1, and size 5. A
                    // remainder of 2 or more letters becomes an extra chunk, while a single letter
                    // is appended to the last chunk.
                    val sub: String =
                        content.substring(content.length - content.length % spitNum, content.length)
                if (sub.length == 1) {
                    if (spitNum == 1 || keyContentList.size <= 0) {
                        keyContentList.add(sub)
                        answerKeyList.add(WordKeyDetailBean())
                    } else {
                        val tempKey: String = keyContentList[keyContentList.size - 1] + sub
                        keyContentList.removeAt(keyContentList.size - 1)
                        keyContentList.add(tempKey)
                    }
                } else {
                    answerKeyList.add(WordKeyDetailBean())
                        keyContentList.add(sub)
                }
            }
        }
    }

    // Keys are padded to 11 in all; if there are already 11 or more, the range is empty and no
    // decoy is added.
    keyContentList.addAll(addMixWord(11 - keyContentList.size, spitNum));

    keyContentList.shuffle()

    inputKeyList.addAll(loadKeyBoardData(keyContentList))
    // The input list ends with one extra empty bean, so it holds max(11, chunk count) + 1 entries.
    inputKeyList.add(WordKeyDetailBean())

    return Pair(inputKeyList, answerKeyList)
}

/**
 * 将打乱的文字给bean赋值
 */
private fun loadKeyBoardData(keyContentList: List<String>): List<WordKeyDetailBean> {

    var keyBoardBeanList: ArrayList<WordKeyDetailBean> = ArrayList()

    var infoBean: WordKeyDetailBean? = null
    keyContentList.forEach {
        infoBean = WordKeyDetailBean()
        infoBean?.setKeyStr(it)
        keyBoardBeanList.add(infoBean!!)
    }


    return keyBoardBeanList
}

/**
 * 补位
 */
private fun addMixWord(size: Int, splitNum: Int): List<String> {
    val mixWordList: MutableList<String> = ArrayList()
    for (i in 0 until size) {

        // Each value is a random lowercase letter: 97 plus a number below 26 covers 'a' to 'z'.
        val char1 = (Math.random() * 26 + 97).toInt().toChar()
        val char2 = (Math.random() * 26 + 97).toInt().toChar()
        val char3 = (Math.random() * 26 + 97).toInt().toChar()

        val char4 = (Math.random() * 26 + 97).toInt().toChar()
        val char5 = (Math.random() * 26 + 97).toInt().toChar()
        // Each of these keeps its letter about 70% of the time and is otherwise the empty string,
        // which the identity checks below detect.
        val c3 = if (Math.random() * 10 > 3) char3 else ""
        val c5 = if (Math.random() * 10 > 3) char5 else ""
        // Decoy length loosely follows the chunk size. Sizes 5 and 4 always get two letters, a
        // third on odd indices, and a fourth or fifth letter depending on c3 and c5. Size 3
        // alternates two and three letters, size 2 alternates one and two, and every other size
        // gets one.
        when (splitNum) {
            5 -> {
                mixWordList.add("$char1" + char2 + "" + (if (i % 2 != 0) char3 else "") + (if (c3 !== "") char4 else "") + if (c5 !== "") char5 else "")
            }
            4 -> {
                //随机生成字母
                //"A"字母：65-90(大写),"a"字母：97-122(小写)
                mixWordList.add("$char1" + char2 + "" + (if (i % 2 != 0) char3 else "")  + if (c3 !== "") char4 else "")
            }
            3 -> {
                mixWordList.add("$char1" + char2 + "" + if (i % 2 != 0) char3 else "" )
            }
            2 -> {
                mixWordList.add("$char1" + if (i % 2 != 0) char2 else "" )
            }
            1 -> mixWordList.add("$char1")
            else -> mixWordList.add("$char1")
        }
    }
    return mixWordList
}
