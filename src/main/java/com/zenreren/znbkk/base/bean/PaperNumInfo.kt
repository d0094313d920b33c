package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable

data class PaperNumInfo(
    val PaperCountChange: Int,
    val PersonTotalPaperCount: Int,
    val TrastCLassAvgPaper: Int,
    val TrastCLassMaxPaper: Int,
    val TrastGradeAvgPaper: Int,
    val TrastGradeMaxPaper: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The six ints are written in constructor order with no tags. createFromParcel reads them back
     * by position, so reordering fields on either side swaps values silently instead of failing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(PaperCountChange)
        dest.writeInt(PersonTotalPaperCount)
        dest.writeInt(TrastCLassAvgPaper)
        dest.writeInt(TrastCLassMaxPaper)
        dest.writeInt(TrastGradeAvgPaper)
        dest.writeInt(TrastGradeMaxPaper)
    }

    companion object CREATOR : Parcelable.Creator<PaperNumInfo> {
        override fun createFromParcel(parcel: Parcel): PaperNumInfo {
            return PaperNumInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PaperNumInfo?> {
            return arrayOfNulls(size)
        }
    }
}
