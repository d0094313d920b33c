/*
 * Groups a list of AnswerSkillData entries with six string fields, filled by Gson from JSON and
 * passed between Android components as a Parcelable. The parcel holds an element count, then each
 * entry's three strings inline, then this object's six strings. createFromParcel walks the same
 * layout, so a change to field order in either method must be mirrored in the other and in
 * AnswerSkillData.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AnsweringSkill(
    @SerializedName("AnswerSkillDataList") val answerSkillDataList: ArrayList<AnswerSkillData>,
    @SerializedName("KlgType") val klgType: String,
    @SerializedName("KlgTypeCode") val klgTypeCode: String,
    @SerializedName("KnowledgeCode") val knowledgeCode: String,
    @SerializedName("KnowledgeName") val knowledgeName: String,
    @SerializedName("Version") val version: String,
    @SerializedName("VersionCode") val versionCode: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // List is written as its size followed by each element's own parcel data
        parcel.writeInt(answerSkillDataList.size)
        for (data in answerSkillDataList) {
            // Elements carry no marker of their own, so the reader relies on the count alone to
            // know where the list ends.
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(klgType)
        parcel.writeString(klgTypeCode)
        parcel.writeString(knowledgeCode)
        parcel.writeString(knowledgeName)
        parcel.writeString(version)
        parcel.writeString(versionCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnsweringSkill> {
        override fun createFromParcel(parcel: Parcel): AnsweringSkill {
            // For example, two entries give a count of 2 followed by six strings before klgType is
            // reached.
            val size = parcel.readInt()
            val list = ArrayList<AnswerSkillData>(size)
            repeat(size) {
                list.add(AnswerSkillData.CREATOR.createFromParcel(parcel))
            }
            // These six strings come after the whole list, in the order they were written. A null
            // at any position makes !! throw.
            return AnsweringSkill(
                list,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AnsweringSkill?> {
            return arrayOfNulls(size)
        }
    }
}
