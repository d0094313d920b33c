/*
 * Parcelable data class with four values. createFromParcel reads them back in the order
 * writeToParcel writes them. Naming the companion object CREATOR gives the class the static
 * CREATOR field that Parcel looks for.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class CognitiveAbilityX(
    @SerializedName("ExcellentAbility") val excellentAbility: Double,
    @SerializedName("PerAbility") val perAbility: Double,
    @SerializedName("DayTime") val dayTime: String,
    @SerializedName("TotalAbility") val totalAbility: Double
):Parcelable{
    /**
     * Write order is double, double, string, double. It must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeDouble(excellentAbility)
            writeDouble(perAbility)
            writeString(dayTime)
            writeDouble(totalAbility)
        }
    }

    override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR:Parcelable.Creator<CognitiveAbilityX>{
        override fun createFromParcel(parcel: Parcel): CognitiveAbilityX {
            // readString()!! throws NullPointerException if a null string was read. The write side
            // never writes null, because dayTime is non-null.
            return parcel.run {
                CognitiveAbilityX(
                    readDouble(),
                    readDouble(),
                    readString()!!,
                    readDouble()
                )
            }
        }

        override fun newArray(size: Int): Array<CognitiveAbilityX?> {
            // Android uses this to size arrays; every slot starts as null.
            return arrayOfNulls(size)
        }
    }
}
