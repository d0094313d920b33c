/*
 * Holds one text item with its index, answers, student answer, types, coordinates and click flag.
 * Gson fills the annotated fields from capitalised JSON keys. Parcelable lets the item be written
 * to and rebuilt from a Parcel. writeToParcel and createFromParcel must keep the same field order.
 */
package com.zenreren.znbkk.base.networkRequest.entity.aboutGct

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class TextInfo(
    var state: Int,
    var color: Int,
    @SerializedName("Index") var index: Int,
    @SerializedName("Text") var text: String,
    @SerializedName("IsUnderLine") @get:JvmName("getIsUnderLine") @set:JvmName("setIsUnderLine") var isUnderLine: Boolean,
    var stuAnswer: String,
    @SerializedName("Answer") var answer: String,
    var digitalAnswer: String,
    @SerializedName("Type") var type: Int,
    var stuType: Int,
    var x: Int, var y: Int,
    var enableClick: Boolean
) : Parcelable {

    /**
     * Defaults are state 0, color, index, type, stuType, x and y at -1, empty strings, no
     * underline, and clicking enabled.
     */
    constructor() : this(0, -1, -1, "", false, "", "", "", -1, -1, -1, -1, true)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<TextInfo> {
        override fun createFromParcel(parcel: Parcel): TextInfo {
            // Values are read in the exact order writeToParcel writes them. Booleans come back as
            // nonzero ints, and each !! throws if a string reads as null.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeInt(color)
        parcel.writeInt(index)
        parcel.writeString(text)
        // Booleans are written as 1 or 0 to match the != 0 check when reading.
        parcel.writeInt(if (isUnderLine) 1 else 0)
        parcel.writeString(stuAnswer)
        parcel.writeString(answer)
        parcel.writeString(digitalAnswer)
        parcel.writeInt(type)
        parcel.writeInt(stuType)
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeInt(if (enableClick) 1 else 0)
    }

}
