package com.zenreren.answer.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Sentences has no default, so it must always be passed.
 */
data class DetailComment constructor (
    var ScoreCats: MutableList<ScoreCat> = mutableListOf(),
    var Sentences: MutableList<Sentence>,
    var ScoreCatList: MutableList<ScoreCat>? = mutableListOf(),
    var SentList: MutableList<Sentence>? = mutableListOf()
) : Parcelable {
    /**
     * Layout is size then items for ScoreCats and Sentences, then flag, size and items for each
     * nullable list. createFromParcel depends on this exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(ScoreCats.size)
        for (i in ScoreCats) {
            i.writeToParcel(out, flags)
        }
        out.writeInt(Sentences.size)
        for (i in Sentences) {
            i.writeToParcel(out, flags)
        }
        // nullable lists: presence flag first, then size and items
        if (ScoreCatList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ScoreCatList!!.size)
            for (i in ScoreCatList!!) {
                i.writeToParcel(out, flags)
            }
        }
        if (SentList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(SentList!!.size)
            for (i in SentList!!) {
                i.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DetailComment> {
        override fun createFromParcel(parcel: Parcel): DetailComment {
            // Non-null lists start empty. Nullable ones stay null unless their flag is nonzero, so
            // null comes back as null rather than as an empty list.
            var ScoreCats = mutableListOf<ScoreCat>()
            var Sentences = mutableListOf<Sentence>()
            var ScoreCatList: MutableList<ScoreCat>? = null
            var SentList: MutableList<Sentence>? = null

            var n = parcel.readInt()
            repeat(n) {
                ScoreCats.add(ScoreCat.CREATOR.createFromParcel(parcel))
            }

            n = parcel.readInt()
            repeat(n) {
                Sentences.add(Sentence.CREATOR.createFromParcel(parcel))
            }
            // Example: an empty SentList writes 1 then 0, while a null one writes only 0.
            if (parcel.readInt() != 0) {
                n = parcel.readInt()
                val list = ArrayList<ScoreCat>(n)
                // ScoreCat.CREATOR must consume exactly what ScoreCat.writeToParcel wrote, or
                // every later read shifts.
                repeat(n) {
                    list.add(ScoreCat.CREATOR.createFromParcel(parcel))
                }
                ScoreCatList = list
            }
            if (parcel.readInt() != 0) {
                n = parcel.readInt()
                val list = ArrayList<Sentence>(n)
                repeat(n) {
                    list.add(Sentence.CREATOR.createFromParcel(parcel))
                }
                SentList = list
            }


            return DetailComment(ScoreCats, Sentences, ScoreCatList, SentList)
        }

        override fun newArray(size: Int): Array<DetailComment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailComment> = Creator()
    }
}
