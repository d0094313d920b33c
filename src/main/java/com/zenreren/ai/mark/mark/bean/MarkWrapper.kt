/*
 * Marking record for one answer, with its text, media, standard answer and scores. Equality and
 * hash use only type, so two wrappers with the same type count as equal in sets and maps even when
 * their scores or answers differ. The textAnswer setter swaps any null or empty value for a red
 * placeholder, so the getter never returns empty text.
 */
package com.zenreren.ai.mark.mark.bean

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.zenreren.answer.util.encodeUtils.TextUtils

data class MarkWrapper(var type: Int) {
    var canComment: Boolean = false //是否能语音批注
    var itemType: Int = 0//0小题，1题小类
    var indexRich: CharSequence = ""//序号
    var textAnswer: CharSequence = ""//文本学生作答内容
        get() = field
        set(value) {
            var text = value
            // The red placeholder span covers the whole placeholder string, and it is stored in
            // place of the empty value.
            if (TextUtils.isEmpty(value)) {
                val spannableString = SpannableString("未作答")
                spannableString.setSpan(ForegroundColorSpan(Color.RED), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = spannableString
            }
            field = text

        }
    var imageAnswer: ArrayList<String>? = null
    var videoAnswer: String = ""
    var videoThumbnail: String = ""
    var recordAnswer: String = ""
    var stdAnswer: CharSequence = "" //标准答案
    var score: Double = 0.toDouble()//分数
    var totalScore: Double = 0.toDouble()//总分
    var machineScore = 0.toDouble()
    var smallIndex = 0 //序号
    var pointIndex: Int = 0 //评分点id
    var isEditable = false//编辑状态
    var stdLineNumber: Int = 0
    var isObjective = false //当前答案是否为客观题

    override fun toString(): String {
        return "MarkWrapper(score=$score)"
    }

    override fun equals(other: Any?): Boolean {
        // 判断是否为同一个对象
        if (this === other)
            return true
        // 判断判空
        if (other !is MarkWrapper)
            return false

        // This replaces the data-class equality, so only type is compared, and hashCode below
        // returns type to match.
        return this.type == other.type
    }

    override fun hashCode(): Int {
        //在 equals 中，我们都是用 type这一个成员变量进行判断，
        // 因此在覆盖 hashcode() 也要使用这一个变量
        return type
    }
}
