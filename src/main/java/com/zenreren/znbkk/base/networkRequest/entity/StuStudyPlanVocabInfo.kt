package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 学生选择性选修必修词汇数据类
 */
@Parcelize
data class StuStudyPlanVocabInfo(
    val FirstVocab: Int,  // 选择性必修一
    val FirstVocabList: List<FirstVocab>,
    val SecondVocab: Int,  // 选择性必修二
    val SecondVocabList: List<FirstVocab>,
    val StuName: String,
    val ThirdVocab: Int, // 选择性必修三
    val ThirdVocabList: List<FirstVocab>
) : Parcelable
