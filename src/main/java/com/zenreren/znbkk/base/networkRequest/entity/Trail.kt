/*
 * Holds a record of answered-paper count, current index, predicted score and time text, filled by
 * Gson from capitalized JSON keys and passed between Android components as a Parcelable that
 * writes and reads its four fields in one fixed order.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Trail(
    @SerializedName("AnsweredPaperNum") val answeredPaperNum: Int,
    @SerializedName("CurrentIndex") val currentIndex: Float,
    @SerializedName("PredictedScore") val predictedScore: Float,
    @SerializedName("TimeInfo") val timeInfo: String
):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trail> = Creator()
    }

    class Creator : Parcelable.Creator<Trail> {
        /**
         * Reads in the order writeToParcel writes (int, float, float, string); changing one side
         * alone shifts every value, and a null string throws here.
         */
        override fun createFromParcel(parcel: Parcel): Trail {

            return Trail(
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Trail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(answeredPaperNum)
        parcel.writeFloat(currentIndex)
        parcel.writeFloat(predictedScore)
        parcel.writeString(timeInfo)
    }
}
