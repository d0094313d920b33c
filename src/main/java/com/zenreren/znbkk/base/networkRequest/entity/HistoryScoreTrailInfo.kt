/*
 * Holds score trail data as three lists of Trail, keyed DayList, MonthList and WeekList in JSON,
 * and makes them Parcelable. writeToParcel writes each list as a count followed by its items,
 * always in the order day, month, week. createFromParcel reads in that same order, so the two must
 * change together.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class HistoryScoreTrailInfo(
    @SerializedName("DayList") val dayList: List<Trail>,
    @SerializedName("MonthList") val monthList: List<Trail>,
    @SerializedName("WeekList") val weekList: List<Trail>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The day count must come first, since the reader takes the first int as the size of
        // dayList; an empty list writes just 0.
        parcel.writeInt(dayList.size)
        for (trail in dayList) {
            // Trail writes its own fields inline, and the next list's count starts right after the
            // last Trail.
            trail.writeToParcel(parcel, flags)
        }
        parcel.writeInt(monthList.size)
        for (trail in monthList) {
            trail.writeToParcel(parcel, flags)
        }
        parcel.writeInt(weekList.size)
        for (trail in weekList) {
            trail.writeToParcel(parcel, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<HistoryScoreTrailInfo> {

        override fun createFromParcel(source: Parcel): HistoryScoreTrailInfo {
            // The three let blocks run in argument order, so they take the day, month and week
            // sections in the order writeToParcel wrote them.
            return HistoryScoreTrailInfo(
                source.readInt().let { size ->
                    ArrayList<Trail>(size).apply {
                        // For example, counts 3, 0, 2 read three Trails into dayList, an empty
                        // monthList, then two Trails into weekList.
                        for (i in 0 until size) {
                            add(Trail.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readInt().let { size ->
                    ArrayList<Trail>(size).apply {
                        for (i in 0 until size) {
                            add(Trail.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readInt().let { size ->
                    ArrayList<Trail>(size).apply {
                        for (i in 0 until size) {
                            add(Trail.CREATOR.createFromParcel(source))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<HistoryScoreTrailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
