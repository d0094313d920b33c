/*
 * Carries one day's efficiency figures, which Gson maps from JSON, and passes them between Android
 * components as a Parcelable. The parcel layout is three doubles and one string in constructor
 * order. writeToParcel writes them in that order and CREATOR reads them back in the same order.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EfficiencyX(
    @SerializedName("ExcellentEfficiency") val excellentEfficiency: Double,
    @SerializedName("PerEfficiency") val perEfficiency: Double,
    @SerializedName("DayTime") val dayTime: String,
    @SerializedName("TotalEfficiency") val totalEfficiency: Double
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeDouble(excellentEfficiency)
            writeDouble(perEfficiency)
            writeString(dayTime)
            writeDouble(totalEfficiency)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<EfficiencyX>{
        override fun createFromParcel(parcel: Parcel): EfficiencyX {
            return parcel.run {
                // readString() returns String?, so !! turns it into the non-null dayTime type and
                // throws if the parcel holds null at that position.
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
