package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcel
import android.os.Parcelable

data class Trail(
    val AnsweredPaperNum: Int,
    val CurrentIndex: Float,
    val PredictedScore: Float,
    val TimeInfo: String
):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trail> = Creator()
    }

    class Creator : Parcelable.Creator<Trail> {
        override fun createFromParcel(parcel: Parcel): Trail {

            // Reads must match the write order in writeToParcel (int, float, float, string), or
            // later fields get the wrong bytes. A null TimeInfo throws here.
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

    /**
     * Keep this order in step with createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(AnsweredPaperNum)
        parcel.writeFloat(CurrentIndex)
        parcel.writeFloat(PredictedScore)
        parcel.writeString(TimeInfo)
    }
}
