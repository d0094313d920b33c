/*
 * Audio record with an integer length, made Parcelable so it can be passed between Android
 * components.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class QuesAudioW(
    @SerializedName("Article") val article: String,
    @SerializedName("Path") val path: String,
    @SerializedName("TimeLength") val timeLength: Int
) : Parcelable {
    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(article)
        parcel.writeString(path)
        parcel.writeInt(timeLength)
    }

    class Creator : Parcelable.Creator<QuesAudioW> {
        override fun createFromParcel(parcel: Parcel): QuesAudioW {
            // Fields are read in the same order writeToParcel writes them, so reordering either
            // side breaks the other.
            return QuesAudioW(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<QuesAudioW?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up when rebuilding parcels.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QuesAudioW> = Creator()
    }
}
