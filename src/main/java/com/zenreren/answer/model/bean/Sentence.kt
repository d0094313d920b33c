/*
 * Holds one sentence parsed by Gson from the JSON keys Index, Comment, SntOri, SentOri and
 * SentList, and serves as an expandable group in a BRV list whose children are its comments. It
 * can also be passed through a Parcel. writeToParcel writes the fields in a fixed order, putting a
 * 0/1 null flag and a size before each list, and CREATOR reads them back in that same order, so
 * the two must change together.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.drake.brv.item.ItemExpand

data class Sentence(
    @SerializedName("Index") var index: Int,
    @SerializedName("Comment") var comment: MutableList<Comment>? = ArrayList(),
    @SerializedName("SntOri") var sntOri: String,
    @SerializedName("SentOri") var sentOri: String,
    @SerializedName("SentList") var sentList:List<Comment>? = ArrayList()
) : ItemExpand, Parcelable {
    /**
     * Only the entry with index 0 starts expanded, e.g. index 0 gives true and index 3 gives
     * false; this value and itemGroupPosition are not parcelled, so they are set again whenever
     * the constructor runs.
     */
    override var itemExpand: Boolean = if (index == 0) true else false
    override var itemGroupPosition: Int = 0

    // The expandable sub-items are the sentence's comments
    override var itemSublist: List<Any?>?
        get() = comment?.toList()
        set(value) {
            // Setting the sublist replaces comment itself, so the getter then returns a copy of
            // the new list.
            comment = value as MutableList<Comment>
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // Layout is a flag (0 means null), then, when non-null, the size and each element, e.g.
        // two comments write 1, 2, item, item.
        if (comment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(comment!!.size)
            comment!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(sntOri)
        parcel.writeString(sentOri)
        // sentList uses the same flag, size and elements layout as comment, right after the two
        // strings.
        if (sentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sentList!!.size)
            sentList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sentence> {
            override fun createFromParcel(parcel: Parcel): Sentence {
                val index = parcel.readInt()
                // Must read the same flag, size and elements that writeToParcel wrote; reading out
                // of order would shift every later field.
                val comment = if (parcel.readInt() != 0) {
                    ArrayList<Comment>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            val item = Comment.CREATOR.createFromParcel(parcel)
                            add(item)
                        }
                    }
                } else null
                // The !! relies on writeToParcel having written these non-null String properties.
                val sntOri = parcel.readString()!!
                val sentOri = parcel.readString()!!
                val sentList = if (parcel.readInt() != 0) {
                    ArrayList<Comment>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            val item = Comment.CREATOR.createFromParcel(parcel)
                            add(item)
                        }
                    }
                } else null
                return Sentence(index, comment, sntOri, sentOri, sentList)
            }

            override fun newArray(size: Int): Array<Sentence?> {
                return arrayOfNulls(size)
            }
        }
    }
}
