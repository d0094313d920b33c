/*
 * Holds one record; Gson fills each field from the capitalized JSON key in its annotation, not the
 * property name.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class UnSubmitPaperRecordInfoItem(@SerializedName("Count") val count:Int,
                                       @SerializedName("CourseClassID") val courseClassID:String,
                                       @SerializedName("ExamType") val examType:String)
