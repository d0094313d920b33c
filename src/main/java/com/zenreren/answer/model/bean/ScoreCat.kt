/*
 * Holds one named score category and writes it to an Android Parcel. writeToParcel and Creator
 * must keep the same field order.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ScoreCat(@SerializedName("Name") var name: String, @SerializedName("ScoreRate") var scoreRate: Double, @SerializedName("Score") var score: Double, @SerializedName("FullScore") var fullScore: Double) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeDouble(scoreRate)
        out.writeDouble(score)
        out.writeDouble(fullScore)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreCat> = Creator()
    }

    class Creator : Parcelable.Creator<ScoreCat> {
        override fun createFromParcel(parcel: Parcel): ScoreCat {
            // Reads name, scoreRate, score and fullScore in the order they were written; the !!
            // holds because name is non-null when written.
            return ScoreCat(parcel.readString()!!, parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<ScoreCat?> {
            return arrayOfNulls(size)
        }
    }

}
