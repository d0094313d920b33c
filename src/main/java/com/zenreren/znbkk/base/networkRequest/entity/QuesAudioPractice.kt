package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcel
import android.os.Parcelable

data class QuesAudioPractice(
    val Article: String,
    val Path: String,
    val TimeLength: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Article)
        parcel.writeString(Path)
        parcel.writeInt(TimeLength)
    }

    class Creator : Parcelable.Creator<QuesAudioPractice> {
        override fun createFromParcel(parcel: Parcel): QuesAudioPractice {
            // Each !! throws on a null string.
            return QuesAudioPractice(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<QuesAudioPractice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuesAudioPractice> = Creator()
    }
}
