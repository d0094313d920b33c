/*
 * Carries six paper-count figures that Gson parses from the named JSON keys, and passes them
 * through a Parcel as plain ints. writeToParcel and createFromParcel must keep the same field
 * order, because the creator reads by position.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PaperNumInfo(
    @SerializedName("PaperCountChange") val paperCountChange: Int,
    @SerializedName("PersonTotalPaperCount") val personTotalPaperCount: Int,
    @SerializedName("TrastCLassAvgPaper") val trastCLassAvgPaper: Int,
    @SerializedName("TrastCLassMaxPaper") val trastCLassMaxPaper: Int,
    @SerializedName("TrastGradeAvgPaper") val trastGradeAvgPaper: Int,
    @SerializedName("TrastGradeMaxPaper") val trastGradeMaxPaper: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the constructor's parameter order, since createFromParcel
        // passes each readInt straight into the next constructor slot.
        dest.writeInt(paperCountChange)
        dest.writeInt(personTotalPaperCount)
        dest.writeInt(trastCLassAvgPaper)
        dest.writeInt(trastCLassMaxPaper)
        dest.writeInt(trastGradeAvgPaper)
        dest.writeInt(trastGradeMaxPaper)
    }

    companion object CREATOR : Parcelable.Creator<PaperNumInfo> {
        override fun createFromParcel(parcel: Parcel): PaperNumInfo {
            // Arguments are evaluated left to right, so the first int read becomes
            // paperCountChange.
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
