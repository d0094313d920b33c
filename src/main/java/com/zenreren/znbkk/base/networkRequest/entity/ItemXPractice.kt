/*
 * Holds one practice sub-question's analysis, answers, asks and options, read by Gson and
 * parcelled by hand. Asks are written through each ItemAskXPractice's writeToParcel and read back
 * by its CREATOR, and options go the same way through ItemOptionW and the parcelize
 * parcelableCreator, so those element types must keep their own layouts stable. The last five
 * constructor parameters have defaults: 0 for the answer type and null for the four nullable
 * strings, which pass through the parcel as null without a !! check.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

/**
 * The properties declared var can be changed after parsing, and writeToParcel sends whatever
 * values they hold at that moment.
 */
data class ItemXPractice(
    @SerializedName("StuAnswer") var stuAnswer: String,
    @SerializedName("IsRemark") @get:JvmName("getIsRemark") val isRemark: Boolean,
    @SerializedName("ItemAnalysis") val itemAnalysis: String,
    @SerializedName("ItemAnswer") var itemAnswer: String,
    @SerializedName("ItemAskList") val itemAskList: List<ItemAskXPractice>,
    @SerializedName("ItemOptionList") val itemOptionList: List<ItemOptionW>,
    @SerializedName("ItemSortIndex") val itemSortIndex: String,
    @SerializedName("SortIndex") val sortIndex: String,
    @SerializedName("AnswerWordsNumber") val answerWordsNumber: Int,
    @SerializedName("ImagePath") var imagePath: String? = null,
    @SerializedName("AudioPath") var audioPath: String? = null,
    // 作文类的作答方式：1 文字，2 语音，3 拍照
    @SerializedName("WrittingAnswerType") var writtingAnswerType: Int = 0,
    @SerializedName("StuAnswerTxtWord") var stuAnswerTxtWord: String? = null,
    @SerializedName("StuAnswerAudioWord") var stuAnswerAudioWord: String? = null
) : Parcelable {

    /**
     * Write order must match createFromParcel's read order; a new field goes into both at the same
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stuAnswer)
        parcel.writeInt(if (isRemark) 1 else 0)
        parcel.writeString(itemAnalysis)
        parcel.writeString(itemAnswer)

        // Each list is preceded by its size so the reader knows how many elements follow.
        parcel.writeInt(itemAskList.size)
        itemAskList.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(itemOptionList.size)
        itemOptionList.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeString(itemSortIndex)
        parcel.writeString(sortIndex)
        parcel.writeInt(answerWordsNumber)
        parcel.writeString(imagePath)
        parcel.writeString(audioPath)
        parcel.writeInt(writtingAnswerType)
        parcel.writeString(stuAnswerTxtWord)
        parcel.writeString(stuAnswerAudioWord)
    }

    /**
     * 0 tells Android the parcelled form holds no file descriptors.
     */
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
            // The count read from the parcel presizes the list; a count of 0 gives an empty list
            // and the loop does not run.
            val itemAskList = ArrayList<ItemAskXPractice>(itemAskListSize)
            for (i in 0 until itemAskListSize) {
                itemAskList.add(ItemAskXPractice.CREATOR.createFromParcel(parcel))
            }

            val itemOptionListSize = parcel.readInt()
            var itemOptionList = ArrayList<ItemOptionW>(itemOptionListSize)
            for (i in 0 until itemOptionListSize) {
                // parcelableCreator looks up the CREATOR that @Parcelize generated for
                // ItemOptionW, and it is fetched again for every element.
                itemOptionList.add(parcelableCreator<ItemOptionW>().createFromParcel(parcel))
            }

            val itemSortIndex = parcel.readString()!!
            val sortIndex = parcel.readString()!!
            val answerWordsNumber = parcel.readInt()
            val imagePath = parcel.readString()
            val audioPath = parcel.readString()
            val writtingAnswerType = parcel.readInt()
            val stuAnswerTxtWord = parcel.readString()
            val stuAnswerAudioWord = parcel.readString()

            // The arguments follow the constructor's parameter order, which here matches the read
            // order, so a new field must go into the same slot in the constructor too.
            return ItemXPractice(
                stuAnswer,
                isRemark,
                itemAnalysis,
                itemAnswer,
                itemAskList,
                itemOptionList,
                itemSortIndex,
                sortIndex,
                answerWordsNumber,
                imagePath,
                audioPath,
                writtingAnswerType,
                stuAnswerTxtWord,
                stuAnswerAudioWord
            )
        }

        override fun newArray(size: Int): Array<ItemXPractice?> {
            return arrayOfNulls(size)
        }
    }

}
