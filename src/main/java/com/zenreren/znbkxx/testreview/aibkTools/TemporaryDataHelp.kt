/*
 * Holds shared filter state for class exam lists in a singleton. siftData keeps two sets of
 * fields: committed values (_init) and pending values (_search). The getters turn the pending
 * Chinese labels into codes. siftData must be assigned before any method here runs, because
 * reading an unset lateinit property throws.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.testreview.examsHomeworkView.SiftData

/**
 * 用做临时存取数据
 */
object TemporaryDataHelp {
    lateinit var siftData: SiftData  //班级筛选数据
    lateinit var unSubmitTypeList: Array<String> //未提交的试卷类型

    /**
     * Lets callers check whether unSubmitTypeList is set before reading it, which would otherwise
     * throw.
     */
    fun isGetInitType(): Boolean {
        return this::unSubmitTypeList.isInitialized
    }

    /**
     * Drops pending edits by copying the committed values back into the _search fields;
     * saveSearchParameter copies the other way.
     */
    fun initSearchParameter() {
        siftData.run {
            classId_search = classId_init
            className_search = className_init
            type_search = type_init
            state_search = state_init
            layer_search = layer_init
        }
    }

    fun saveSearchParameter() {
        siftData.run {
            classId_init = classId_search
            className_init = className_search
            type_init = type_search
            state_init = state_search
            layer_init = layer_search
        }
    }

    fun getClassName(): String {
        return siftData.className_search
    }

    fun getClassId(): String {
        // Turns comma-separated ids into pipe-separated ones, e.g. "1,2" becomes "1|2".
        return siftData.classId_search.replace(",", "|")
    }

    fun getTypeItem(type: String = UserInfoBean.HTestID) = when (type) {
        "D" -> "高职B类"
        "E" -> "高职A类"
        "G" -> "六级"
        "H" -> "专四"
        "I" -> "专八"
        "J" -> "考研英语一"
        "M" -> "考研英语二"
        else -> "四级"
    }


    /**
     * Reverses getTypeItem; any label not listed falls back to UserInfoBean.HTestID.
     */
    fun getType() = when (siftData.type_search) {
        "高职B类" -> "D"
        "高职A类" -> "E"
        "四级" -> "F"
        "六级" -> "G"
        "专四" -> "H"
        "专八" -> "I"
        "考研英语一" -> "J"
        "考研英语二" -> "M"
        else -> UserInfoBean.HTestID
    }

    fun getState() = when (siftData.state_search) {
        "已提交" -> 1
        "未提交" -> 0
        else -> -1
    }

    /**
     * The same label maps to different codes in each branch, e.g. 校本试卷 gives 8 when isEnglish is
     * true and 3 otherwise.
     */
    fun getLayer(isEnglish: Boolean) = if (isEnglish) when (siftData.layer_search) {
        "全部" -> -2
        "校本试卷" -> 8
        "本地试卷" -> 9
        "综合考试复习" -> 7
        "语言能力" -> 5
        "错难点复习" -> 6
        else -> 0
    } else when (siftData.layer_search) {
        "全部" -> -1
        "校本试卷" -> 3
        "错难点复习" -> 2
        "高职复习" -> 1
        "本地试卷" -> 4
        "四六级复习" -> 1
        else -> 0
    }
}
