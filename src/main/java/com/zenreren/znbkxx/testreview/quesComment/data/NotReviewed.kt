/*
 * Holds a student ID and name read from JSON, and is Parcelable so instances can be put into an
 * Intent or Bundle.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class NotReviewed(
        @SerializedName("StuID") val stuID: String,
        @SerializedName("StuName") val stuName: String) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; the !! throws if either string was
     * written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stuID)
        parcel.writeString(stuName)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotReviewed> {
        override fun createFromParcel(parcel: Parcel): NotReviewed {
            return NotReviewed(parcel)
        }

        override fun newArray(size: Int): Array<NotReviewed?> {
            return arrayOfNulls(size)
        }
    }
}
