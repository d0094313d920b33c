/*
 * Groups category-level and sentence-level detail into two required lists and two optional ones,
 * parsed by Gson and written into a Parcel by hand. Each list is written as a count followed by
 * its items. Each nullable list also gets a leading 0/1 presence flag, so null and empty come back
 * as different values. The parcel has no field markers, so createFromParcel must consume exactly
 * the same sequence of values.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class DetailComment constructor (
    @SerializedName("ScoreCats") var scoreCats: MutableList<ScoreCat> = mutableListOf(),
    @SerializedName("Sentences") var sentences: MutableList<Sentence>,
    @SerializedName("ScoreCatList") var scoreCatList: MutableList<ScoreCat>? = mutableListOf(),
    @SerializedName("SentList") var sentList: MutableList<Sentence>? = mutableListOf()
) : Parcelable {
    /**
     * Layout example: two scoreCats, no sentences, a null scoreCatList and an empty sentList write
     * 2, item, item, 0, 0, 1, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(scoreCats.size)
        for (i in scoreCats) {
            i.writeToParcel(out, flags)
        }
        out.writeInt(sentences.size)
        for (i in sentences) {
            i.writeToParcel(out, flags)
        }
        // nullable lists: presence flag first, then size and items
        if (scoreCatList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(scoreCatList!!.size)
            for (i in scoreCatList!!) {
                i.writeToParcel(out, flags)
            }
        }
        if (sentList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sentList!!.size)
            for (i in sentList!!) {
                i.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DetailComment> {
        override fun createFromParcel(parcel: Parcel): DetailComment {
            var scoreCats = mutableListOf<ScoreCat>()
            var sentences = mutableListOf<Sentence>()
            var scoreCatList: MutableList<ScoreCat>? = null
            var sentList: MutableList<Sentence>? = null

            // n is reused for each list's count, and a count of zero makes repeat add no items.
            var n = parcel.readInt()
            repeat(n) {
                scoreCats.add(ScoreCat.CREATOR.createFromParcel(parcel))
            }

            n = parcel.readInt()
            repeat(n) {
                sentences.add(Sentence.CREATOR.createFromParcel(parcel))
            }
            // A flag of 0 leaves the list null, matching a null written by writeToParcel. Any
            // other value means a count and that many items follow.
            if (parcel.readInt() != 0) {
                n = parcel.readInt()
                val list = ArrayList<ScoreCat>(n)
                repeat(n) {
                    list.add(ScoreCat.CREATOR.createFromParcel(parcel))
                }
                scoreCatList = list
            }
            if (parcel.readInt() != 0) {
                n = parcel.readInt()
                val list = ArrayList<Sentence>(n)
                repeat(n) {
                    list.add(Sentence.CREATOR.createFromParcel(parcel))
                }
                sentList = list
            }


            // Every argument is passed explicitly, so the constructor defaults do not apply, and a
            // list that was null when written comes back null.
            return DetailComment(scoreCats, sentences, scoreCatList, sentList)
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
