/*
 * Carries a predicted score, its full score, a change value, and class and grade comparison
 * figures, filled by Gson and passed through a Parcel. Six fields go as ints, while scoreChange
 * goes through Java serialization. createFromParcel reads them back in the exact order they were
 * written.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class PredictedScoreInfo(
    @SerializedName("FullScore") val fullScore: Int,
    @SerializedName("PersonScore") val personScore: Int,
    @SerializedName("ScoreChange") val scoreChange: BigDecimal,
    @SerializedName("TrastCLassAvgScore") val trastCLassAvgScore: Int,
    @SerializedName("TrastCLassMaxScore") val trastCLassMaxScore: Int,
    @SerializedName("TrastGradeAvgScore") val trastGradeAvgScore: Int,
    @SerializedName("TrastGradeMaxScore") val trastGradeMaxScore: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fullScore)
        dest.writeInt(personScore)
        // BigDecimal has no Parcel primitive, so it is written as a Serializable between the two
        // leading ints and the four trailing ones.
        dest.writeSerializable(scoreChange)
        dest.writeInt(trastCLassAvgScore)
        dest.writeInt(trastCLassMaxScore)
        dest.writeInt(trastGradeAvgScore)
        dest.writeInt(trastGradeMaxScore)
    }

    companion object CREATOR : Parcelable.Creator<PredictedScoreInfo> {
        override fun createFromParcel(parcel: Parcel): PredictedScoreInfo {
            return PredictedScoreInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readSerializable() as BigDecimal,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PredictedScoreInfo?> {
            return arrayOfNulls(size)
        }
    }

}
