/*
 * Holds an overall composition evaluation: a text comment, the evaluated and full scores, and a
 * nested DetailComment, parsed by Gson and passed as a Parcelable. Writing and reading follow one
 * fixed field order, and the nested object's data sits inline in the same parcel.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

open class CompositionComment : Parcelable {
    @SerializedName("Comment") var comment: String
    @SerializedName("EvalScore") var evalScore: Double
    @SerializedName("FullScore") var fullScore: Double
    @SerializedName("DetailComment") var detailComment: DetailComment


    constructor(comment: String, evalScore: Double, fullScore: Double, detailComment: DetailComment) : super() {
        this.comment = comment
        this.evalScore = evalScore
        this.fullScore = fullScore
        this.detailComment = detailComment
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.comment)
        out.writeDouble(this.evalScore)
        out.writeDouble(this.fullScore)
        // The nested fields are appended directly, with no class name written ahead of them, so
        // the reader must call DetailComment.CREATOR itself at this exact point.
        this.detailComment.writeToParcel(out, flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CompositionComment> {
        override fun createFromParcel(parcel: Parcel): CompositionComment {
            // Arguments are evaluated left to right, so the reads match the write order: one
            // string, two doubles, then the nested DetailComment.
            return CompositionComment(parcel.readString()!!, parcel.readDouble(), parcel.readDouble(), DetailComment.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CompositionComment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompositionComment> = Creator()
    }
}
