package com.zenreren.znbkk.base.networkRequest.entity.aboutGct

import android.os.Parcel
import android.os.Parcelable

data class TextInfo(
    var state: Int,
    var color: Int,
    var Index: Int,
    var Text: String,
    var IsUnderLine: Boolean,
    var stuAnswer: String,
    var Answer: String,
    var digitalAnswer: String,
    var Type: Int,
    var stuType: Int,
    var x: Int, var y: Int,
    var enableClick: Boolean
) : Parcelable {

    constructor() : this(0, -1, -1, "", false, "", "", "", -1, -1, -1, -1, true)

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextInfo> {
        override fun createFromParcel(parcel: Parcel): TextInfo {
            // The !! reads rely on writeToParcel never writing a null string, since Text and the
            // answer fields are non-null.
            return TextInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TextInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order is the wire format. createFromParcel reads the same fields in this order, so
     * both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeInt(color)
        parcel.writeInt(Index)
        parcel.writeString(Text)
        // Booleans are written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (IsUnderLine) 1 else 0)
        parcel.writeString(stuAnswer)
        parcel.writeString(Answer)
        parcel.writeString(digitalAnswer)
        parcel.writeInt(Type)
        parcel.writeInt(stuType)
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeInt(if (enableClick) 1 else 0)
    }

}
