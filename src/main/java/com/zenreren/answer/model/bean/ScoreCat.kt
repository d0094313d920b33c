package com.zenreren.answer.model.bean

import android.os.Parcel
import android.os.Parcelable

data class ScoreCat(var Name: String, var ScoreRate: Double, var Score: Double, var FullScore: Double) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Name)
        out.writeDouble(ScoreRate)
        out.writeDouble(Score)
        out.writeDouble(FullScore)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreCat> = Creator()
    }

    class Creator : Parcelable.Creator<ScoreCat> {
        override fun createFromParcel(parcel: Parcel): ScoreCat {
            // The non-null assertion holds because Name is non-null when written.
            return ScoreCat(parcel.readString()!!, parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<ScoreCat?> {
            return arrayOfNulls(size)
        }
    }

}
