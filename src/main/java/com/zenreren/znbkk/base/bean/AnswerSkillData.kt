/*
 * Holds one answer-skill entry of three strings, which Gson fills from JSON through the serialized
 * names and which is passed between Android components as a Parcelable. AnsweringSkill writes
 * these records inline within its own parcel.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AnswerSkillData(
    @SerializedName("MainContext") val mainContext: String,
    @SerializedName("SourceUrl") val sourceUrl: String,
    @SerializedName("Title") val title: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainContext)
        parcel.writeString(sourceUrl)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnswerSkillData> {
        override fun createFromParcel(parcel: Parcel): AnswerSkillData {
            // Strings are read back in the order they were written: mainContext, sourceUrl, title.
            // A null at any position makes !! throw.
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
