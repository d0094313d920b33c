/*
 * Holds a code, a name and a unique code, read from JSON through Gson and passed between Android
 * components as a Parcelable. Writing and reading use the same field order, so they must stay in
 * step.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

open class MainKlg(@SerializedName("Code") var code: String? = "", @SerializedName("Name") var name: String? = "", @SerializedName("UniqueCode") var uniqueCode: String? = "") :
    
    Parcelable {
    
    /**
     * The write order here, code then name then uniqueCode, must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(uniqueCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Feeds the three strings back into the constructor positionally; reordering either side would
     * swap values between fields.
     */
    class Creator : Parcelable.Creator<MainKlg> {
        override fun createFromParcel(parcel: Parcel): MainKlg {
            return MainKlg(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MainKlg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainKlg> = Creator()
    }
     
}
