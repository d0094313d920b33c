/*
 * Holds one student's progress record. Gson maps it from JSON by the serialized names. It is made
 * Parcelable by hand: writeToParcel writes state, stuID and stuName in that order, and
 * Creator.createFromParcel reads them back in the same order, so any field change must update both
 * sides together.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * 学生学习进度
 * 学生名称: StuName, 学生ID: StuID, 状态: State
 */
data class StuProgressInfo(
        @SerializedName("State") val state: Int,
        @SerializedName("StuID") val stuID: String,
        @SerializedName("StuName") val stuName: String
) : Parcelable {
    class Creator : Parcelable.Creator<StuProgressInfo> {
        override fun createFromParcel(parcel: Parcel): StuProgressInfo {
            return StuProgressInfo(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StuProgressInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StuProgressInfo> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeString(stuID)
        parcel.writeString(stuName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
