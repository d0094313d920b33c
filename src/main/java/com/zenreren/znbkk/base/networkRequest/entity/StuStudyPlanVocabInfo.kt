package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 学生选择性选修必修词汇数据类
 */
@Parcelize
data class StuStudyPlanVocabInfo(
    @SerializedName("FirstVocab") val firstVocab: Int,  // 选择性必修一
    @SerializedName("FirstVocabList") val firstVocabList: List<FirstVocab>,
    @SerializedName("SecondVocab") val secondVocab: Int,  // 选择性必修二
    @SerializedName("SecondVocabList") val secondVocabList: List<FirstVocab>,
    @SerializedName("StuName") val stuName: String,
    @SerializedName("ThirdVocab") val thirdVocab: Int, // 选择性必修三
    @SerializedName("ThirdVocabList") val thirdVocabList: List<FirstVocab>
) : Parcelable
