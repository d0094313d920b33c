/*
 * Writes three strings, the list size and then each QuesID in turn. createFromParcel reads back in
 * exactly that order.
 */
package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 错题原因下的一种题型：题型编号、名称、体裁与错题列表
 */
data class Type(
    @SerializedName("TypeNo") val typeNo: String,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("QuesList") val quesList: List<QuesID>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeNo)
        parcel.writeString(typeName)
        parcel.writeString(genreName)
        // The count prefix tells the reader how many entries follow: a list of 2 writes 2 and then
        // two entries.
        parcel.writeInt(quesList.size)
        quesList.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Type> {
        override fun createFromParcel(parcel: Parcel): Type {
            val typeNo = parcel.readString()!!
            val typeName = parcel.readString()!!
            val genreName = parcel.readString()!!
            // Calls QuesID.createFromParcel once per counted entry, in order. Each entry must read
            // exactly what its writeToParcel wrote, or every later read is shifted.
            val quesList = List(parcel.readInt()) { QuesID.createFromParcel(parcel) }
            return Type(typeNo, typeName, genreName, quesList)
        }

        override fun newArray(size: Int): Array<Type?> {
            return arrayOfNulls(size)
        }
    }
}
