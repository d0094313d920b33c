package com.zenreren.answer.model.bean

import android.os.Parcel
import android.os.Parcelable

open class TextInfo(
    var state: Int,
    var color: Int,
    var Index: Int,//定位点
    var Text: String,
    var IsUnderLine: Boolean,
    var stuAnswer: String,
    var Answer: String,
    var digitalAnswer: String,//操作的文本对标
    var Type: Int,
    var stuType: Int,
    var x: Int,
    var y: Int
) : Parcelable {
    /**
     * Defaults: state is 0, every other Int is -1, strings are empty and there is no underline.
     */
    constructor() : this(0,
        -1,-1,"",false,"","","",
        -1,-1,-1,-1)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly. Adding a field means changing both
     * places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeInt(color)
        parcel.writeInt(Index)
        parcel.writeString(Text)
        // The Boolean is written as 1 or 0 and read back as "not 0".
        parcel.writeInt(if (IsUnderLine) 1 else 0)
        parcel.writeString(stuAnswer)
        parcel.writeString(Answer)
        parcel.writeString(digitalAnswer)
        parcel.writeInt(Type)
        parcel.writeInt(stuType)
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    companion object CREATOR : Parcelable.Creator<TextInfo> {
        override fun createFromParcel(parcel: Parcel): TextInfo {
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
