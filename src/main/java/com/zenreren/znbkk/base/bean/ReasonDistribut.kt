package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable

data class ReasonDistribut(
    val Reason: String,
    val ReasonQueCount: Int,
    val ReasonRate: Double,
    val TypeList: ArrayList<Type>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Layout: Reason, ReasonQueCount, ReasonRate, then the TypeList size followed by each Type in
     * list order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Reason)
        dest.writeInt(ReasonQueCount)
        dest.writeDouble(ReasonRate)
        dest.writeInt(TypeList.size)
        TypeList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReasonDistribut> {
        override fun createFromParcel(parcel: Parcel): ReasonDistribut {
            val reason = parcel.readString()
            val reasonQueCount = parcel.readInt()
            val reasonRate = parcel.readDouble()
            // A typeNum of zero yields an empty list, and each Type consumes its own bytes in
            // turn.
            val typeNum = parcel.readInt()
            val typeList = arrayListOf<Type>()
            for (i in 0 until typeNum) {
                typeList.add(Type.createFromParcel(parcel))
            }
            // A null Reason only fails here, after the whole record has already been read.
            return ReasonDistribut(reason!!, reasonQueCount, reasonRate, typeList)
        }

        override fun newArray(size: Int): Array<ReasonDistribut?> {
            return arrayOfNulls(size)
        }
    }
}
