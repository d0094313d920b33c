/*
 * Holds two lists that Gson fills from the "CognitiveAbility" and "LearningEfficiency" keys, and
 * lets the pair travel in a Parcel. writeToParcel stores each list as a count followed by its
 * elements. CREATOR.createFromParcel reads that same layout back in the same order, so the two
 * methods must change together.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class LanguageTrail(
    @SerializedName("CognitiveAbility") val cognitiveAbility: List<CognitiveAbilityX>,
    @SerializedName("LearningEfficiency") val learningEfficiency: List<EfficiencyX>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix tells the reader how many elements to pull: two entries write 2, then
        // two element records.
        parcel.writeInt(cognitiveAbility.size)
        cognitiveAbility.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(learningEfficiency.size)
        learningEfficiency.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LanguageTrail> {
        override fun createFromParcel(parcel: Parcel): LanguageTrail {
            val cognitiveAbilityCount = parcel.readInt()
            val cognitiveAbilityList = mutableListOf<CognitiveAbilityX>()
            for (i in 0 until cognitiveAbilityCount) {
                cognitiveAbilityList.add(CognitiveAbilityX.createFromParcel(parcel))
            }
            // This is read only after every cognitive element has been consumed, because a Parcel
            // is read in sequence.
            val learningEfficiencyCount = parcel.readInt()
            val learningEfficiencyList = mutableListOf<EfficiencyX>()
            for (i in 0 until learningEfficiencyCount) {
                learningEfficiencyList.add(EfficiencyX.createFromParcel(parcel))
            }
            return LanguageTrail(cognitiveAbilityList, learningEfficiencyList)
        }

        override fun newArray(size: Int): Array<LanguageTrail?> {
            return arrayOfNulls(size)
        }

    }
}
