package com.zenreren.answer.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The no-arg constructor leaves both ints at 0 and every string empty. The secondary constructor
 * overwrites every field.
 */
open class ImportKlg() : Parcelable {
    var FirstSelect: Int = 0
    var IsSelect: Int = 0
    var Code: String? = ""
    var Name: String? = ""
    var UniqueCode: String? = ""
    var ZsdName: String? = ""

    constructor(
        FirstSelect: Int,
        IsSelect: Int,
        Code: String?,
        Name: String?,
        UniqueCode: String?,
        ZsdName: String?,
    ) : this() {
        this.FirstSelect = FirstSelect
        this.IsSelect = IsSelect
        this.Code = Code
        this.Name = Name
        this.UniqueCode = UniqueCode
        this.ZsdName = ZsdName
    }

    /**
     * Two ints come first, then four strings. createFromParcel reads them in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.FirstSelect)
        out.writeInt(this.IsSelect)
        out.writeString(this.Code)
        out.writeString(this.Name)
        out.writeString(this.UniqueCode)
        out.writeString(this.ZsdName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ImportKlg> {
        override fun createFromParcel(parcel: Parcel): ImportKlg {
            // The strings stay nullable here, so a null written out reads back as null rather than
            // the empty default.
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
