/*
 * Holds a student's study-plan grammar data: three grammar ints, each paired with a list of
 * SubsetGrammer, plus the student's name. Gson builds it from JSON, and it is made Parcelable by
 * hand. writeToParcel flattens each group as the int, the list size, then each item, and places
 * the name between the second and third groups. Creator.createFromParcel reads that same sequence
 * back, using each stored size to know how many SubsetGrammer records to consume before the next
 * field.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

/**
 * 学生学习计划语法信息
 */
data class StuStudyPlanGrammarInfo(
        @SerializedName("FirstGrammer") val firstGrammer: Int,
        @SerializedName("FirstSubsetGrammerList") val firstSubsetGrammerList: List<SubsetGrammer>,
        @SerializedName("SecondGrammer") val secondGrammer: Int,
        @SerializedName("SecondSubsetGrammerList") val secondSubsetGrammerList: List<SubsetGrammer>,
        @SerializedName("StuName") val stuName: String,
        @SerializedName("ThirdGrammer") val thirdGrammer: Int,
        @SerializedName("ThirdSubsetGrammerList") val thirdSubsetGrammerList: List<SubsetGrammer>
) : Parcelable {
    class Creator : Parcelable.Creator<StuStudyPlanGrammarInfo> {
        override fun createFromParcel(parcel: Parcel): StuStudyPlanGrammarInfo {
            // The arguments follow constructor order, which matches the write order: first int,
            // first list, second int, second list, name, third int, third list.
            return StuStudyPlanGrammarInfo(
                    parcel.readInt(),
                    mutableListOf<SubsetGrammer>().apply {
                        // A written size of 2 runs the SubsetGrammer creator twice and leaves the
                        // parcel at secondGrammer; this relies on SubsetGrammer reading exactly
                        // what its own writeToParcel wrote.
                        repeat(parcel.readInt()) {
                            add(parcelableCreator<SubsetGrammer>().createFromParcel(parcel))
                        }
                    },
                    parcel.readInt(), mutableListOf<SubsetGrammer>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<SubsetGrammer>().createFromParcel(parcel))
                }
            },
                    parcel.readString()!!, parcel.readInt(), mutableListOf<SubsetGrammer>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<SubsetGrammer>().createFromParcel(parcel))
                }
            }
            )
        }

        override fun newArray(size: Int): Array<StuStudyPlanGrammarInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StuStudyPlanGrammarInfo> = Creator()
    }

    /**
     * parcel.run makes the Parcel the receiver, so this inside the forEach lambdas is the Parcel
     * handed to each item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(firstGrammer)
        writeInt(firstSubsetGrammerList.size)
        firstSubsetGrammerList.forEach {
            // Items are written inline with no class name, so the reader must already know they
            // are SubsetGrammer.
            it.writeToParcel(this, flags)
        }
        writeInt(secondGrammer)
        writeInt(secondSubsetGrammerList.size)
        secondSubsetGrammerList.forEach {
            it.writeToParcel(this, flags)
        }
        writeString(stuName)
        writeInt(thirdGrammer)
        writeInt(thirdSubsetGrammerList.size)
        thirdSubsetGrammerList.forEach {
            it.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
