/*
 * One question within a sub-item, read by Gson and written to a Parcel by hand. stuAnswer is the
 * only field that can be reassigned after construction.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * 小题中的一问：问题、提示、参考答案与学生作答
 */
data class ItemAskXPractice(
    @SerializedName("Ask") val ask: String?,
    @SerializedName("AskTip") val askTip: String?,
    @SerializedName("Answer") val answer: String?,
    @SerializedName("StuAnswer") var stuAnswer: String?,
    @SerializedName("ImagePath") val imagePath: String?,
    @SerializedName("AudioPath") val audioPath: String?
) : Parcelable {

    /**
     * Fields must be written in the same order that createFromParcel reads them back. writeString
     * accepts null, so absent values come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ask)
        parcel.writeString(askTip)
        parcel.writeString(answer)
        parcel.writeString(stuAnswer)
        parcel.writeString(imagePath)
        parcel.writeString(audioPath)
    }

    override fun describeContents(): Int = 0

    /**
     * A companion named CREATOR becomes the static CREATOR field that Android looks up to rebuild
     * the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ItemAskXPractice> {
        override fun createFromParcel(parcel: Parcel): ItemAskXPractice {
            return ItemAskXPractice(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemAskXPractice?> {
            return arrayOfNulls(size)
        }
    }
}
