/*
 * Carries one answer record that Gson fills from capitalized JSON keys and that Android can also
 * pass between components as a Parcelable. writeToParcel writes the fields in constructor order,
 * and the private Parcel constructor reads them back in exactly that order. Any added or reordered
 * field has to change in both places.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AnswerW (
    @SerializedName("AudioPath") val audioPath: String,
    @SerializedName("ChildAnswer") val childAnswer: String,
    @SerializedName("ChildIndex") val childIndex: Int,
    @SerializedName("EvalScore") val evalScore: Int,
    @SerializedName("ImagePath") val imagePath: String,
    @SerializedName("ItemList") val itemList:List<ItemW>,
    @SerializedName("ScoreRate") val scoreRate: Int,
    @SerializedName("SortIndexType") val sortIndexType: Int,
    @SerializedName("State") val state: Int,
    @SerializedName("StuAnswer") val stuAnswer: String,
    @SerializedName("TotalScore") val totalScore: Int,
    @SerializedName("WrittingAnswerType") val writtingAnswerType: Int
):Parcelable{
    /**
     * Each readString result is asserted non-null, so a null at any of the four string slots
     * throws while reading.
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
        parcel.writeString(audioPath)
        parcel.writeString(childAnswer)
        parcel.writeInt(childIndex)
        parcel.writeInt(evalScore)
        parcel.writeString(imagePath)
        // An empty list writes only 0, and the reader then builds an empty List without calling
        // ItemW.CREATOR.
        parcel.writeInt(itemList.size)
        for (item in itemList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(scoreRate)
        parcel.writeInt(sortIndexType)
        parcel.writeInt(state)
        parcel.writeString(stuAnswer)
        parcel.writeInt(totalScore)
        parcel.writeInt(writtingAnswerType)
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
