/*
 * Holds six integer conclusion scores that Gson fills from the capitalized JSON keys, and lets
 * them pass between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must stay in step, because each handles the six ints by position in constructor order. Adding or
 * reordering a field therefore needs the same change on both sides.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ConlusionInfo(
    @SerializedName("ExerciseTraitConclusion") val exerciseTraitConclusion: Int,//做题习惯
    @SerializedName("GrammerConclusion") val grammerConclusion: Int,//语法能力
    @SerializedName("StudySpeedConclusion") val studySpeedConclusion: Int,//学习进度
    @SerializedName("StudyTimeConclusion") val studyTimeConclusion: Int,//学习时间
    @SerializedName("VocalConclusion") val vocalConclusion: Int,//听说能力
    @SerializedName("ZHLanguageConclusion") val zhLanguageConclusion: Int//综合能力
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order matches the constructor parameter order. createFromParcel reads by
        // position, so swapping two lines here would silently swap two scores on the receiving
        // side.
        parcel.run {
            writeInt(exerciseTraitConclusion)
            writeInt(grammerConclusion)
            writeInt(studySpeedConclusion)
            writeInt(studyTimeConclusion)
            writeInt(vocalConclusion)
            writeInt(zhLanguageConclusion)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
       return 0
    }

    companion object CREATOR : Parcelable.Creator<ConlusionInfo> {
        override fun createFromParcel(parcel: Parcel): ConlusionInfo {
            return parcel.run {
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
