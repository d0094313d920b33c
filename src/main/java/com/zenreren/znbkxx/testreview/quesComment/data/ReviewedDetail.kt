/*
 * Parcelable pair of student progress lists, one not reviewed and one reviewed, so both can travel
 * in a Bundle.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import com.zenreren.znbkk.base.networkRequest.entity.StuProgressInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewedDetail(
    val NotReviewedList: List<StuProgressInfo>,
    val ReviewedList: List<StuProgressInfo>
) : Parcelable
