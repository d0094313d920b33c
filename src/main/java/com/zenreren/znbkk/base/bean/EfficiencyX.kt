package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable

data class EfficiencyX(
    val ExcellentEfficiency: Double,
    val PerEfficiency: Double,
    val DayTime: String,
    val TotalEfficiency: Double
):Parcelable{
    /**
     * Write order is double, double, string, double. It must match the reads in createFromParcel.
     */
    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.run {
            writeDouble(ExcellentEfficiency)
            writeDouble(PerEfficiency)
            writeString(DayTime)
            writeDouble(TotalEfficiency)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<EfficiencyX>{
        override fun createFromParcel(p0: Parcel): EfficiencyX {
            return p0.run {
                EfficiencyX(
                    readDouble(),
                    readDouble(),
                    readString()!!,
                    readDouble()
                )
            }
        }

        override fun newArray(size: Int): Array<EfficiencyX?> {
            return arrayOfNulls(size)
        }
    }
}
