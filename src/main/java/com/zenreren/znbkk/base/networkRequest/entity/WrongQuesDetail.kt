package com.zenreren.znbkk.base.networkRequest.entity

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

data class WrongQuesDetail(
    val CoachSchoolHardSolutionList: List<HardSolution>,
    val HardSolution: List<HardSolution>,
    val NoteAndFav: NoteAndFav,
    val QuesFromTK: QuesFromTK,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel exactly. Each list goes out as its size followed by
     * its items, so the reader knows how many to take.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(CoachSchoolHardSolutionList.size)
        CoachSchoolHardSolutionList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(HardSolution.size)
        HardSolution.forEach {
            it.writeToParcel(parcel, flags)
        }
        NoteAndFav.writeToParcel(parcel, flags)
        QuesFromTK.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<WrongQuesDetail> {
        override fun createFromParcel(parcel: Parcel): WrongQuesDetail {
            // Reads in write order: for each list a count, then that many items. A count of zero
            // gives an empty list.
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
