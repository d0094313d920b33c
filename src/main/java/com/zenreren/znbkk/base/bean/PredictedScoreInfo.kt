package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class PredictedScoreInfo(
    val FullScore: Int,
    val PersonScore: Int,
    val ScoreChange: BigDecimal,
    val TrastCLassAvgScore: Int,
    val TrastCLassMaxScore: Int,
    val TrastGradeAvgScore: Int,
    val TrastGradeMaxScore: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(FullScore)
        dest.writeInt(PersonScore)
        // ScoreChange goes in as a Serializable between the ints. The read side must take it at
        // the same third position.
        dest.writeSerializable(ScoreChange)
        dest.writeInt(TrastCLassAvgScore)
        dest.writeInt(TrastCLassMaxScore)
        dest.writeInt(TrastGradeAvgScore)
        dest.writeInt(TrastGradeMaxScore)
    }

    companion object CREATOR : Parcelable.Creator<PredictedScoreInfo> {
        override fun createFromParcel(parcel: Parcel): PredictedScoreInfo {
            // Reads are positional and mirror writeToParcel. If the order drifts, the cast to
            // BigDecimal fails or int values land in the wrong fields.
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
