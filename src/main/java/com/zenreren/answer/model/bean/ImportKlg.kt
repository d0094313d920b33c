/*
 * Holds one selectable item made up of code, name, unique code and zsdName, plus two integer
 * selection flags. Gson reads it from JSON, and it passes between components as a Parcelable. The
 * no-argument primary constructor leaves defaults, and the secondary constructor overwrites every
 * field. Creator uses the secondary constructor to rebuild an item from a parcel.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

open class ImportKlg() : Parcelable {
    @SerializedName("FirstSelect") var firstSelect: Int = 0
    /**
     * The JvmName annotations keep the Java accessors as getIsSelect and setIsSelect. Without
     * them, Kotlin names the accessors of an is-prefixed property isSelect and setSelect.
     */
    @SerializedName("IsSelect") @get:JvmName("getIsSelect") @set:JvmName("setIsSelect") var isSelect: Int = 0
    @SerializedName("Code") var code: String? = ""
    @SerializedName("Name") var name: String? = ""
    @SerializedName("UniqueCode") var uniqueCode: String? = ""
    @SerializedName("ZsdName") var zsdName: String? = ""

    constructor(
        firstSelect: Int,
        isSelect: Int,
        code: String?,
        name: String?,
        uniqueCode: String?,
        zsdName: String?,
    ) : this() {
        this.firstSelect = firstSelect
        this.isSelect = isSelect
        this.code = code
        this.name = name
        this.uniqueCode = uniqueCode
        this.zsdName = zsdName
    }

    /**
     * Two ints are written first, then four strings. A null string written here is read back as
     * null by readString in Creator, which fits the nullable fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.firstSelect)
        out.writeInt(this.isSelect)
        out.writeString(this.code)
        out.writeString(this.name)
        out.writeString(this.uniqueCode)
        out.writeString(this.zsdName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ImportKlg> {
        override fun createFromParcel(parcel: Parcel): ImportKlg {
            return ImportKlg(parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ImportKlg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImportKlg> = Creator()
    }

}
