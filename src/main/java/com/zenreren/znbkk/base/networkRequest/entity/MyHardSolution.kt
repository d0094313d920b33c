package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 一道题的各位老师的讲评方案
 */
class MyHardSolution : ArrayList<TeacherSolution>()

/**
 * 一位老师的讲评方案
 */
data class TeacherSolution(
    @SerializedName("TeacherName") val teacherName: String,
    @SerializedName("SolutionContent") val solutionContent: String,
    @SerializedName("ImagePath") val imagePath: String
)
