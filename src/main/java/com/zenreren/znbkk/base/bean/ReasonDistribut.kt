/*
 * Describes one reason with its question count, rate and a list of Type entries, filled by Gson
 * and moved through a Parcel. The three scalars go first, then the list as a size followed by each
 * element. createFromParcel reads them back in that order.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ReasonDistribut(
    @SerializedName("Reason") val reason: String,
    @SerializedName("ReasonQueCount") val reasonQueCount: Int,
    @SerializedName("ReasonRate") val reasonRate: Double,
    @SerializedName("TypeList") val typeList: ArrayList<Type>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reason)
        dest.writeInt(reasonQueCount)
        dest.writeDouble(reasonRate)
        // The size prefix lets the reader loop exactly that many times. An empty list writes 0,
        // and the reading loop is skipped.
        dest.writeInt(typeList.size)
        typeList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReasonDistribut> {
        override fun createFromParcel(parcel: Parcel): ReasonDistribut {
            val reason = parcel.readString()
            val reasonQueCount = parcel.readInt()
            val reasonRate = parcel.readDouble()
            val typeNum = parcel.readInt()
            val typeList = arrayListOf<Type>()
            for (i in 0 until typeNum) {
                typeList.add(Type.createFromParcel(parcel))
            }
            return ReasonDistribut(reason!!, reasonQueCount, reasonRate, typeList)
        }

        override fun newArray(size: Int): Array<ReasonDistribut?> {
            return arrayOfNulls(size)
        }
    }
}
