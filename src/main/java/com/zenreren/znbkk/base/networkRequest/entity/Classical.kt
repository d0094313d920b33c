/*
 * Holds one student's result on a paper, mapped from JSON by Gson, and passes it through Android
 * Parcels. writeToParcel writes the fields in declaration order, with the answer list written as a
 * size followed by each AnswerW. The Parcel constructor, reached through CREATOR, reads the fields
 * back in that order.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Classical(
    @SerializedName("GenreID") val genreID: Int,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("Result") val result: Double,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String,
    @SerializedName("AnswerList") val answerList: List<AnswerW>,
    @SerializedName("CourseClassID") val courseClassID: String,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("SetID") val setID: String,
    @SerializedName("StuID") val stuID: String,
    @SerializedName("StuName") val stuName: String
) :Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. Each readString()!! throws if a null string
     * was written.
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
            writeInt(genreID)
            writeString(genreName)
            writeDouble(result)
            writeString(typeName)
            writeString(typeNo)
            // Writing the size before the elements tells the reader how many AnswerW records
            // follow before courseClassID.
            writeInt(answerList.size)
            answerList.forEach {
                it.writeToParcel(this,flags)
            }
            writeString(courseClassID)
            writeString(paperID)
            writeString(setID)
            writeString(stuID)
            writeString(stuName)
        }
    }
    /**
     * Creator that Android looks up by name; it delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Classical> {
        override fun createFromParcel(parcel: Parcel): Classical {
            return Classical(parcel)
        }

        override fun newArray(size: Int): Array<Classical?> {
            return arrayOfNulls(size)
        }
    }
}
