/*
 * Pairs a question ID with an update-time string, filled by Gson and moved through a Parcel as two
 * strings in a fixed order.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class QuesID(
    @SerializedName("QuestionID") val questionID: String,
    @SerializedName("UpdateTime") val updateTime: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionID)
        parcel.writeString(updateTime)
    }

    companion object CREATOR : Parcelable.Creator<QuesID> {
        override fun createFromParcel(parcel: Parcel): QuesID {
            // Arguments are read left to right, so the first string becomes questionID. A null
            // read makes !! throw.
            return QuesID(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuesID?> {
            return arrayOfNulls(size)
        }
    }

}
