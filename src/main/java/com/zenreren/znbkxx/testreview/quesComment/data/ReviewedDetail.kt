package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import com.zenreren.znbkk.base.networkRequest.entity.StuProgressInfo
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so StuProgressDialog can read it back from its "reviewed" argument.
 */
@Parcelize
data class ReviewedDetail(
    @SerializedName("NotReviewedList") val notReviewedList: List<StuProgressInfo>,
    @SerializedName("ReviewedList") val reviewedList: List<StuProgressInfo>
) : Parcelable
