package com.zenreren.znbkk.base.networkRequest.entity

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

data class ItemXPractice(
    var StuAnswer: String,
    val IsRemark: Boolean,
    val ItemAnalysis: String,
    var ItemAnswer: String,
    val ItemAskList: List<ItemAskXPractice>,
    val ItemOptionList: List<ItemOptionW>,
    val ItemSortIndex: String,
    val SortIndex: String,
    val AnswerWordsNumber: Int
) : Parcelable {

    /**
     * Write order must match createFromParcel's read order; a new field goes into both at the same
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(StuAnswer)
        parcel.writeInt(if (IsRemark) 1 else 0)
        parcel.writeString(ItemAnalysis)
        parcel.writeString(ItemAnswer)

        // Each list is preceded by its size so the reader knows how many elements follow.
        parcel.writeInt(ItemAskList.size)
        ItemAskList.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(ItemOptionList.size)
        ItemOptionList.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeString(ItemSortIndex)
        parcel.writeString(SortIndex)
        parcel.writeInt(AnswerWordsNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator through a static field named CREATOR, which naming the
     * companion supplies.
     */
    companion object CREATOR : Parcelable.Creator<ItemXPractice> {
        override fun createFromParcel(parcel: Parcel): ItemXPractice {
            // The !! throws if the parcel holds null where a string is expected.
            val stuAnswer = parcel.readString()!!
            // The boolean travels as 1 or 0; any nonzero value reads back as true.
            val isRemark = parcel.readInt() != 0
            val itemAnalysis = parcel.readString()!!
            val itemAnswer = parcel.readString()!!

            val itemAskListSize = parcel.readInt()
            val itemAskList = ArrayList<ItemAskXPractice>(itemAskListSize)
            for (i in 0 until itemAskListSize) {
                itemAskList.add(ItemAskXPractice.CREATOR.createFromParcel(parcel))
            }

            val itemOptionListSize = parcel.readInt()
            var itemOptionList = ArrayList<ItemOptionW>(itemOptionListSize)
            for (i in 0 until itemOptionListSize) {
                itemOptionList.add(parcelableCreator<ItemOptionW>().createFromParcel(parcel))
            }

            val itemSortIndex = parcel.readString()!!
            val sortIndex = parcel.readString()!!
            val answerWordsNumber = parcel.readInt()

            return ItemXPractice(
                stuAnswer,
                isRemark,
                itemAnalysis,
                itemAnswer,
                itemAskList,
                itemOptionList,
                itemSortIndex,
                sortIndex,
                answerWordsNumber
            )
        }

        override fun newArray(size: Int): Array<ItemXPractice?> {
            return arrayOfNulls(size)
        }
    }

}
