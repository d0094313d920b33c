/*
 * Carries a scored sub-question result with its asks, read by Gson and parcelled by hand. A Parcel
 * holds bare values without names, so writeToParcel and createFromParcel must handle the twelve
 * fields in one order with matching types. The asks go through ItemAskXW's own writeToParcel and
 * createFromParcel, so any change to ItemAskXW's layout also changes this one.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * 小题作答结果（随错题详情在页面间传递）
 */
data class ItemW(
    @SerializedName("AudioPath") val audioPath: String,
    @SerializedName("EvalScore") val evalScore: Double,
    @SerializedName("ImagePath") val imagePath: String,
    @SerializedName("ItemAnswer") val itemAnswer: String,
    @SerializedName("ItemAskList") val itemAskList: List<ItemAskXW>,
    @SerializedName("ItemIndex") val itemIndex: Int,
    @SerializedName("ScoreRate") val scoreRate: Double,
    @SerializedName("State") val state: Int,
    @SerializedName("StuAnswer") val stuAnswer: String,
    @SerializedName("TotalScore") val totalScore: Double,
    @SerializedName("WrittingAnswerType") val writtingAnswerType: Int,
    @SerializedName("Comment") val comment: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioPath)
        parcel.writeDouble(evalScore)
        parcel.writeString(imagePath)
        parcel.writeString(itemAnswer)
        // The size comes first so the reader knows how many asks follow: two asks give the Int 2
        // and then six strings per ask, and List(parcel.readInt()) reads back exactly two.
        parcel.writeInt(itemAskList.size)
        itemAskList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(itemIndex)
        parcel.writeDouble(scoreRate)
        parcel.writeInt(state)
        parcel.writeString(stuAnswer)
        parcel.writeDouble(totalScore)
        parcel.writeInt(writtingAnswerType)
        parcel.writeString(comment)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemW> {
        override fun createFromParcel(parcel: Parcel): ItemW {
            // Each !! throws NullPointerException when a non-null string field arrived in the
            // parcel as null.
            return ItemW(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { ItemAskXW.createFromParcel(parcel) },
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemW?> {
            return arrayOfNulls(size)
        }
    }
}
