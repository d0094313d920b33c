/*
 * Holds an audio entry that Gson maps from capitalized JSON keys, and writes itself into a Parcel
 * and back so Android components can pass it around.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Audio(
    @SerializedName("Duration") val duration: Int,
    @SerializedName("Path") val path: String,
    @SerializedName("Type") val type: Int
) : Parcelable {

    /**
     * Fields are written as duration, path, type, and createFromParcel reads them in that same
     * order, so changing one side scrambles the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(duration)
        parcel.writeString(path)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Audio> {
            override fun createFromParcel(parcel: Parcel): Audio {
                return Audio(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Audio?> {
                return arrayOfNulls(size)
            }
        }
    }
}
