package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcel
import android.os.Parcelable

data class Classical(
    val GenreID: Int,
    val GenreName: String,
    val Result: Double,
    val TypeName: String,
    val TypeNo: String,
    val AnswerList: List<AnswerW>,
    val CourseClassID: String,
    val PaperID: String,
    val SetID: String,
    val StuID: String,
    val StuName: String
) :Parcelable {
    /**
     * Must read in writeToParcel's order: Int, String, Double, two Strings, the answer list, then
     * five Strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        List(parcel.readInt()) { AnswerW.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(GenreID)
            writeString(GenreName)
            writeDouble(Result)
            writeString(TypeName)
            writeString(TypeNo)
            writeInt(AnswerList.size)
            AnswerList.forEach {
                it.writeToParcel(this,flags)
            }
            writeString(CourseClassID)
            writeString(PaperID)
            writeString(SetID)
            writeString(StuID)
            writeString(StuName)
        }
    }
    companion object CREATOR : Parcelable.Creator<Classical> {
        override fun createFromParcel(parcel: Parcel): Classical {
            return Classical(parcel)
        }

        override fun newArray(size: Int): Array<Classical?> {
            return arrayOfNulls(size)
        }
    }
}
