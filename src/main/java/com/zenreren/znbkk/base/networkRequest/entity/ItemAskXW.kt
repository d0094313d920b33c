package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 小题中的一问：问题、提示、参考答案与学生作答
 */
data class ItemAskXW(
    val Ask: String?,
    val AskTip: String?,
    val Answer: String?,
    var StuAnswer: String?,
    val ImagePath: String?,
    val AudioPath: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Ask)
        parcel.writeString(AskTip)
        parcel.writeString(Answer)
        parcel.writeString(StuAnswer)
        parcel.writeString(ImagePath)
        parcel.writeString(AudioPath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemAskXW> {
        override fun createFromParcel(parcel: Parcel): ItemAskXW {
            return ItemAskXW(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemAskXW?> {
            return arrayOfNulls(size)
        }
    }
}
