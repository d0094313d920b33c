/*
 * Holds a selection flag, a name and a unique code, filled from JSON by Gson and passed through an
 * Android Parcel.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ZSD(
    @SerializedName("IsSelect") @get:JvmName("getIsSelect") val isSelect: Int,
    @SerializedName("Name") var name: String,
    @SerializedName("UniqueCode") var uniqueCode: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out as int, string, string, and createFromParcel must read them back in this same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isSelect)
        parcel.writeString(name)
        parcel.writeString(uniqueCode)
    }

    companion object CREATOR : Parcelable.Creator<ZSD> {
        /**
         * readString()!! throws a NullPointerException if a null string is read.
         */
        override fun createFromParcel(parcel: Parcel): ZSD {
            return ZSD(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ZSD?> {
            return arrayOfNulls(size)
        }
    }
}
