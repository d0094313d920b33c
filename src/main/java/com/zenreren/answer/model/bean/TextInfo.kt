/*
 * Carries one text segment with its anchor index, underline flag, answer, student answer, types
 * and x/y position; Gson fills the annotated properties from JSON. writeToParcel writes all twelve
 * properties in constructor order, and CREATOR reads them back by position into the primary
 * constructor, so adding or reordering a property means changing both. Although the class is open,
 * CREATOR always builds a plain TextInfo.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

open class TextInfo(
    var state: Int,
    var color: Int,
    @SerializedName("Index") var index: Int,//定位点
    @SerializedName("Text") var text: String,
    @SerializedName("IsUnderLine") @get:JvmName("getIsUnderLine") @set:JvmName("setIsUnderLine") var isUnderLine: Boolean,
    var stuAnswer: String,
    @SerializedName("Answer") var answer: String,
    var digitalAnswer: String,//操作的文本对标
    @SerializedName("Type") var type: Int,
    var stuType: Int,
    var x: Int,
    var y: Int
) : Parcelable {
    /**
     * Defaults: state 0, every other Int -1, every String empty, isUnderLine false.
     */
    constructor() : this(0,
        -1,-1,"",false,"","","",
        -1,-1,-1,-1)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeInt(color)
        parcel.writeInt(index)
        parcel.writeString(text)
        // The Boolean travels as an Int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isUnderLine) 1 else 0)
        parcel.writeString(stuAnswer)
        parcel.writeString(answer)
        parcel.writeString(digitalAnswer)
        parcel.writeInt(type)
        parcel.writeInt(stuType)
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<TextInfo> {
        override fun createFromParcel(parcel: Parcel): TextInfo {
            // Arguments are read in the order that writeToParcel wrote them, and the !! on each
            // string relies on those properties being non-null.
            return TextInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()!=0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TextInfo?> {
            return arrayOfNulls(size)
        }
    }
}
