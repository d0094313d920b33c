package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable

data class AnswerSkillData(
    val MainContext: String,
    val SourceUrl: String,
    val Title: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(MainContext)
        parcel.writeString(SourceUrl)
        parcel.writeString(Title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnswerSkillData> {
        /**
         * Reads fields in the order writeToParcel wrote them. Reordering either side mixes up the
         * fields, and !! throws if a string reads back null.
         */
        override fun createFromParcel(parcel: Parcel): AnswerSkillData {
            return AnswerSkillData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AnswerSkillData?> {
            return arrayOfNulls(size)
        }
    }
}
