/*
 * Holds the current and last estimated scores plus a show flag, which Gson maps from JSON, and
 * passes them between Android components as a Parcelable. @get:JvmName keeps the flag's Java
 * getter named getIsShowEstimateScore.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EstimateScoreModel(
    @SerializedName("CurrEstimateScore") val currEstimateScore: Double,
    @SerializedName("IsShowEstimateScore") @get:JvmName("getIsShowEstimateScore") val isShowEstimateScore: Boolean,
    @SerializedName("LastEstimateScore") val lastEstimateScore: Double
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeDouble(currEstimateScore)
            // The flag travels as an int, with true written as 1 and false as 0. createFromParcel
            // turns any nonzero value back into true.
            writeInt(if(isShowEstimateScore) 1 else 0)
            writeDouble(lastEstimateScore)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<EstimateScoreModel>{
        override fun createFromParcel(parcel: Parcel): EstimateScoreModel {
            return parcel.run {
                EstimateScoreModel(
                    readDouble(),
                    readInt()!=0,
                    readDouble()
                )
            }
        }

        override fun newArray(size: Int): Array<EstimateScoreModel?> {
            return arrayOfNulls(size)
        }
    }
}
