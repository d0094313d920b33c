package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

/**
 * Nothing here ties CurrHTestID to an entry of HTestIDList.
 */
data class CourseHTestIDBean(
    val CurrHTestID: String,
    val HTestIDList: List<String>
)
