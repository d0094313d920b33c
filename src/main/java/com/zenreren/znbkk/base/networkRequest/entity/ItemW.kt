package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 小题作答结果（随错题详情在页面间传递）
 */
data class ItemW(
    val AudioPath: String,
    val EvalScore: Double,
    val ImagePath: String,
    val ItemAnswer: String,
    val ItemAskList: List<ItemAskXW>,
    val ItemIndex: Int,
    val ScoreRate: Double,
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Double,
    val WrittingAnswerType: Int,
    val Comment: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(AudioPath)
        parcel.writeDouble(EvalScore)
        parcel.writeString(ImagePath)
        parcel.writeString(ItemAnswer)
        parcel.writeInt(ItemAskList.size)
        ItemAskList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(ItemIndex)
        parcel.writeDouble(ScoreRate)
        parcel.writeInt(State)
        parcel.writeString(StuAnswer)
        parcel.writeDouble(TotalScore)
        parcel.writeInt(WrittingAnswerType)
        parcel.writeString(Comment)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemW> {
        override fun createFromParcel(parcel: Parcel): ItemW {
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
