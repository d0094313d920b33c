package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable

data class ConlusionInfo(
    val ExerciseTraitConclusion: Int,//做题习惯
    val GrammerConclusion: Int,//语法能力
    val StudySpeedConclusion: Int,//学习进度
    val StudyTimeConclusion: Int,//学习时间
    val VocalConclusion: Int,//听说能力
    val ZHLanguageConclusion: Int//综合能力
):Parcelable{
    /**
     * Write order must match the readInt() order in createFromParcel. All six fields are Int, so
     * swapping either side silently mixes up values.
     */
    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.run {
            writeInt(ExerciseTraitConclusion)
            writeInt(GrammerConclusion)
            writeInt(StudySpeedConclusion)
            writeInt(StudyTimeConclusion)
            writeInt(VocalConclusion)
            writeInt(ZHLanguageConclusion)
        }
    }

    override fun describeContents(): Int {
       return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<ConlusionInfo> {
        override fun createFromParcel(p0: Parcel): ConlusionInfo {
            return p0.run {
                ConlusionInfo(
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<ConlusionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
