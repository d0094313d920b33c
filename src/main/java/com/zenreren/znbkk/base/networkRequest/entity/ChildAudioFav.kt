package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ChildAudioFav(
    @SerializedName("Path") val path: String,
    @SerializedName("TimeLength") val timeLength: Int
) : Parcelable {

    /**
     * Path must be written before TimeLength to match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(timeLength)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChildAudioFav> {
            override fun createFromParcel(parcel: Parcel): ChildAudioFav {
                // Path is never written as null, so the !! only fails on a foreign parcel.
                return ChildAudioFav(
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ChildAudioFav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
