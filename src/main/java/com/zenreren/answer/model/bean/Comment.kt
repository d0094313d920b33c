/*
 * Holds one comment entry parsed by Gson from the "Cat", "Msg" and "Type" keys, and passes it
 * between Android components as a Parcelable.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Comment(
    @SerializedName("Cat") var cat: String,
    @SerializedName("Msg") var msg: String,
    @SerializedName("Type") var type: String
) : Parcelable {

    /**
     * Writes the three strings in constructor order, and Creator reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cat)
        out.writeString(msg)
        out.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment{
            // The assertions hold because every field is a non-null String.
            return Comment(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = Creator()
    }
}
