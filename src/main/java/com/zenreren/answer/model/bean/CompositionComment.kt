package com.zenreren.answer.model.bean

import android.os.Parcel
import android.os.Parcelable

open class CompositionComment : Parcelable {
    var Comment: String
    var EvalScore: Double
    var FullScore: Double
    var DetailComment: DetailComment


    constructor(Comment: String, EvalScore: Double, FullScore: Double, DetailComment: DetailComment) : super() {
        this.Comment = Comment
        this.EvalScore = EvalScore
        this.FullScore = FullScore
        this.DetailComment = DetailComment
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.Comment)
        out.writeDouble(this.EvalScore)
        out.writeDouble(this.FullScore)
        // DetailComment is written inline, with no class name or marker, so the reader must call
        // its CREATOR at exactly this position.
        this.DetailComment.writeToParcel(out, flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CompositionComment> {
        override fun createFromParcel(parcel: Parcel): CompositionComment {
            // Arguments are evaluated left to right, matching the write order: string, EvalScore,
            // FullScore, then the inline DetailComment.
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
