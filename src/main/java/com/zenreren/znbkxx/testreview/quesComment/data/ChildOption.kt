/*
 * Describes one answer option of a question. Gson fills the fields that carry SerializedName keys,
 * while isAnswer, parentIndex, parentSize and size are mutable so they can be set after parsing.
 * The object appears in a multi-item adapter list as item type 1 and can be passed between
 * components as a Parcelable. writeToParcel and Creator must handle the same ten fields in the
 * same order, or values shift into the wrong fields.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ChildOption(
    @SerializedName("Index") var index: Int,
    var isAnswer: Boolean,
    @SerializedName("Option") val option: String,
    /*
        选项   A 空：0,B 错误：1
    */
    @SerializedName("OptionIndex") val optionIndex: String,
    var parentIndex: Int,
    var parentSize: Int,
    @SerializedName("Rate") val rate: String,
    @SerializedName("ShowType") val showType: Int,
    /*空数量*/
    var size: Int,
    @SerializedName("StuCount") val stuCount: String
) : MultiItemEntity, Parcelable {
    /**
     * Always 1, so every option shares the same layout type in the multi-item list.
     */
    override val itemType: Int get() = 1
    override fun describeContents(): Int = 0

    /**
     * The Boolean is written as an int, 1 for true and 0 for false, since the Parcel is filled
     * with plain ints and strings only.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(if (isAnswer) 1 else 0)
        parcel.writeString(option)
        parcel.writeString(optionIndex)
        parcel.writeInt(parentIndex)
        parcel.writeInt(parentSize)
        parcel.writeString(rate)
        parcel.writeInt(showType)
        parcel.writeInt(size)
        parcel.writeString(stuCount)
    }


    class Creator : Parcelable.Creator<ChildOption> {
        /**
         * Reads the fields in the order they were written, and any non-zero int becomes true. Each
         * readString()!! throws if null was written for that string.
         */
        override fun createFromParcel(parcel: Parcel): ChildOption =
            ChildOption(
                parcel.readInt(), parcel.readInt() != 0, parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(), parcel.readInt(),
                parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString()!!
            )

        /**
         * Returns an array of the requested size in which every slot is null.
         */
        override fun newArray(size: Int): Array<ChildOption?> = arrayOfNulls(size)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildOption> = Creator()
    }
}
