package com.zenreren.znbkxx.testreview.quesComment.data

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ChildOption(
    var Index: Int,
    var isAnswer: Boolean,
    val Option: String,
    /*
        选项   A 空：0,B 错误：1
    */
    val OptionIndex: String,
    var parentIndex: Int,
    var parentSize: Int,
    val Rate: String,
    val ShowType: Int,
    /*空数量*/
    var size: Int,
    val StuCount: String
) : MultiItemEntity, Parcelable {
    override fun getItemType(): Int = 1
    override fun describeContents(): Int = 0

    /**
     * This write order must match the argument order in Creator.createFromParcel. Reordering
     * either side shifts values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Index)
        // The Boolean is stored as 1 or 0 and read back as true when it is nonzero.
        parcel.writeInt(if (isAnswer) 1 else 0)
        parcel.writeString(Option)
        parcel.writeString(OptionIndex)
        parcel.writeInt(parentIndex)
        parcel.writeInt(parentSize)
        parcel.writeString(Rate)
        parcel.writeInt(ShowType)
        parcel.writeInt(size)
        parcel.writeString(StuCount)
    }


    class Creator : Parcelable.Creator<ChildOption> {
        /**
         * Strings are read with !!, so a null string in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): ChildOption =
            ChildOption(
                parcel.readInt(), parcel.readInt() != 0, parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(), parcel.readInt(),
                parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString()!!
            )

        override fun newArray(size: Int): Array<ChildOption?> = arrayOfNulls(size)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildOption> = Creator()
    }
}
