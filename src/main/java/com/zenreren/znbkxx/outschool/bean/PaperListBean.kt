/*
 * Paper entry: Gson fills the three server fields, and two local flags serve list display. It is
 * Parcelable so it can travel in an Intent or Bundle. writeToParcel and createFromParcel must keep
 * the same order: two strings, then state, then the two flags as ints.
 */
package com.zenreren.znbkxx.outschool.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 套卷中的一份试卷：state 为作答状态（1 已完成），isCurrent、animBig 为列表显示用
 */
data class PaperListBean(
    @SerializedName("PaperID") val paperID: String?,
    @SerializedName("PaperName") val paperName: String?,
    @SerializedName("State") var state: Int,
    var isCurrent: Boolean = false,
    var animBig: Boolean = false
) : Parcelable {

    /**
     * isAnimBig is a second view of animBig. Its setter would have the same JVM name as animBig's
     * setter, so it is renamed to setIsAnimBig.
     */
    @set:JvmName("setIsAnimBig")
    var isAnimBig: Boolean
        get() = animBig
        set(value) {
            animBig = value
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paperID)
        dest.writeString(paperName)
        dest.writeInt(state)
        // Booleans are written as 1 or 0 and read back by comparing with 1.
        dest.writeInt(if (isCurrent) 1 else 0)
        dest.writeInt(if (animBig) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<PaperListBean> {
        override fun createFromParcel(parcel: Parcel): PaperListBean = PaperListBean(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<PaperListBean?> = arrayOfNulls(size)
    }
}
