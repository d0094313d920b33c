/*
 * Carries a wrong question's details, filled from JSON by Gson, and moves them through an Android
 * Parcel by hand, writing and reading the fields in one fixed order.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

data class WrongQuesDetail(
    @SerializedName("CoachSchoolHardSolutionList") val coachSchoolHardSolutionList: List<HardSolution>,
    @SerializedName("HardSolution") val hardSolution: List<HardSolution>,
    @SerializedName("NoteAndFav") val noteAndFav: NoteAndFav,
    @SerializedName("QuesFromTK") val quesFromTK: QuesFromTK,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as its size followed by its items, for example 2 then two HardSolution
     * blocks, so the reader knows how many to rebuild.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(coachSchoolHardSolutionList.size)
        coachSchoolHardSolutionList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(hardSolution.size)
        hardSolution.forEach {
            it.writeToParcel(parcel, flags)
        }
        noteAndFav.writeToParcel(parcel, flags)
        quesFromTK.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<WrongQuesDetail> {
        /**
         * Kotlin evaluates arguments left to right, so each readInt takes a list's count just
         * before that list's items; reordering these calls would misalign the parcel.
         */
        override fun createFromParcel(parcel: Parcel): WrongQuesDetail {
            return WrongQuesDetail(
                List(parcel.readInt()) { HardSolution.createFromParcel(parcel) },
                List(parcel.readInt()) { HardSolution.createFromParcel(parcel) },
                parcelableCreator<NoteAndFav>().createFromParcel(parcel),
                QuesFromTK.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WrongQuesDetail?> {
            return arrayOfNulls(size)
        }
    }
}
