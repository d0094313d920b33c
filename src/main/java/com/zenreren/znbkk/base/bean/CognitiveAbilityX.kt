package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable

data class CognitiveAbilityX(
    val ExcellentAbility: Double,
    val PerAbility: Double,
    val DayTime: String,
    val TotalAbility: Double
):Parcelable{
    /**
     * Write order is double, double, string, double. It must match the reads in createFromParcel.
     */
    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.run {
            writeDouble(ExcellentAbility)
            writeDouble(PerAbility)
            writeString(DayTime)
            writeDouble(TotalAbility)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<CognitiveAbilityX>{
        override fun createFromParcel(p0: Parcel): CognitiveAbilityX {
            return p0.run {
                CognitiveAbilityX(
                    readDouble(),
                    readDouble(),
                    readString()!!,
                    readDouble()
                )
            }
        }

        override fun newArray(size: Int): Array<CognitiveAbilityX?> {
            return arrayOfNulls(size)
        }
    }
}
