package com.zenreren.znbkk.base.networkRequest.entity

/**
 * All three fields are non-null with no defaults, so each must be given.
 */
data class UnSubmitPaperRecordInfoItem(val Count:Int,
                                       val CourseClassID:String,
                                       val ExamType:String)
