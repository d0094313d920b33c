package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcel
import android.os.Parcelable

data class AnswerW (
    val AudioPath: String,
    val ChildAnswer: String,
    val ChildIndex: Int,
    val EvalScore: Int,
    val ImagePath: String,
    val ItemList:List<ItemW>,
    val ScoreRate: Int,
    val SortIndexType: Int,
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Int,
    val WrittingAnswerType: Int
):Parcelable{
    /**
     * Reads values in exactly the order writeToParcel writes them; moving any read shifts every
     * later field. The !! calls throw if a string slot holds null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        // item count followed by the items, without per-item null markers
        List(parcel.readInt()) { ItemW.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(AudioPath)
        parcel.writeString(ChildAnswer)
        parcel.writeInt(ChildIndex)
        parcel.writeInt(EvalScore)
        parcel.writeString(ImagePath)
        // Size goes first so the constructor knows how many ItemW entries to read back.
        parcel.writeInt(ItemList.size)
        for (item in ItemList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(ScoreRate)
        parcel.writeInt(SortIndexType)
        parcel.writeInt(State)
        parcel.writeString(StuAnswer)
        parcel.writeInt(TotalScore)
        parcel.writeInt(WrittingAnswerType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AnswerW> {
        override fun createFromParcel(parcel: Parcel): AnswerW {
            return AnswerW(parcel)
        }

        override fun newArray(size: Int): Array<AnswerW?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnswerW> = Creator()
    }

}
